/*
 * Builds the screen shown after a challenge race, credits prizes on a win and reports the win to
 * the server. The constructor picks the win or lose layout from the rank and, on a win, adds every
 * prize to PlayerInfo at once. getView finishes the screen: a win fills the prize slots and starts
 * an animation chain, and a loss binds three buttons. In both cases it then checks the network.
 * Listener and Runnable classes in the same package call back into the package-private methods to
 * step the chain, sharing this object's counter fields. release drops the network listener that a
 * win registers under id 5.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.challenge.ChallengePrize;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.debug.Logger2;
import com.belletra.net.NetManager;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen for a finished challenge. The constructor inflates the layout and, when the race
 * was won, already credits the prizes. getView then builds the screen and submits the result.
 */
public class ChallengeResult {
    /**
     * Log tag for the Logger2 calls in this class.
     */
    private static String TAG = "Challenge_Finish";
    Activity activity;
    /**
     * Number of decimal digits in goldTotal, counted in setupPrizeSlots; it is 0 when goldTotal is
     * 0.
     */
    int digitCount;
    /**
     * Four drawables filled in by the constructor; playFrame shows the first of them.
     */
    int frameIcons[];
    int frameIndex;
    /**
     * Shared divisor: stepCoins is goldTotal / 80, and scheduleShowResult waits 1000 / 80 = 12 ms
     * with integer division.
     */
    private int frameRate;
    ViewGroup rootView;
    /**
     * Coin amount shown so far; setupPrizeSlots resets it to 0.
     */
    int goldCount;
    /**
     * Coin prize amount, taken from the last type-0 prize in setupPrizeSlots.
     */
    int goldTotal;
    /**
     * Created in the constructor, so the delayed posts below run on the looper of the constructing
     * thread.
     */
    private Handler handler;
    /**
     * Next free index in slotViews. It starts at 0 and goes up once for each view stored.
     */
    private int slotIndex;
    /**
     * Filled by setupPrizeSlots: index 0 holds one fixed view, then one prize slot for each
     * non-coin prize in prize order.
     */
    View slotViews[];
    int spinCount;
    /**
     * Coins per step, from integer division: 400 coins give 5, and any amount under 80 gives 0.
     */
    int stepCoins;
    /**
     * Purchase dialog; showBuyDialog creates it and setDialogShowing closes it.
     */
    private AlertDialog dialog;
    private int durationMs;
    /**
     * True only when the constructor gets rank 1. It is never changed afterwards and selects every
     * win/lose branch.
     */
    private boolean won;

    /**
     * Rank 1 selects the win layout, and any other rank selects the lose layout. On a win, each
     * construction credits the prizes once.
     */
    public ChallengeResult(Activity activity1, int rank) {
        goldTotal = 0;
        goldCount = 0;
        frameRate = 80;
        durationMs = 1000;
        stepCoins = 0;
        digitCount = 0;
        // The Handler binds to the current thread's looper, so the object must be built on a
        // thread that has one, normally the UI thread.
        handler = new Handler();
        slotIndex = 0;
        spinCount = 0;
        frameIndex = 0;
        int ai[] = new int[4];
        ai[0] = 0x7f0200db;
        ai[1] = 0x7f0200dc;
        ai[2] = 0x7f0200dd;
        ai[3] = 0x7f0200de;
        frameIcons = ai;
        activity = activity1;
        if (rank == 1) {
            won = true;
        }
        // won must already be set here, because initViews uses it to pick the layout and
        // decide whether to grant prizes.
        initViews();
        // Runs for wins and losses alike, after the layout exists and any prizes are credited.
        Challenge.markRevengeFlag(1);
    }

    /**
     * Maps a non-coin prize type from 1 to 4 to its icon drawable. Any other type, including 0 for
     * coins, throws, so callers must skip coin prizes first.
     */
    private int iconForType(int i) {
        int j;
        switch (i) {
        default:
            throw new RuntimeException((new StringBuilder("not find index==")).append(i).toString());

        case 4:
            j = 0x7f020058;
            break;

        case 3:
            j = 0x7f02004c;
            break;

        case 2:
            j = 0x7f020050;
            break;

        case 1:
            j = 0x7f020052;
            break;
        }
        return j;
    }

