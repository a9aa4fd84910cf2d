/*
 * Builds and drives the in-race HUD. init inflates the HUD layout without a parent and wires its
 * parts inside that root: a ProgressLayout, the rank and position labels, an EquipPanel, the
 * operation-mode button and a BrakeButtonController. Every other method looks things up in that
 * root, so init must run first. Most public methods either forward to those helpers or look up a
 * view by id and change its image, text or visibility. The player's steering mode lives in
 * PlayerInfo; each toggle also passes it to GameLauncher and saves it through GameStorage.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivia.crazyspeed.play.Race.RaceType;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.util.MessageHub;

public final class RaceHud {
   /**
    * Six position labels, one per marker container child; all stay null in TIMING races.
    */
   private TextView[] positionViews;
   private EquipPanel equipPanel;
   /**
    * The player's own rank label.
    */
   private TextView rankView;
   private Activity activity;
   private RaceType mRaceType;
   private View view;
   private ProgressLayout progressLayout;
   private RaceSession data;
   private View operationButton;
   private BrakeButtonController brakeController;

   /**
    * The race type and session must be stored before init, because initProgressLayout and
    * initPositionViews read them.
    */
   public RaceHud(Activity activity, RaceSession data) {
      this.activity = activity;
      this.mRaceType = data.getRaceType();
      this.data = data;
      this.init();
   }

   // Operation mode 0 steers by tilting the phone, 1 by tapping the screen sides.
   final void toggleOperationMode() {
      // Any mode other than 0 counts as mode 1 and switches back to 0. Each switch updates the
      // button image, shows a toast, passes the new mode to GameLauncher and shows or hides the
      // tap areas.
      if(PlayerInfo.getInfo().OperationMode == 0) {
         this.operationButton.setBackgroundResource(2130837854);
         Toast.makeText(this.activity, "点按屏幕两侧，控制赛车。", 0).show();
         PlayerInfo.getInfo().OperationMode = 1;
         GameLauncher.setOperationMode(PlayerInfo.getInfo().OperationMode);
         this.setOperationVisible(true);
      } else {
         this.operationButton.setBackgroundResource(2130837811);
         Toast.makeText(this.activity, "左右倾斜手机，控制赛车。", 0).show();
         PlayerInfo.getInfo().OperationMode = 0;
         GameLauncher.setOperationMode(PlayerInfo.getInfo().OperationMode);
         this.setOperationVisible(false);
      }

      // Saved after either branch, so the new mode is stored whichever way it flipped.
      GameStorage.save(this.activity);
   }

   private void initOperationButton() {
      // Shows the stored mode without changing it; unlike toggleOperationMode, nothing is saved or
      // sent to GameLauncher.
      this.operationButton = this.view.findViewById(2131493269);
      if(PlayerInfo.getInfo().OperationMode == 0) {
         this.operationButton.setBackgroundResource(2130837811);
         this.setOperationVisible(false);
      } else {
         this.operationButton.setBackgroundResource(2130837854);
         this.setOperationVisible(true);
      }

      this.operationButton.setOnTouchListener(new OperationToggleListener(this));
   }

   private void initEquipPanel() {
      this.equipPanel = new EquipPanel(this.activity, this.view);
   }

   private void initBrakeController() {
      this.brakeController = new BrakeButtonController(this.view);
   }

   private void initSpeedBar() {
      View iconView = this.view.findViewById(2131493331);
      // The selected car's icon is shown only when Util.getCarIconRes returns a positive resource
      // id; otherwise the icon view is removed from layout.
      int iconRes = Util.getCarIconRes(PlayDataManager.getInstance().getSelected().getId());
      if(iconRes > 0) {
         iconView.setBackgroundResource(iconRes);
         iconView.setVisibility(View.VISIBLE);
      } else {
         iconView.setVisibility(View.GONE);
      }

   }

   private void initPositionViews() {
      this.rankView = (TextView)this.view.findViewById(2131493275);
      // Always sized six, whatever the race type.
      this.positionViews = new TextView[6];
      RelativeLayout layout = (RelativeLayout)this.view.findViewById(2131493273);
      switch(this.mRaceType) {
      case NORMAL:
         for(int index = 0; index < 6; ++index) {
            // Each container child is a RelativeLayout whose first child is the label TextView.
            RelativeLayout child = (RelativeLayout)layout.getChildAt(index);
            this.positionViews[index] = (TextView)child.getChildAt(0);
         }

         if(this.data.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            this.rankView.setText("2");
         } else {
            this.rankView.setText("7");
         }
         break;
      case ELIMINATE:
         for(int index = 0; index < 6; ++index) {
            RelativeLayout child = (RelativeLayout)layout.getChildAt(index);
            this.positionViews[index] = (TextView)child.getChildAt(0);
            // Elimination races number the labels 1 to 6 right away; NORMAL keeps the text that
            // was inflated.
            this.positionViews[index].setText("" + (index + 1));
         }

         if(this.data.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            this.rankView.setText("2");
         } else {
            this.rankView.setText("6");
         }
         break;
      case TIMING:
         // Timing races hide the rank label and fill no position labels.
         this.rankView.setVisibility(View.INVISIBLE);
         break;
      default:
         throw new RuntimeException("not find mRaceType=" + this.mRaceType);
      }

   }

   private void initProgressLayout() {
      this.progressLayout = new ProgressLayout(this.activity, this.view, this.data);
   }

   public void resetCooldowns() {
      this.equipPanel.resetCooldowns();
   }

   public void setProgress(float progress, int index) {
      this.progressLayout.setPosition(progress, index);
   }

   /**
    * Index 0 to 8 shows one of nine images and a negative index hides the view; a larger index
    * throws ArrayIndexOutOfBoundsException.
    */
   public void showCountImage(int index) {
      int[] images = new int[]{2130837881, 2130837882, 2130837883, 2130837884, 2130837885, 2130837886, 2130837887, 2130837888, 2130837889};
      ImageView imageView = (ImageView)this.view.findViewById(2131493329);
      if(index >= 0) {
         imageView.setVisibility(View.VISIBLE);
         int imageRes = images[index];
         if(imageView != null) {
            imageView.setBackgroundResource(imageRes);
         }
      } else {
         imageView.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Index -1 writes the player's rank label. Any other index writes the position label at 0 to 5.
    */
   public void setPosition(int index, int value) {
      if(index == -1) {
         this.rankView.setText("" + value);
      } else {
         // Index must be 0 to 5 and its label filled, which never happens in TIMING races.
         this.positionViews[index].setText("" + value);
      }

   }

   public void setItemCooldown(int type, long time) {
      this.equipPanel.setCooldown(type, time);
   }

   public void setMarkerHidden(int index, boolean hidden) {
      this.progressLayout.setMarkerHidden(index, hidden);
   }

   /**
    * Shows a time value across six digit views and two separators. Style 0 uses one separator
    * image and digit style 2; any other style uses another image and digit style 7. Util.showTime
    * draws the digits.
    */
   public void updatePositions(long time, int style) {
      View digit1 = this.view.findViewById(2131493277);
      View digit2 = this.view.findViewById(2131493278);
      View digit3 = this.view.findViewById(2131493280);
      View digit4 = this.view.findViewById(2131493281);
      View digit5 = this.view.findViewById(2131493283);
      View digit6 = this.view.findViewById(2131493284);
      View separator1 = this.view.findViewById(2131493279);
      View separator2 = this.view.findViewById(2131493282);
      int digitStyle;
      if(style == 0) {
         separator1.setBackgroundResource(2130837820);
         separator2.setBackgroundResource(2130837820);
         digitStyle = 2;
      } else {
         separator1.setBackgroundResource(2130837821);
         separator2.setBackgroundResource(2130837821);
         digitStyle = 7;
      }

      Util.showTime(digit1, digit2, digit3, digit4, digit5, digit6, time, digitStyle);
   }

   /**
    * Shows or removes the two tap areas used by operation mode 1; GONE also frees their layout
    * space.
    */
   public void setOperationVisible(boolean visible) {
      View leftView = this.view.findViewById(2131493265);
      View rightView = this.view.findViewById(2131493266);
      if(visible) {
         leftView.setVisibility(View.VISIBLE);
         rightView.setVisibility(View.VISIBLE);
      } else {
         leftView.setVisibility(View.GONE);
         rightView.setVisibility(View.GONE);
      }

   }

   /**
    * Showing sets one of two backgrounds, chosen by first, and attaches a freshly loaded
    * animation; hiding clears the animation before making the overlay invisible.
    */
   public void showOverlay(boolean show, boolean first) {
      View overlay = this.view.findViewById(2131493268);
      if(show) {
         overlay.setVisibility(View.VISIBLE);
         if(first) {
            overlay.setBackgroundResource(2130837703);
         } else {
            overlay.setBackgroundResource(2130837704);
         }

         Animation animation = AnimationUtils.loadAnimation(this.activity, 2130968576);
         overlay.setAnimation(animation);
      } else {
         overlay.clearAnimation();
         overlay.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Stops input on the equipment slots, the brake button and the operation button; enableControls
    * reverses each step with the matching call.
    */
   public void disableControls() {
      this.equipPanel.disableSlots();
      this.brakeController.disable();
      this.operationButton.setEnabled(false);
      this.operationButton.setClickable(false);
   }

   /**
    * Steps 2 to 6 show images 0 to 4, so step 3 shows the second image; steps below 2 do nothing
    * and steps above 6 throw.
    */
   public void showCountStep(int step) {
      int[] images = new int[]{2130837698, 2130837699, 2130837700, 2130837701, 2130837702};
      ImageView imageView = (ImageView)this.view.findViewById(2131493330);
      if(step >= 2) {
         imageView.setVisibility(View.VISIBLE);
         int imageRes = images[step - 2];
         if(imageView != null) {
            imageView.setBackgroundResource(imageRes);
         }

         Handler handler = MessageHub.handler;
         ImageHideTask hideTask = new ImageHideTask(this, imageView);
         // Hidden 1400 ms after this call by an ImageHideTask on MessageHub.handler.
         handler.postDelayed(hideTask, 1400L);
      }

   }

   public void enableControls() {
      this.equipPanel.enableSlots();
      this.brakeController.enable();
      this.operationButton.setEnabled(true);
      this.operationButton.setClickable(true);
   }

   public void setTrackProgress(int value) {
      Activity host = this.activity;
      ViewGroup container = (ViewGroup)this.view.findViewById(2131493271);
      // Quarters the value and truncates it: 250 becomes 62.
      int scaled = (int)(value * 0.25);
      Util.showNumber(container, host, scaled, 2, null);
   }

   /**
    * The root was inflated without a parent, so a caller has to add it to a view hierarchy before
    * the HUD shows.
    */
   public View getView() {
      return this.view;
   }

   public void refreshItemCount(int type) {
      this.equipPanel.refreshCountLabel(type);
   }

   public void init() {
      // Builds a new view tree on every call; this.view must exist before the helpers run, because
      // each helper looks up its views in it.
      this.view = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(2130903070, (ViewGroup)null);
      this.initProgressLayout();
      this.initPositionViews();
      this.initEquipPanel();
      this.initOperationButton();
      this.initBrakeController();
      this.initSpeedBar();
   }

   /**
    * Reuses resetCooldowns to refresh the slot cooldowns. It then puts the leader and every marker
    * back at their starting margins.
    */
   public void reset() {
      // The hint views are removed from layout first.
      this.hideHints();
      this.resetCooldowns();
      this.progressLayout.resetLayout();
   }

   /**
    * Hides six hint views; the first two have any running animation cleared before they are
    * removed from layout.
    */
   void hideHints() {
      View hint1 = this.view.findViewById(2131493314);
      hint1.clearAnimation();
      hint1.setVisibility(View.GONE);
      View hint2 = this.view.findViewById(2131493315);
      hint2.clearAnimation();
      hint2.setVisibility(View.GONE);
      View hint3 = this.view.findViewById(2131493321);
      hint3.setVisibility(View.GONE);
      View hint4 = this.view.findViewById(2131493322);
      hint4.setVisibility(View.GONE);
      View hint5 = this.view.findViewById(2131493323);
      hint5.setVisibility(View.GONE);
      View hint6 = this.view.findViewById(2131493316);
      hint6.setVisibility(View.GONE);
   }
}
