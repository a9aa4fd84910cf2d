/*
 * Displays life recovery as a bar and a countdown text: one life returns every 600 seconds until
 * there are 5, the bar fills across each period, and the text shows the time to the next life.
 * refreshCountdown works out the lives earned from PlayerInfo's recovery start time and adds them.
 * It then moves the start forward by whole periods, or clears it to 0 once 5 is reached, saves
 * through GameStorage and, while running is set, posts a CountdownTickRunnable a second later.
 * updateRevengeTag separately shows the time left until PlayerInfo's revengedate, rescheduling
 * revengeTick each second. The context must be an Activity, and refreshCountdown also casts it to
 * Challenge.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.gui.customview.ProgressBar2;

import java.util.Date;
import java.util.Locale;

public class MyProgressBar extends ProgressBar2 {

    private Context context;
    private TextView countdownText;
    private RelativeLayout revengeLayout;
    private TextView revengeTimeText;
    /**
     * Cleared by startCountdown; while false, the revenge tag stays hidden even though its time
     * text keeps updating.
     */
    private boolean canShowFailTag;
    private float progressScale;
    private boolean running;
    private long lastTime;
    private final long stepMillis = 600L;
    /** The one revenge tick; reposting it replaces a pending one, so calls don't add loops. */
    private final Runnable revengeTick = new RevengeTagTickRunnable(this);

    public MyProgressBar(Context context) {
        super(context);
        this.context = context;
        this.setMax(100);
        // Maps the seconds elapsed within one 600-second recovery period onto the 0–100 range set
        // by setMax, so 300 seconds gives 50.
        progressScale = 100.0f / 600.0f;
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setMax(100);
        progressScale = 100.0f / 600.0f;
    }

    // =====================================================================================
    // ======================= 复仇倒计时相关
    // =====================================================================================

    private void showRemainingTime(long remains) {
        // Whole seconds, with leftover milliseconds dropped: 125,400 ms left shows as 02:05.
        long remainSeconds = remains / 1000;
        long minutes = remainSeconds / 60;
        long seconds = remainSeconds % 60;
        String timeText = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        // After the text is set, any pending revengeTick is removed and a new one is posted a
        // second later, so at most one is queued from here.
        revengeTimeText.setText(timeText);
        ((Activity) context).getWindow().getDecorView().removeCallbacks(revengeTick);
        ((Activity) context).getWindow().getDecorView().postDelayed(revengeTick, 1000);
    }

    /**
     * 开始生命恢复倒计时并刷新复仇标记
     */
    public void startCountdown() {
        // A start time of 0 means no recovery is running, so the bar is shown full and no
        // countdown tick is scheduled.
        if (PlayerInfo.getInfo().getRecoverStartTime() == 0) {
            setProgress(100);
        } else {
            running = true;
            canShowFailTag = false;
            refreshCountdown();
        }
        updateRevengeTag();
    }

    public void stopCountdown() {
        running = false;
    }

    public void updateRevengeTag() {
        revengeLayout = (RelativeLayout) ((Activity) context).findViewById(R.id.layout_revenge_tag);
        revengeTimeText = (TextView) ((Activity) context).findViewById(R.id.tv_revenge_time);
        long dt = new Date().getTime();
        dt = PlayerInfo.getInfo().revengedate - dt;
        // dt is the milliseconds left until revengedate; once that is reached or passed, the tag
        // is hidden.
        if (dt <= 0) {
            revengeLayout.setVisibility(View.GONE);
        } else {
            // While the tag may not be shown, the time text still updates and keeps ticking, but
            // the method returns before saving.
            if (!canShowFailTag) {
                revengeLayout.setVisibility(View.GONE);
                showRemainingTime(dt);
                return;
            }
            revengeLayout.setVisibility(View.VISIBLE);
            showRemainingTime(dt);
        }
        GameStorage.save(context);
    }

    public void setCanShowFailTag(boolean canShowFailTag) {
        this.canShowFailTag = canShowFailTag;
    }

    final void refreshCountdown() {
        lastTime = new Date().getTime();
        long startTime = PlayerInfo.getInfo().getRecoverStartTime();
        int lives = PlayerInfo.getInfo().getLives();
        // Milliseconds since the recovery start, turned into whole seconds.
        long dtSeconds = (long) ((lastTime - startTime) * 0.001f);
        // Whole lives earned. Example: 1,500 s elapsed gives 2 lives with 300 s left over;
        // starting from 2 lives, the start time moves forward 1,200 s, the bar reads 50 and the
        // text 05:00.
        long addLives = dtSeconds / 600;
        if (addLives > 0) {
            // Reaching 5 ends recovery: the start time is cleared and the gain is cut to what
            // fills up to 5, or to 0 when lives are already 5 or more.
            if (addLives >= 5 - lives) {
                running = false;
                PlayerInfo.getInfo().setRecoverStartTime(0);
                addLives = 5 - lives;
                if (addLives < 0) {
                    addLives = 0;
                }
            } else {
                // Moving the start only by whole periods keeps the partial progress toward the
                // next life.
                PlayerInfo.getInfo().setRecoverStartTime(startTime + addLives * 600 * 1000);
            }
            PlayerInfo.getInfo().setLives(lives + (int) addLives);
            ((Challenge) context).refreshPlayerInfo();
            GameStorage.save(context);
        }
        long remainSeconds = dtSeconds % 600;
        int progress;

        // Looked up once, on first use, and then cached.
        if (countdownText == null) {
            countdownText = (TextView) ((Activity) context).findViewById(R.id.tv_countdown);
        }
        String timeText;
        if (PlayerInfo.getInfo().getLives() < 5) {
            progress = (int) (progressScale * remainSeconds);
            setProgress(progress);
            // Time left until the next life is 600 minus the seconds into the period, so 130 s in
            // gives 07:50.
            long minutes = (600 - remainSeconds) / 60;
            long seconds = (600 - remainSeconds) % 60;
            timeText = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        } else {
            timeText = "00:00";
            setProgress(100);
        }
        countdownText.setText(timeText);

        // A CountdownTickRunnable is posted a second later only while running is set;
        // stopCountdown and a full recovery both clear it.
        if (running) {
            ((Activity) context).getWindow().getDecorView()
                    .postDelayed(new CountdownTickRunnable(this), 1000);
        }
    }
}