    /**
     * Writes three entries for one item type: the count and the hit number under the given keys,
     * and the time points copied into a JSONArray under timePointsKey.
     */
    private void putPlayerSection(MultiPlayerData mulitplayerdata, JSONObject jsonobject, int itemType, String countKey, String hitsKey, String timePointsKey)
            throws JSONException {
        jsonobject.put(countKey, mulitplayerdata.getItemRecord().getItemCount(itemType));
        jsonobject.put(hitsKey, mulitplayerdata.getItemRecord().getItemHits(itemType));
        JSONArray jsonarray = new JSONArray();
        long timePoints[] = mulitplayerdata.getItemRecord().getItemTimePoints(itemType);
        for (int j = 0; j < timePoints.length; j++) {
            jsonarray.put(timePoints[j]);
        }

        jsonobject.put(timePointsKey, jsonarray);
    }

    /**
     * Writes the private app file fileName (mode 0), replacing any earlier content. Failures are
     * printed, not rethrown.
     */
    private void saveToFile(String fileName, String content) {
        // try-with-resources closes the stream whether the write succeeds or throws. getBytes uses
        // the platform default charset.
        try (FileOutputStream fileoutputstream = activity.openFileOutput(fileName, 0)) {
            fileoutputstream.write(content.getBytes());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Adds the current player's car, grade, skills, equipped item types, item-record totals and
     * fault time points to jsonobject. It then adds one key group for each equipped type.
     */
    private void putGameState(JSONObject jsonobject) throws JSONException {
        MultiPlayerData mulitplayerdata = PlayerDataManager.getData();
        jsonobject.put("grade", mulitplayerdata.getCarInfo().isEnhanced() ? 1 : 0);
        jsonobject.put("car", mulitplayerdata.getCarInfo().getCarId());
        jsonobject.put("skills", mulitplayerdata.getSkillTree().getSkills());
        int ai[] = mulitplayerdata.getEquipItemInfo().getTypes();
        JSONArray jsonarray = new JSONArray();
        for (int i = 0; i < ai.length; i++) {
            jsonarray.put(ai[i]);
        }

        jsonobject.put("equipItems", jsonarray);
        jsonobject.put("accNum", mulitplayerdata.getItemRecord().getAccNum());
        jsonobject.put("specialattr", mulitplayerdata.getItemRecord().getSpecialAttr());
        JSONArray jsonarray1 = new JSONArray();
        long al[] = mulitplayerdata.getItemRecord().getFaultTimePoints();
        for (int j = 0; j < al.length; j++) {
            jsonarray1.put(al[j]);
        }

        jsonobject.put("faultTP", jsonarray1);
        // Keys are the shop tool key plus a suffix: a tool key K gives K-N, K-H and K-TP. A type
        // equipped twice writes the same keys twice, and JSONObject.put keeps the later value.
        for (int k = 0; k < ai.length; k++) {
            int l = ai[k];
            putPlayerSection(mulitplayerdata, jsonobject, l, (new StringBuilder(String.valueOf(ShopManager.getToolKey(l))))
                    .append("-N").toString(), (new StringBuilder(String.valueOf(ShopManager.getToolKey(l))))
                    .append("-H").toString(), (new StringBuilder(String.valueOf(ShopManager.getToolKey(l))))
                    .append("-TP").toString());
        }

    }

    /**
     * Uses reflection to write flag into the field mShowing, declared on the superclass of the
     * dialog's runtime class, then dismisses the dialog. It does nothing while no dialog has been
     * created.
     */
    void setDialogShowing(boolean flag) {
        if (dialog != null) {
            try {
                // If the field lookup or write throws, the stack trace is printed and dismiss
                // still runs.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, flag);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
            dialog.dismiss();
        }
    }

    /**
     * Wins only. Sends a win report with request id 5. Any JSON or network exception is
     * rethrown unchecked, keeping only its message.
     */
    private void submitWin() {
        JSONObject jsonobject = new JSONObject();
        try {
            if (won) {
                jsonobject.put("cmd", "3");
                jsonobject.put("who", PlayDataManager.getInstance().getChallengeData().playerId);
                jsonobject.put("target", PlayDataManager.getInstance().getChallengeData().mulitPlayerId);
                jsonobject.put("pkid", PlayDataManager.getInstance().getChallengeData().pkid);
                Logger2.log(TAG, "\u6311\u6218\u80DC\u5229\u4E86");
                jsonobject.put("win", 1);
                // The pkresult file holds only cmd, who, target, pkid and win, because it is
                // written before putGameState adds the player state to the same object.
                saveToFile("pkresult", jsonobject.toString());
                putGameState(jsonobject);
                NetManager.getInstance().send(jsonobject, 5);
                // The id 5 listener is registered after the send. NetCallback returns without
                // acting on any response, and release removes it again.
                NetManager.getInstance().setListener(5, new NetCallback(this));
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception.getMessage());
        }
    }

    /**
     * Posts a BlinkRunnable, built with this screen, to run after 150 ms on the handler's thread.
     */
    final void scheduleShowWin() {
        handler.postDelayed(new BlinkRunnable(this), 150L);
    }

    /**
     * Shows and animates one view that hideResultViews hid earlier. The purchase dialog opens only
     * while PayManager.hasBug6YuanGift is false.
     */
    final void showWinEffects() {
        View view = rootView.findViewById(0x7f0c0125);
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040010);
        view.startAnimation(animation);
        if (!PayManager.hasBug6YuanGift) {
            showBuyDialog();
        }
    }

    /**
     * Adds each prize's num to the PlayerInfo counter matching its type: 0 is gold and 1 to 4 are
     * item counts. For example, prizes {type 0, 100} and {type 2, 3} with extraCoin 20 raise gold
     * by 120 and the item 2 count by 3.
     */
    private void grantPrizes() {
        ChallengePrize challengeprize[] = PlayDataManager.getInstance().getChallengeData().prize;
        for (int i = 0; i < challengeprize.length; i++) {
            int type = challengeprize[i].type;
            int num = challengeprize[i].num;
            switch (type) {
            case 3:
                PlayerInfo.getInfo().setItem3Count(num + PlayerInfo.getInfo().getItem3Count());
                break;

            case 2:
                PlayerInfo.getInfo().setItem2Count(num + PlayerInfo.getInfo().getItem2Count());
                break;

            case 1:
                PlayerInfo.getInfo().setItem1Count(num + PlayerInfo.getInfo().getItem1Count());
                break;

            case 0:
                PlayerInfo.getInfo().setGold(num + PlayerInfo.getInfo().getGold());
                Logger2.log(TAG, (new StringBuilder("extraCoin:"))
                        .append(PlayDataManager.getInstance().getChallengeData().extraCoin).toString());
                // extraCoin is added once for each coin prize, so two coin prizes add it twice.
                PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + PlayDataManager.getInstance().getChallengeData().extraCoin);
                break;

            case 4:
                PlayerInfo.getInfo().setItem4Count(num + PlayerInfo.getInfo().getItem4Count());
                break;

            default:
                // An unknown type stops the loop. Prizes credited before it stay credited, and the
                // exception escapes the constructor.
                throw new RuntimeException((new StringBuilder("not find type=")).append(type).toString());
            }
        }

    }

    final void scheduleShowResult() {
        // With the field values set in the constructor, this delay is 1000 / 80 = 12 ms.
        handler.postDelayed(new ProgressRunnable(this), durationMs / frameRate);
    }

    /**
     * Lose layout buttons. The start button's background depends on whether Util.isCarOwned
     * accepts the current car.
     */
    private void bindButtons() {
        View view = rootView.findViewById(0x7f0c0121);
        View view1 = rootView.findViewById(0x7f0c011f);
        ImageButton imagebutton = (ImageButton) rootView.findViewById(0x7f0c0120);
        // Reads the static CAR_ID field through the PlayerInfo instance.
        if (Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)) {
            imagebutton.setBackgroundResource(0x7f0200d0);
        } else {
            imagebutton.setBackgroundResource(0x7f0200f9);
        }
        view.setOnClickListener(new ChallengeBackClickListener(this));
        view1.setOnClickListener(new SkillEnhanceClickListener(this));
        imagebutton.setOnClickListener(new CarClickListener(this));
    }

