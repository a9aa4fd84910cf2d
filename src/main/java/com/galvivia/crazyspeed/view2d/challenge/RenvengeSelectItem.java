/*
 * Runs the pre-race screen of a revenge challenge. It reads the opponent and player ChallengerInfo
 * and the pk id from the intent, shows both cars (the opponent's mirrored), names, lives and the
 * opponent's enabled equipment slots, and lets the player pick items for purchasable slots. For
 * pkType 0 it also starts a random-delay thread and a countdown thread alongside timerHandler;
 * other types show the multi-mode layout instead. begin takes one life through consumeLifeAndPlay,
 * which also starts the PlayerInfo recovery clock that MyProgressBar reads. startRevengeGame,
 * reached from next or from showCountdownDigit(0), builds GameData from the opponent's AI data,
 * the picked equipment, race info and a random cup and race, then finishes the screen and launches
 * the race.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.game.util.random.RandomUtil;
import com.belletra.f3d.debug.Logger2;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.gui.customview.DensityUtil;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.gui.customview.TextView2;
import com.belletra.thirdparty.report.EventTracker;
import com.belletra.thirdparty.report.Report;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RenvengeSelectItem extends BaseGameActivity {

    /**
     * Shared by all instances and filled only once, on first use in chooseRandomRace; holds
     * cup,race pairs keyed 0 to 13.
     */
    private static SparseArray raceMap;

    /**
     * Created in onCreate and used to delay the right car's entrance animation.
     */
    Handler uiHandler;
    Handler timerHandler;

    private Thread countdownThread;
    private Thread randomThread;

    boolean paused = false;

    /**
     * Starts at 20; begin caps it at 4 when autoStart is set.
     */
    int timeLimit = 20;
    boolean began;
    boolean autoStart;
    boolean active = true;

    /**
     * Sized 4 minus slotCount in initEquipSlots; nonzero entries are item types 1 to 4 whose slot
     * icons resetSlotIcons has yet to set.
     */
    private int[] pendingSlotIcons;
    private LinearLayout multiModeLayout;

    private ImageView itemImage;

    private ImageView modeIcon;
    ImageView rewardIcon;
    private ImageView specialAttrIcon;

    private TextView2 opponentNameText;
    private TextView2 playerNameText;
    private RelativeLayout vsLayout;

    /**
     * Item type picked for each purchasable slot, with 0 for an empty slot; buildEquipInfo reads
     * it in order.
     */
    int[] equipSlots;
    /**
     * buildEquipInfo sizes its array as this count plus one, so it must cover every nonzero entry
     * in equipSlots.
     */
    int equipCount;

    RelativeLayout tipLayout;

    TextView tipText;
    private Handler tipHandler;

    private DisplayMetrics displayMetrics;

    private long pkId;

    private ChallengerInfo opponentInfo;
    private ChallengerInfo playerInfo;

    private ImageView[] slotImages;

    View[] slotViews;

    int slotCount;

    private LinearLayout rewardLayout;

    /**
     * Set on the first consumeLifeAndPlay call, so a life is taken at most once per screen.
     */
    private boolean propsUsed;

    /**
     * Multiplied by the screen density in onCreate before showTipAt uses them as pixel offsets.
     */
    private int leftMarginPx = 80;
    private int rightMarginPx = 430;

    View.OnClickListener buttonClickListener = new RenvengeOptionClickListener(this);

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renvnge_select_layout);

        uiHandler = new Handler();

        // The compound assignment truncates back to int, so 80 at density 1.5 becomes 120.
        leftMarginPx *= DensityUtil.getDensity(getApplicationContext());
        rightMarginPx *= DensityUtil.getDensity(getApplicationContext());

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        itemImage = (ImageView) findViewById(R.id.img_item);

        modeIcon = (ImageView) findViewById(R.id.img_mode);
        rewardLayout = (LinearLayout) findViewById(R.id.button_begin);
        rewardIcon = (ImageView) findViewById(R.id.img_reward);
        multiModeLayout = (LinearLayout) findViewById(R.id.layout_multimode);
        specialAttrIcon = (ImageView) findViewById(R.id.info_special_attr_icon);

        findViewById(R.id.img_right_car).setVisibility(View.INVISIBLE);

        ImageView rewardCarTag = (ImageView) findViewById(R.id.img_reward_car);
        ImageView modeTag = (ImageView) findViewById(R.id.img_mode_tag);
        ImageView specialTag = (ImageView) findViewById(R.id.img_special_tag);

        Bundle data = getIntent().getExtras();
        // The starting intent must carry both ChallengerInfo extras and the pk id; with no extras
        // at all, data is null and this throws.
        opponentInfo = (ChallengerInfo) data.getSerializable("npc");
        playerInfo = (ChallengerInfo) data.getSerializable("player");
        pkId = data.getLong("pkid");

        // 刷新生命
        refreshLives();

        // initViews needs opponentInfo and playerInfo set above, and it creates tipHandler before
        // any tip can be shown.
        initViews();

        setCarBitmaps();

        setCarImages();

        // 根据对手的装备显示装备槽
        setupEquipVisibility();

        initEquipSlots();

        // pkType 0 shows the reward area and starts the delay and countdown threads; any other
        // type shows the multi-mode layout and starts no threads here.
        if (Challenge.pkType == 0) {
            modeIcon.setVisibility(View.INVISIBLE);
            rewardLayout.setVisibility(View.VISIBLE);
            rewardIcon.setVisibility(View.VISIBLE);
            multiModeLayout.setVisibility(View.INVISIBLE);
            specialAttrIcon.setVisibility(View.INVISIBLE);

            rewardCarTag.setImageResource(R.drawable.renvnge_select_reward_tag);
            modeTag.setImageResource(R.drawable.challenge_add);
            specialTag.setImageResource(R.drawable.challenge_tianfu);

            startRaceThreads();
        } else {
            modeIcon.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.INVISIBLE);
            rewardIcon.setVisibility(View.INVISIBLE);
            multiModeLayout.setVisibility(View.VISIBLE);

            modeTag.setImageResource(R.drawable.bm_fuchao);
            specialTag.setImageResource(R.drawable.bm_fuchou);
        }

        // A special attribute of 0 hides its icon; any other value shows the matching drawable,
        // raised above its siblings.
        if (PlayerInfo.getInfo().spacialattr == 0) {
            specialAttrIcon.setVisibility(View.INVISIBLE);
        } else {
            specialAttrIcon.setVisibility(View.VISIBLE);
            specialAttrIcon.setBackgroundResource(Util.getSpecialAttrResId(PlayerInfo.getInfo().spacialattr));
            specialAttrIcon.bringToFront();
        }

        View slotParent = findViewById(R.id.layout_battle);
        View mainParent = findViewById(R.id.layout_main);
        // Raised in this order, so layout_main ends up above layout_battle.
        slotParent.bringToFront();
        mainParent.bringToFront();

        playEntranceAnimation();
    }

    private void refreshLives() {
        LinearLayout lifeParent = (LinearLayout) findViewById(R.id.layout_lives);
        Util.showNumber(lifeParent, getApplicationContext(), PlayerInfo.getInfo().getLives(), 1, null);
    }

    /**
     * Index 0 also launches the race, so that digit is the last one shown here.
     */
    void showCountdownDigit(int index) {
        itemImage.setVisibility(View.VISIBLE);
        itemImage.bringToFront();
        int resId = Util.getDigitDrawable(index);
        itemImage.setImageResource(resId);

        if (index == 0) {
            startRevengeGame();
        }
    }

    @Override
    protected void onPause() {
        // paused is set only here and cleared only in onResume, so it is true while the activity
        // is in the background.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * Places tipLayout just below v and its arrow under v's center, then hides the tip after two
     * seconds.
     */
    void showTipAt(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipLayout
                .getLayoutParams();

        int amWidth = findViewById(R.id.layout_battle).getWidth();
        // The left edge is held at least at the width of layout_battle, and pulled back left when
        // too little room remains on the right.
        int leftMargin = pos[0] - leftMarginPx;
        if (leftMargin < amWidth) {
            leftMargin = amWidth;
        }
        if (displayMetrics.widthPixels - leftMarginPx - rightMarginPx - pos[0] < amWidth) {
            leftMargin = displayMetrics.widthPixels - rightMarginPx - amWidth - leftMarginPx;
        }
        params.leftMargin = leftMargin;
        params.topMargin = pos[1] + v.getHeight();

        tipLayout.setLayoutParams(params);

        View imgArrow = findViewById(R.id.img_arrow);
        // Arrow offset inside the tip: with v at x 300, a tip margin of 220, v width 100 and arrow
        // width 20, it is 80 + 40 = 120.
        int arrowMargin = (pos[0] - params.leftMargin)
                + (v.getWidth() - imgArrow.getWidth()) / 2;
        params = (RelativeLayout.LayoutParams) imgArrow.getLayoutParams();
        params.leftMargin = arrowMargin;
        imgArrow.setLayoutParams(params);

        tipLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first means each new call restarts the full two seconds.
        tipHandler.removeCallbacks(hideTipTask);
        tipHandler.postDelayed(hideTipTask, 2000);
    }

    /**
     * A single shared instance, so removeCallbacks in showTipAt can cancel a pending hide.
     */
    private Runnable hideTipTask = new HideViewRunnable(this);

    /**
     * Picks a cup and race at random from a fixed table; in test mode the pick is replaced by
     * PlayerDataManager.testRace.
     */
    private void chooseRandomRace(GameData data) {
        if (raceMap == null) {
            SparseArray map = new SparseArray<String>(16);
            raceMap = map;
            data.getRaceDescriptor().mode = RaceDescriptor.RaceMode.MULIT;
            map.put(0, "1,1");
            map.put(1, "3,2");
            map.put(2, "4,1");
            map.put(3, "4,2");
            map.put(4, "5,1");
            map.put(5, "7,1");
            map.put(6, "8,2");
            map.put(7, "8,3");
            map.put(8, "9,1");
            map.put(9, "11,1");
            map.put(10, "12,1");
            map.put(11, "13,1");
            map.put(12, "13,3");
            map.put(13, "14,3");
        }
        // Keys run 0 to 13 without gaps, so any random index below size() is a key that is
        // present.
        int key = RandomUtil.random.nextInt(raceMap.size());
        String[] race = ((String) raceMap.get(key)).split(",");
        data.getRaceDescriptor().cupIndex = Integer.parseInt(race[0]);
        data.getRaceDescriptor().raceIndex = Integer.parseInt(race[1]);

        if (Console.getInstance().isTestMode()) {
            data.getRaceDescriptor().cupIndex = PlayerDataManager.testRace.cupIndex;
            data.getRaceDescriptor().raceIndex = PlayerDataManager.testRace.raceIndex;
        }
    }

    private void logPlayerData(MultiPlayerData playerData) {
        String tag = "mulit";
        Logger2.debug(tag, "-------------------");
        Logger2.debug(tag, "car index: " + playerData.getCarInfo().getCarId());
        Logger2.debug(tag, "car enhanced: " + playerData.getCarInfo().isEnhanced());
        playerData.getEquipItemInfo().log(tag);
        playerData.getItemRecord().log(tag);
    }

    void showConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new PurchaseSlotConfirmListener(this));
        builder.setNegativeButton("取消", new RenvengeDismissListener(this));
        builder.create().show();
    }

    /**
     * Returns a copy of prizes with up to two bonus prizes appended, both chosen by one roll.
     */
    private ChallengePrize[] addRandomPrizes(ChallengePrize[] prizes) {
        List<ChallengePrize> list = new ArrayList<ChallengePrize>();
        for (int i = 0; i < prizes.length; i++) {
            list.add(prizes[i]);
        }
        // One roll drives both tables, so the picks are linked: 25 adds ChallengePrize(404, 1) and
        // ChallengePrize(34, 1), while 70 adds only ChallengePrize(32, 1).
        int random = RandomUtil.randomInt(1, 100);
        ChallengePrize p = null;
        if (random < 20 && random >= 1) {
            p = new ChallengePrize(5, 1);
        } else if (random >= 20 && random < 60) {
            p = new ChallengePrize(404, 1);
        }
        if (p != null) {
            list.add(p);
        }

        p = null;
        if (random >= 1 && random < 30) {
            p = new ChallengePrize(34, 1);
        } else if (random >= 30 && random < 60) {
            p = new ChallengePrize(30, 1);
        } else if (random >= 60 && random < 80) {
            p = new ChallengePrize(32, 1);
        } else if (random >= 80 && random < 90) {
            p = new ChallengePrize(31, 1);
        } else if (random >= 90) {
            p = new ChallengePrize(33, 1);
        }
        if (p != null) {
            list.add(p);
        }

        ChallengePrize[] newPrizes = new ChallengePrize[list.size()];
        for (int i = 0; i < list.size(); i++) {
            newPrizes[i] = list.get(i);
        }
        return newPrizes;
    }

    /**
     * Returns a horizontally flipped copy of the drawable: preScale(-1, 1) mirrors it, and the
     * result is drawn into a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap mirrorBitmap(int resId) {
        Bitmap img = BitmapFactory.decodeResource(getResources(), resId);
        int w = img.getWidth();
        int h = img.getHeight();
        Bitmap dist = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dist);
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap bitmap = Bitmap.createBitmap(img, 0, 0, dist.getWidth(),
                dist.getHeight(), matrix, true);
        Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, dstRect, dstRect, null);
        return dist;
    }

    private void startRaceThreads() {
        // timerHandler is created before either thread is started.
        timerHandler = new Handler(new RenvengeMessageCallback(this));
        startRandomThread();
        startCountdownThread();
    }

    void showBuyGoldDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new OpenStoreListener(this));
        builder.setNegativeButton("取消", new RenvengeCancelListener(this));
        builder.create().show();
    }

    public void back(View view) {
        back();
    }

    /**
     * Shared by the system back button and the on-screen back(View); it clears active and reopens
     * Challenge before this screen finishes.
     */
    private void back() {
        GameStorage.keepMusicPlaying = true;
        active = false;
        startActivity(new Intent(this, Challenge.class));
        finish();
    }

    /**
     * Takes a life, then freezes the slot picks by disabling every slot image; with autoStart, a
     * limit above 4 drops to 4, so 20 becomes 4 and 3 stays 3.
     */
    public void begin(View view) {
        began = true;
        consumeLifeAndPlay();
        for (int i = 0; i < slotImages.length; i++) {
            slotImages[i].setEnabled(false);
            slotImages[i].setClickable(false);
        }

        if (autoStart) {
            if (timeLimit >= 4) {
                timeLimit = 4;
            }
        }
    }

    /**
     * 消耗一条生命并播放消耗动画
     */
    final void consumeLifeAndPlay() {
        // The guard turns repeat calls into no-ops, so a second tap can't take another life.
        if (this.propsUsed)
            return;
        this.propsUsed = true;

        PlayerInfo.getInfo().setLives(PlayerInfo.getInfo().getLives() - 1);
        // Starts the recovery clock only when lives drop below 5 and none is running, so an
        // existing start time and its progress are kept.
        if (PlayerInfo.getInfo().getLives() < 5
                && PlayerInfo.getInfo().getRecoverStartTime() == 0) {
            PlayerInfo.getInfo().setRecoverStartTime(new Date().getTime());
        }
        GameStorage.save(this);
        Util.showNumber((LinearLayout) findViewById(R.id.layout_lives),
                getApplicationContext(), PlayerInfo.getInfo().getLives(),
                1, null);

        // The begin button is greyed and disabled so it can't be pressed again.
        View buttonView = findViewById(R.id.button_begin);
        buttonView.setBackgroundResource(R.drawable.btn_25h);
        buttonView.setEnabled(false);
        buttonView.setClickable(false);
        ImageView amImage = (ImageView) findViewById(R.id.img_begin);
        amImage.setImageResource(R.drawable.bt_kaishiyx_xhuise);

        SoundManager.getInstance().play(R.raw.prop_use);
        View consumeLayout = findViewById(R.id.layout_consume);
        consumeLayout.setVisibility(View.VISIBLE);

        // The consume label fades out while rising 100 px over 500 ms; the listener on the
        // translation receives the label for the end of the animation.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0);
        alpha.setDuration(500);
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -100);
        trans.setDuration(500);
        trans.setAnimationListener(new HideViewAnimationListener(this, consumeLayout));
        set.addAnimation(trans);
        set.addAnimation(alpha);
        consumeLayout.startAnimation(set);
    }

    public void next(View view) {
        startRevengeGame();
    }

    /**
     * Reports an event whose single parameter is the slot number as a string.
     */
    final void reportEquipSlot(int slotNum) {
        Map params = EventTracker.buildParams("槽数", slotNum + "");
        Report.Event.onEvent(getApplicationContext(), "开启装备槽", params);
    }

    private void startCountdownThread() {
        countdownThread = new Thread(new CountdownRunnable(this));
        countdownThread.start();
    }

    private void playEntranceAnimation() {
        // The left car animates at once; the right car, hidden in onCreate, gets its animation 200
        // ms later through ShowAnimatedViewRunnable, with AnimationChainListener attached.
        Animation left = AnimationUtils.loadAnimation(this, R.anim.renvnge_select_left);
        View leftGroup = findViewById(R.id.img_left_car);
        leftGroup.startAnimation(left);

        View rightCar = findViewById(R.id.img_right_car);
        Animation right = AnimationUtils.loadAnimation(this,
                R.anim.renvnge_select_right);
        right.setAnimationListener(new AnimationChainListener(this));
        uiHandler.postDelayed(new ShowAnimatedViewRunnable(this, rightCar, right), 200);
    }

    final void playFlashAnimation() {
        ImageView flashView = (ImageView) findViewById(R.id.img_flash);
        flashView.setVisibility(View.VISIBLE);
        flashView.bringToFront();
        vsLayout.bringToFront();
        flashView.setBackgroundResource(R.drawable.flash_anim);
        AnimationDrawable drawable = (AnimationDrawable) flashView.getBackground();
        drawable.start();
    }

    private void startRandomThread() {
        // nextInt(5) + 1 gives a delay of 1 to 5 seconds, handed to the thread's runnable.
        int secondsToWait = new Random().nextInt(5) + 1;
        randomThread = new Thread(new DelayedEnableRunnable(this, secondsToWait));
        randomThread.start();
    }

    private void setCarImages() {
        ImageView leftSmallCarImage = (ImageView) findViewById(R.id.img_left_small_car);
        ImageView rightSmallCarImage = (ImageView) findViewById(R.id.img_right_small_car);

        int imgId1 = Util.getCarResId(opponentInfo.mUseCarIndex);
        leftSmallCarImage.setImageResource(imgId1);
        int imgId2 = Util.getCarResId(PlayerInfo.getInfo().CAR_ID);
        rightSmallCarImage.setImageResource(imgId2);
    }

    private void initViews() {
        tipHandler = new Handler();

        opponentNameText = (TextView2) findViewById(R.id.tv_left_name);
        playerNameText = (TextView2) findViewById(R.id.tv_right_name);
        vsLayout = (RelativeLayout) findViewById(R.id.layout_vs);

        vsLayout.bringToFront();

        opponentNameText.setText(opponentInfo.mName);
        playerNameText.setText(playerInfo.mName);

        tipLayout = (RelativeLayout) findViewById(R.id.layout_amhint);
        tipLayout.setVisibility(View.INVISIBLE);
        tipText = (TextView) findViewById(R.id.tv_hint);

        setButtonListeners();
    }

    private void setButtonListeners() {
        ((ImageButton) findViewById(R.id.button_item1)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_item2)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_item3)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_item4)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_item5)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_prop1)).setOnClickListener(buttonClickListener);
        ((ImageButton) findViewById(R.id.button_prop2)).setOnClickListener(buttonClickListener);
    }

    @SuppressLint("NewApi")
    private void setCarBitmaps() {
        ImageView leftCarImage = (ImageView) findViewById(R.id.img_left_car);
        ImageView rightCarImage = (ImageView) findViewById(R.id.img_right_car);

        // Only the opponent's car on the left is mirrored; the player's car on the right is shown
        // as stored.
        leftCarImage.setImageBitmap(mirrorBitmap(Util
                .getCarResId(opponentInfo.mUseCarIndex)));
        rightCarImage.setImageResource(Util.getCarResId(PlayerInfo.getInfo().CAR_ID));
    }

    /**
     * Hides all four opponent slot views, then shows the one for each enabled item of type 1 to 4;
     * type 5 has no view here, and any other type throws.
     */
    final void setupEquipVisibility() {
        RelativeLayout2 slot3Info = (RelativeLayout2) findViewById(R.id.layout_slot_3);
        RelativeLayout2 slot2Info = (RelativeLayout2) findViewById(R.id.layout_slot_2);
        RelativeLayout2 slot1Info = (RelativeLayout2) findViewById(R.id.layout_slot_1);
        RelativeLayout2 slot4Info = (RelativeLayout2) findViewById(R.id.layout_slot_4);
        EquipItemInfo.EquipItem[] items = opponentInfo.AIData.getEquipItemInfo().getItems();

        slot3Info.setVisibility(View.INVISIBLE);
        slot2Info.setVisibility(View.INVISIBLE);
        slot1Info.setVisibility(View.INVISIBLE);
        slot4Info.setVisibility(View.INVISIBLE);
        Log.i("item", "items size=" + items.length);

        for (int i = 0; i < items.length; i++) {
            if (items[i].enable) {
                final int index = items[i].type;
                switch (index) {
                    case 1:
                        slot1Info.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        slot2Info.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        slot3Info.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        slot4Info.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        break;
                    default:
                        throw new RuntimeException("not find type==" + index);
                }
            }
        }
    }

    final void initEquipSlots() {
        slotImages = new ImageView[4];

        slotImages[0] = (ImageView) findViewById(R.id.img_slot1);
        slotImages[1] = (ImageView) findViewById(R.id.img_slot2);
        slotImages[2] = (ImageView) findViewById(R.id.img_slot3);
        slotImages[3] = (ImageView) findViewById(R.id.img_slot4);

        slotViews = new View[4];
        slotViews[0] = findViewById(R.id.llayout_slot1);
        slotViews[1] = findViewById(R.id.llayout_slot2);
        slotViews[2] = findViewById(R.id.llayout_slot3);
        slotViews[3] = findViewById(R.id.llayout_slot4);

        // One slot fewer than PlayerInfo's slot count; any picks already in equipSlots are copied
        // into the new array of that size.
        slotCount = PlayerInfo.getInfo().getSlotCount() - 1;

        int[] slots = new int[slotCount];

        if (equipSlots != null) {
            for (int i = 0; i < equipSlots.length; i++) {
                slots[i] = equipSlots[i];
            }
        }
        equipSlots = slots;

        // Sized to the slots left out of four; with a slotCount of 2 it has 2 entries.
        pendingSlotIcons = new int[4 - slotCount];

        for (int i = 0; i < slotImages.length; i++) {
            // Listeners receive 1-based slot numbers, 1 to 4.
            slotImages[i].setOnClickListener(new EquipSlotClickListener(this, i + 1));
        }
    }

    /**
     * Unlike back(), this screen is not finished, so it is still there when the user returns from
     * the gold store.
     */
    final void openStore() {
        GameStorage.keepMusicPlaying = true;
        startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
    }

    /**
     * Each nonzero entry is an item type; its icon goes on the slot image at index type minus 1,
     * and the entry is then cleared so it isn't applied twice. Values outside 1 to 4 throw.
     */
    final void resetSlotIcons() {
        for (int i = 0; i < pendingSlotIcons.length; i++) {
            final int index = pendingSlotIcons[i];
            if (index != 0) {
                int resId;
                switch (index) {
                    case 1:
                        resId = R.drawable.recar_item_banana;
                        break;
                    case 2:
                        resId = R.drawable.recar_item_surfboard;
                        break;
                    case 3:
                        resId = R.drawable.recar_item_missle;
                        break;
                    case 4:
                        resId = R.drawable.recar_item_tap;
                        break;
                    default:
                        throw new RuntimeException("not find index==" + index);
                }
                this.slotImages[index - 1].setImageResource(resId);
                pendingSlotIcons[i] = 0;
            }
        }
    }

    /**
     * 开始复仇游戏
     */
    private void startRevengeGame() {
        GameData gameData;
        Logger2.debug("RenvengeSelectItem", "revenge entry game...");

        // The second argument to GameData.create is 0 for pkType 0 and 1 for any other type.
        if (Challenge.pkType == 0) {
            gameData = GameData.create(RaceDescriptor.RaceMode.MULIT, 0);
        } else {
            gameData = GameData.create(RaceDescriptor.RaceMode.MULIT, 1);
        }

        MultiPlayerData aiData;
        // Test mode swaps the opponent's AI data for generated data.
        if (Console.getInstance().isTestMode()) {
            aiData = PlayerDataManager.createAIData();
        } else {
            aiData = getAIData();
        }

        gameData.setPlayerData(aiData);
        logPlayerData(aiData);

        EquipItemInfo equipInfo = buildEquipInfo();
        gameData.getRaceDescriptor().setEquipItemInfo(equipInfo);

        ChallengeRaceInfo raceInfo = buildRaceInfo();
        gameData.setRaceInfo(raceInfo);

        chooseRandomRace(gameData);

        // The selection screen is closed before the race is launched.
        this.finish();
        GameLauncher.launch(this, gameData);
    }

    private MultiPlayerData getAIData() {
        return opponentInfo.AIData;
    }

    private EquipItemInfo buildEquipInfo() {
        // One entry per pick, plus a final entry that always holds item type 5. Example:
        // equipSlots {3, 0, 1} with equipCount 2 gives [type 3, type 1, type 5], each carrying the
        // player's count for that type.
        EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[equipCount + 1];

        // Picked items fill the entries in equipSlots order; free entries (0) are skipped.
        int n = 0;
        for (int i = 0; i < equipSlots.length; i++) {
            if (equipSlots[i] < 1 || equipSlots[i] > 5) {
                continue;
            }

            switch (equipSlots[i]) {
                case 1:
                    items[n++] = new EquipItemInfo.EquipItem(
                            1, PlayerInfo
                            .getInfo().getItem1Count(), true);
                    break;
                case 2:
                    items[n++] = new EquipItemInfo.EquipItem(
                            2, PlayerInfo
                            .getInfo().getItem2Count(), true);
                    break;
                case 3:
                    items[n++] = new EquipItemInfo.EquipItem(
                            3, PlayerInfo
                            .getInfo().getItem3Count(), true);
                    break;
                case 4:
                    items[n++] = new EquipItemInfo.EquipItem(
                            4, PlayerInfo
                            .getInfo().getItem4Count(), true);
                    break;
                default:
                    throw new RuntimeException("not find index=" + equipSlots[i]);
            }
        }

        items[items.length - 1] = new EquipItemInfo.EquipItem(
                5, PlayerInfo.getInfo()
                .getItem5Count(), true);

        return new EquipItemInfo(items);
    }

    private ChallengeRaceInfo buildRaceInfo() {
        ChallengeRaceInfo raceInfo = new ChallengeRaceInfo();
        raceInfo.mulitPlayerId = opponentInfo.mId;
        raceInfo.playerId = playerInfo.mId;
        // pkType 0 passes the opponent's prize list as it is; other types get it with random bonus
        // prizes added.
        if (Challenge.pkType == 0) {
            raceInfo.prize = opponentInfo.mPrize;
        } else {
            raceInfo.prize = addRandomPrizes(opponentInfo.mPrize);
        }
        raceInfo.pkid = pkId;
        return raceInfo;
    }
}
