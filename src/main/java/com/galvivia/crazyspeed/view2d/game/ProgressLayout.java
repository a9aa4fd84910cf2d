/*
 * Positions the race progress bar, where a leader icon and up to six markers slide along a track
 * as their left margins change. The constructor takes the track length from a drawable's intrinsic
 * width scaled by DensityUtil. It reads the base margins of the leader and of the marker container
 * and picks from the race type how many container children become markers. It then places
 * everything at the start through applyRaceType. After that, setPosition moves one icon by a
 * fraction of the track, resetLayout returns all icons to the start, and setMarkerHidden shows or
 * hides one marker.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvivia.crazyspeed.play.Race.RaceType;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.util.ActionLogger;
import com.belletra.gui.customview.DensityUtil;

public class ProgressLayout {
   private Activity mContext;
   /**
    * Base left margin of the marker container, added to each marker's offset.
    */
   private int endMarginPx;
   /**
    * Children of the marker container: 6 for NORMAL, 5 for ELIMINATE, none for TIMING.
    */
   private View[] markers;
   private View leaderIcon;
   /**
    * Lower bound, 5 dp in pixels, on a marker's offset past endMarginPx.
    */
   private int minMarginPx;
   /**
    * Base left margin of the leader icon, read once here.
    */
   private int startMarginPx;
   /**
    * Track length in pixels; setPosition multiplies progress by it.
    */
   private int trackWidthPx;


   public ProgressLayout(Activity activity, View root, RaceSession session) {
      RaceType raceType = session.getRaceType();
      this.mContext = activity;
      this.minMarginPx = this.dpToPx(this.mContext, 5.0F);
      Resources resources = this.mContext.getResources();
      Drawable trackDrawable = resources.getDrawable(2130837839);
      int intrinsicWidth = trackDrawable.getIntrinsicWidth();
      this.trackWidthPx = DensityUtil.scaleWidth(activity, intrinsicWidth);
      View leaderView = root.findViewById(2131493274);
      this.startMarginPx = ((ViewGroup.MarginLayoutParams)leaderView.getLayoutParams()).leftMargin;
      View markerView = root.findViewById(2131493273);
      this.endMarginPx = ((ViewGroup.MarginLayoutParams)markerView.getLayoutParams()).leftMargin;
      RelativeLayout layout = (RelativeLayout)root.findViewById(2131493273);
      int count;
      switch(raceType) {
      case NORMAL:
         count = 6;
         break;
      case ELIMINATE:
         count = 5;
         // Only children 0 to 4 become markers, so the sixth child is hidden.
         layout.getChildAt(5).setVisibility(View.GONE);
         break;
      case TIMING:
         count = 0;
         // Timing races hide the whole container and keep an empty marker array.
         layout.setVisibility(View.GONE);
         break;
      default:
         throw new RuntimeException("not find mRaceType=" + raceType);
      }

      this.leaderIcon = root.findViewById(2131493274);
      this.markers = new View[count];
      int index = 0;

      // Fills markers from the container's children first; the steps after the fill run once index
      // reaches the array length, and then the constructor returns.
      while(true) {
         int length = this.markers.length;
         if(index >= length) {
            if(raceType == RaceType.ELIMINATE && session.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
               // For a single-player elimination race with count 5, total is 7, so markers 0 to 4
               // pass 6/7, 5/7, 4/7, 3/7 and 2/7 to ActionLogger.log, and a final call passes 1/7
               // with index -1.
               float total = count + 2;
               int marker = 0;

               while(true) {
                  if(marker >= count) {
                     int last = count + 1;
                     float lastRatio = (total - last) / total;
                     ActionLogger.log(lastRatio, -1);
                     break;
                  }

                  int next = marker + 1;
                  float ratio = (total - next) / total;
                  ActionLogger.log(ratio, marker);
                  ++marker;
               }
            }

            // In MULIT mode only marker 0 stays visible; markers 1 and up are made invisible.
            if(session.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
               for(int hidden = 1; hidden < count; ++hidden) {
                  this.markers[hidden].setVisibility(View.INVISIBLE);
               }
            }

            // Must run after markers is filled, because setPosition indexes into it.
            this.applyRaceType(session);
            return;
         }

         this.markers[index] = layout.getChildAt(index);
         ++index;
      }
   }

   private int dpToPx(Context context, float dp) {
      float density = context.getResources().getDisplayMetrics().density;
      // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5, which truncates to 8 px.
      return (int)(density * dp + 0.5F);
   }

   /**
    * Puts the leader at progress 0, then sets start margins for the markers this race uses: marker
    * 0 in MULIT mode, all six in a single NORMAL race, none otherwise.
    */
   private void applyRaceType(RaceSession session) {
      this.setPosition(0.0F, -1);
      switch(session.getRaceType()) {
      case NORMAL:
         if(session.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            this.setPosition(0.0F, 0);
         } else {
            for(int index = 0; index < 6; ++index) {
               this.setPosition(0.0F, index);
            }
         }
         break;
      case ELIMINATE:
         if(session.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
            this.setPosition(0.0F, 0);
         }
         break;
      case TIMING:
         break;
      default:
         throw new RuntimeException("not find mRaceType=" + session.getRaceType());
      }

   }

   public void resetLayout() {
      RelativeLayout.LayoutParams leaderParams = (RelativeLayout.LayoutParams)this.leaderIcon.getLayoutParams();
      // The same margins as setPosition(0, ...) gives the leader and each marker.
      leaderParams.leftMargin = this.startMarginPx;
      this.leaderIcon.setLayoutParams(leaderParams);

      for(int index = 0; index < this.markers.length; ++index) {
         RelativeLayout.LayoutParams gapParams = (RelativeLayout.LayoutParams)this.markers[index].getLayoutParams();
         gapParams.leftMargin = this.minMarginPx + this.endMarginPx;
         this.markers[index].setLayoutParams(gapParams);
      }

   }

   /**
    * Index -1 moves the leader and any other index moves that marker; progress is a fraction of
    * trackWidthPx and is not clamped. Example: trackWidthPx 400 and progress 0.25 give offset 100,
    * so the leader margin becomes startMarginPx + 100. In TIMING races markers is empty, so only
    * -1 can be used.
    */
   public void setPosition(float progress, int index) {
      int minMargin = this.minMarginPx;
      int offset = (int)((float)this.trackWidthPx * progress);
      if(index == -1) {
         RelativeLayout.LayoutParams leaderParams = (RelativeLayout.LayoutParams)this.leaderIcon.getLayoutParams();
         int leaderMargin = offset + this.startMarginPx;
         leaderParams.leftMargin = leaderMargin;
         this.leaderIcon.setLayoutParams(leaderParams);
      } else {
         // Unlike the leader, markers are held at least minMarginPx in: progress 0 gives offset
         // minMarginPx, the same margin that resetLayout uses.
         if(offset < minMargin) {
            offset = minMargin;
         }

         RelativeLayout.LayoutParams gapParams = (RelativeLayout.LayoutParams)this.markers[index].getLayoutParams();
         int gapMargin = offset + this.endMarginPx;
         gapParams.leftMargin = gapMargin;
         this.markers[index].setLayoutParams(gapParams);
      }
   }

   /**
    * Index must be a valid marker index; INVISIBLE keeps the marker's layout space.
    */
   public void setMarkerHidden(int index, boolean hidden) {
      if(hidden) {
         this.markers[index].setVisibility(View.INVISIBLE);
      } else {
         this.markers[index].setVisibility(View.VISIBLE);
      }
   }
}