    /**
     * Builds the win layout's prize area. Expects at most one coin prize and at most three others,
     * since the slot row is trimmed down from three children.
     */
    private void setupPrizeSlots() {
        ChallengePrize aprize[];
        int i;
        aprize = PlayDataManager.getInstance().getChallengeData().prize;
        i = 0;
        boolean flag = false;
        // Only checks whether any coin prize exists. The loop variable i is reused right after for
        // the count of non-coin prizes.
        for (i = 0; i < aprize.length; i++) {
            if (aprize[i].type == 0) {
                flag = true;
                break;
            }
        }

        // number of non-coin prizes, each shown in its own slot
        i = aprize.length - (flag ? 1 : 0);
        LinearLayout linearlayout = (LinearLayout) rootView.findViewById(0x7f0c00b4);
        // Size is the non-coin count plus one for the fixed view at index 0: one coin prize and
        // two item prizes give 3.
        slotViews = new View[i + 1];
        slotViews[slotIndex] = rootView.findViewById(0x7f0c012a);
        slotIndex = slotIndex + 1;
        // Trims the three-child slot row to the count. 0 hides the row, 1 keeps child 0, 2 keeps
        // children 0 and 1, and 3 keeps all of them.
        if (i == 0) {
            linearlayout.setVisibility(View.GONE);
        } else if (i == 1) {
            // Index 2 is removed before index 1 so that the first removal does not shift the child
            // removed second.
            linearlayout.removeViewAt(2);
            linearlayout.removeViewAt(1);
        } else if (i == 2) {
            linearlayout.removeViewAt(2);
        }
        int coins = 0;
        int slot = 0;
        // Non-coin prizes fill slots 0, 1, 2 in prize order. Each slot gets its icon and number
        // and starts INVISIBLE, then goes into slotViews for later reveal.
        for (int k = 0; k < aprize.length; k++) {
            if (aprize[k].type == 0) {
                // Several coin prizes would overwrite each other here, leaving only the last num.
                coins = aprize[k].num;
            } else {
                int type = aprize[k].type;
                int num = aprize[k].num;
                LinearLayout linearlayout1 = (LinearLayout) linearlayout.getChildAt(slot);
                ImageView imageview = (ImageView) linearlayout1.getChildAt(0);
                imageview.setBackgroundResource(iconForType(type));
                linearlayout1.setVisibility(View.INVISIBLE);
                slotViews[slotIndex] = linearlayout1;
                slotIndex = slotIndex + 1;
                LinearLayout linearlayout2 = (LinearLayout) linearlayout1.getChildAt(2);
                Util.showNumber(linearlayout2, activity, num, 1, null);
                slot++;
            }
        }

        goldTotal = coins;
        goldCount = 0;
        stepCoins = goldTotal / frameRate;
        digitCount = 0;
        // Counts decimal digits by repeated division: 250 goes to 25, then 2, then 0, giving 3. An
        // amount of 0 gives 0.
        for (int k = goldTotal; k > 0; k /= 10) {
            digitCount = digitCount + 1;
        }

        Util.showNumber((LinearLayout) rootView.findViewById(0x7f0c0128), activity, digitCount, goldCount, 50);
        View view = rootView.findViewById(0x7f0c012e);
        view.setOnClickListener(new ChallengeFinishClickListener(this));
        // The animation chain starts only after the slots and counters are ready, since later
        // callbacks read them.
        startResultAnimations();
    }

    /**
     * Hides four views before the chain starts. One is the view showWinEffects reveals, one is
     * stored at slotViews[0], and two are shown again by showRewardViews.
     */
    private void hideResultViews() {
        rootView.findViewById(0x7f0c0127).setVisibility(View.INVISIBLE);
        rootView.findViewById(0x7f0c012e).setVisibility(View.INVISIBLE);
        rootView.findViewById(0x7f0c012a).setVisibility(View.INVISIBLE);
        rootView.findViewById(0x7f0c0125).setVisibility(View.INVISIBLE);
    }

    /**
     * The layout is inflated first. On a win the prizes are then credited at once, before
     * anything is shown.
     */
    private void initViews() {
        inflateLayout();
        if (won) {
            grantPrizes();
        }
    }

    private void inflateLayout() {
        LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        if (won) {
            // Inflating with a null parent leaves the root unattached, so layout parameters from
            // the root tag are not applied; getView returns it for the caller to attach.
            rootView = (ViewGroup) layoutinflater.inflate(0x7f030019, null);
        } else {
            rootView = (ViewGroup) layoutinflater.inflate(0x7f030018, null);
        }
    }

    final void scheduleFinish() {
        // Posts a ShowStepRunnable, built with this screen, to run after 150 ms.
        handler.postDelayed(new ShowStepRunnable(this), 150L);
    }

    /**
     * With no active network, or one that is not connected, it only shows a short toast. A loss
     * also reaches submitWin, which then sends nothing.
     */
    private void submitIfOnline() {
        ConnectivityManager connectivitymanager = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isConnected()) {
            submitWin();
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "\u7F51\u7EDC\u4E0D\u901A", 0).show();
        }
    }

    /**
     * Shows two result views and starts both timers: the first fires after 12 ms and the second
     * after 150 ms, both on the handler.
     */
    final void showRewardViews() {
        rootView.findViewById(0x7f0c0127).setVisibility(View.VISIBLE);
        rootView.findViewById(0x7f0c0129).setVisibility(View.VISIBLE);
        scheduleShowResult();
        scheduleFinish();
    }

    /**
     * Resets frameIndex to 0, shows frameIcons[0] on one image view and leaves frameIndex at 1
     * before scheduling scheduleShowWin.
     */
    final void playFrame() {
        frameIndex = 0;
        ImageView view = (ImageView) rootView.findViewById(0x7f0c011e);
        view.setBackgroundResource(frameIcons[frameIndex]);
        frameIndex = frameIndex + 1;
        scheduleShowWin();
    }

    /**
     * Reached from HideAndNextListener when the slide animation ends. It starts one more
     * animation, whose end goes to StepAnimationListener.
     */
    final void animateIdle() {
        ImageView imageview = (ImageView) rootView.findViewById(0x7f0c011e);
        Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040012);
        imageview.startAnimation(animation);
        animation.setAnimationListener(new StepAnimationListener(this));
    }

    /**
     * Starts two image animations together. When animation1 ends, ChainedAnimListener starts the
     * next stage with the three other animations loaded here.
     */
    private void startResultAnimations() {
        hideResultViews();
        ImageView view = (ImageView) rootView.findViewById(0x7f0c000a);
        Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040011);
        ImageView imageview = (ImageView) rootView.findViewById(0x7f0c0123);
        Animation animation1 = AnimationUtils.loadAnimation(activity, 0x7f040013);
        imageview.startAnimation(animation1);
        ImageView imageview1 = (ImageView) rootView.findViewById(0x7f0c0124);
        imageview1.startAnimation(AnimationUtils.loadAnimation(activity, 0x7f040015));
        Animation animation2 = AnimationUtils.loadAnimation(activity, 0x7f040014);
        Animation animation3 = AnimationUtils.loadAnimation(activity, 0x7f040016);
        // The listener is set after animation1 has started. It still receives the end event, which
        // arrives on a later frame.
        animation1.setAnimationListener(new ChainedAnimListener(this, view, animation, imageview, animation2,
                imageview1, animation3));
    }

    @SuppressLint("NewApi")
    private void showBuyDialog() {
        // A new dialog is built only when none exists or the current one is not showing, so
        // repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = (new android.app.AlertDialog.Builder(activity, 0x7f070006)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The content view is set after show, because AlertDialog installs its own layout the
            // first time it is shown and that layout would replace one set earlier.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(0x7f030014);
            ImageButton imagebutton = (ImageButton) window.findViewById(0x7f0c00d1);
            ImageButton imagebutton1 = (ImageButton) window.findViewById(0x7f0c00d0);
            imagebutton1.setOnClickListener(new CloseBuyDialogClickListener(this));
            imagebutton.setOnClickListener(new BuyItemClickListener(this));
        }
    }

    public void release() {
        // Removes the id 5 listener registered by submitWin. It is safe to call even when nothing
        // was registered.
        NetManager.getInstance().removeListener(5);
    }

    public View getView() {
        // Expects the layout inflated by the constructor. Each call repeats the setup and the
        // network check, so a second call on a win sends again.
        if (won) {
            setupPrizeSlots();
        } else {
            bindButtons();
        }
        submitIfOnline();
        return rootView;
    }

    public void buyItem(int itemId) {
        PayOrder payorder = new PayOrder();
        // Starts a payment for itemId with a new PayOrder. PayCallback is built with this screen
        // and the same itemId.
        PayManager.getSingleton().pay(payorder, itemId, new PayCallback(this, itemId));
    }

}
