/*
 * Builds the post-race ranking screen for a normal race and credits its coin reward. The
 * constructor sets qualified from the rank, computes the reward, inflates the layout, records the
 * rank, adds the reward to the player's gold and binds the three buttons. The on-screen sequence
 * is driven by callers and animation listeners. getRootView starts the title animation. showResult
 * goes either to the rank badge or to the failure panel and the three reward rows. The last row's
 * listener opens the result panel, and when that panel's animation ends a qualified result starts
 * a RewardCountTask thread. Fields such as progress, finished, qualified and starCount are
 * package-visible so those listener and task classes can read and change them.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.report.Report;

import java.lang.reflect.Field;

public class RaceResultView {
    /**
     * -1 means counting has not begun; the first updateProgress call sets 0 instead of adding a
     * step.
     */
    int progress = -1;
    Activity activity;
    /**
     * getRewardLevel returns level 1 for any track id found here, before checking task completion.
     */
    private int[] ids;
    private ViewGroup rootGroup;
    /**
     * Finishing place; only 1 to 3 count as qualified, so 0 and anything above 3 fail.
     */
    int rank;
    private int reward;
    /**
     * Increased by rebuildDigits by the digit count of reward; showScoreDigits can use it as the
     * number of digit views.
     */
    int starCount;
    /**
     * Set when updateProgress reaches its target or when the center or right button is clicked.
     */
    boolean finished;
    boolean qualified;
    private AlertDialog dialog;
    private View leftButton;
    private View centerButton;
    private View rightButton;

    public RaceResultView(Activity activity, int rank, int[] tops) {
        this.activity = activity;
        this.rank = rank;
        this.ids = tops;
        // The coin credit and rank record all happen here, during construction, before any view is
        // shown.
        setupRace();
        Challenge.markRevengeFlag(0);
    }

    /**
     * True only when the selected car is id 2 and car 2 is not owned; any other car id gives
     * false.
     */
    final boolean isCarLocked() {
        boolean flag = false;
        if (PlayerInfo.getInfo().CAR_ID == 2 && !Util.isCarOwned(2)) {
            flag = true;
        }
        return flag;
    }

    @SuppressLint("NewApi")
    final void showBuyDialog() {
        // A dialog is created only when none exists or the last one has closed, which keeps a
        // second dialog from opening over the first.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(activity, R.style.shopdiog).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_newbie_pack);
            ImageButton noButton = (ImageButton) window.findViewById(R.id.ibtn_newbie_pack_no);
            ImageButton buyButton = (ImageButton) window.findViewById(R.id.ibtn_newbie_pack_buy);

            noButton.setOnClickListener(new ResultDismissClickListener(this));
            buyButton.setOnClickListener(new ResultBuyClickListener(this));
        }
    }

    /**
     * Decimal digit at position p counted from the units: digitAt(1, 4827) computes 4827 / 10 =
     * 482, then 482 % 10 = 2.
     */
    private int digitAt(int p, int value) {
        return (int) (value / Math.pow(10.0D, p)) % 10;
    }

    /**
     * Steps by 888 per call after an initial 0 and clamps on overshoot: with target 2000 the calls
     * give 0, 888, 1776, then 2664 clamped to 2000, which sets finished.
     */
    void updateProgress(int target) {
        if (progress == -1) {
            progress = 0;
        } else {
            progress += 888;
        }
        if (progress >= target) {
            progress = target;
            finished = true;
        }
    }


    /**
     * Starts alpha_1s_ease_out on the view and gives a HideThenCallAnimListener both this screen
     * and the view.
     */
    private void playFadeIn(View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_1s_ease_out);
        anim.setAnimationListener(new HideThenCallAnimListener(this, view));
        view.startAnimation(anim);
    }

    /**
     * A null dialog is ignored. If the reflective write of mShowing fails, the stack trace is
     * printed and dismiss still runs.
     */
    void dismissDialog(boolean result) {
        if (dialog != null) {
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }


    /**
     * Level 1 if trackId is in ids, otherwise 2 if Util.isTaskDone reports the task done on the
     * current map and index, otherwise 0. The ids check comes first, so a track that matches both
     * gets 1.
     */
    private int getRewardLevel(int trackId) {
        int result = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == trackId) {
                result = 1;
                return result;
            }
        }
        if (Util.isTaskDone(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId)) {
            result = 2;
        }
        return result;
    }

	/**
	 * Called from setupRace, so the reward is added and saved before any result animation plays.
	 */
	private void grantCoins() {
		PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + reward);
		GameStorage.save(activity);
		Report.Charge.onCoinReward(reward, "普通赛" + PlayerInfo.getInfo().MAP_ID + "获得金币");
	}
	
	/**
	 * 按位显示当前进度数字
	 * @param digitCount
	 */
	final void showScoreDigits(int digitCount) {
        // Fills digits right to left: with progress 305 and three children, i=0 puts 5 in child 2,
        // i=1 puts 0 in child 1 and i=2 puts 3 in child 0. The group needs at least digitCount
        // children.
        ViewGroup digitGroup = (ViewGroup) rootGroup.findViewById(2131493182);
        for (int i = 0; i < digitCount; i++) {
            digitGroup.getChildAt(digitCount - 1 - i).setBackgroundResource(Util.getDigitDrawable(digitAt(i, progress)));
        }
    }

	private void setupRace() {
		if (rank != 0 && rank <= 3) {
			qualified = true;
		} else {
			qualified = false;
		}
		// computeReward must precede grantCoins, and inflateView must precede bindButtons, which
		// looks its buttons up in rootGroup.
		computeReward();
		inflateView();
		//更新玩家信息
        PlayerInfo.recordRank(rank);
		grantCoins();
		bindButtons();
	}

	@SuppressLint("ResourceAsColor")
	private void fillRankRow(int trackId) {
		// trackId selects which row's views to use, and the reward level decides how they are
		// drawn.
		int st = getRewardLevel(trackId);
		TextView mapLabel;
		TextView rewardLabel;
		View labelBackground;
		View rankBadge;
		ViewGroup rankGroup;
		View fullBadge;
		switch (trackId) {
		case 1:
			mapLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_1st_0);
			rewardLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_1st_1);
			labelBackground = rootGroup.findViewById(R.id.ingame_rank_1st_2);
			rankBadge = rootGroup.findViewById(R.id.ingame_rank_1st_3);
			rankGroup = (ViewGroup) rootGroup.findViewById(R.id.ingame_rank_1st_4);
			fullBadge = rootGroup.findViewById(R.id.ingame_rank_1st_extra);
			break;
		case 2:
			mapLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_2nd_0);
			rewardLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_2nd_1);
			labelBackground = rootGroup.findViewById(R.id.ingame_rank_2nd_2);
			rankBadge = rootGroup.findViewById(R.id.ingame_rank_2nd_3);
			rankGroup = (ViewGroup) rootGroup.findViewById(R.id.ingame_rank_2nd_4);
			fullBadge = rootGroup.findViewById(R.id.ingame_rank_2nd_extra);
			break;
		case 3:
			mapLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_3rd_0);
			rewardLabel = (TextView) rootGroup.findViewById(R.id.ingame_rank_3rd_1);
			labelBackground = rootGroup.findViewById(R.id.ingame_rank_3rd_2);
			rankBadge = rootGroup.findViewById(R.id.ingame_rank_3rd_3);
			rankGroup = (ViewGroup) rootGroup.findViewById(R.id.ingame_rank_3rd_4);
			fullBadge = rootGroup.findViewById(R.id.ingame_rank_3rd_extra);
			break;
		default:
			// Only track ids 1 to 3 have rows; any other id throws.
			throw new RuntimeException("this is error state=" + -1);
		}
		// Level 0 draws an unfilled row with the reward amount and gold icon. Level 1 draws a
		// filled row with the amount. Level 2 draws the full row with white text and hides the
		// rank group.
		switch (st) {
		case 0: // 未获得
			mapLabel.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId));
			labelBackground.setBackgroundResource(R.drawable.ingame_rank_unfilled_bg);
			rankBadge.setBackgroundResource(R.drawable.ingame_rank_unfilled_3rd);
			rewardLabel.setText(String.valueOf(Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId)));
			fullBadge.setBackgroundResource(R.drawable.toast_gold);
			break;
		case 1: // 首次完成
			mapLabel.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId));
			labelBackground.setBackgroundResource(R.drawable.ingame_rank_filled_bg);
			rankBadge.setBackgroundResource(R.drawable.ingame_rank_filled_3rd);
			rewardLabel.setText(String.valueOf(Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId)));
			break;
		case 2: // 已完成
			mapLabel.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, trackId));
			mapLabel.setTextColor(activity.getResources().getColor(R.color.white));
			labelBackground.setBackgroundResource(R.drawable.ingame_rank_full_bg);
			rankGroup.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error state=" + st);
		}
	}

	/**
	 * Runs when the third reward row's animation ends. The listener is attached after
	 * startAnimation, which still lets it receive the end callback.
	 */
	final void showResultPanel() {
		// 合格或者不合格，都更新成绩条
		refreshBadge();

		final View resultBg = rootGroup.findViewById(R.id.ingame_rank_result_panel);
		resultBg.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_pivot_center_y);
		resultBg.startAnimation(animation);
		animation.setAnimationListener(new ResultAnimationListener(this));
	}

	/**
	 * Qualified shows next level. A failed race shows the lock-car image when isCarLocked is true,
	 * and retry otherwise.
	 */
	private void setBadgeBackground() {
		if (qualified) {
			rootGroup.findViewById(R.id.ingame_rank_next_race_btn).setBackgroundResource(R.drawable.btn_next_level);
		} else {
			if (isCarLocked()) {
				rootGroup.findViewById(R.id.ingame_rank_next_race_btn).setBackgroundResource(R.drawable.btn_lockcar);
			} else {
				rootGroup.findViewById(R.id.ingame_rank_next_race_btn).setBackgroundResource(R.drawable.btn_retry);
			}
		}
	}

	
	/**
	 * The digit views are rebuilt before the gold view bounces in, and ShowThenFinishAnimListener
	 * handles the end of that bounce.
	 */
	final void playGoldAnimation() {
		Log.i("finish", "finishGoldAnim1()");
		final View gold = rootGroup.findViewById(R.id.ingame_rank_top_gold);

        rebuildDigits();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bounceinelastic_both);
        gold.startAnimation(anim);
        anim.setAnimationListener(new ShowThenFinishAnimListener(this, gold));
	}

	/**
	 * Adds one image per decimal digit of reward: 1250 divides to 125, 12, 1, 0, giving four
	 * images. A reward of 0 or less adds none.
	 */
	private void rebuildDigits() {
        ViewGroup container = (ViewGroup) rootGroup.findViewById(2131493182);
        container.removeAllViews();
        int r = reward;
        while (r > 0) {
            r /= 10;
            starCount += 1;
        }
        for (int i = 0; i < starCount; i++) {
            ImageView aStar = new ImageView(activity);
            aStar.setBackgroundResource(R.drawable.onestar);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(-10, 0, 0, 0);
            // The first image keeps default params; each later one gets a -10 left margin.
            if (i != 0) {
                aStar.setLayoutParams(lp);
            }
            container.addView(aStar);
        }
    }

	private void refreshBadge() {
		setBadgeBackground();
	}

	/**
	 * Only a qualified result reveals panel 2131493175 and starts its slide-in and bonus effect
	 * together.
	 */
	final void playBonus() {
		if (qualified) {
			View bonusPanel = rootGroup.findViewById(2131493175);
			bonusPanel.setVisibility(View.VISIBLE);
			animateSlideIn();
			playBonusEffect();
		}
	}

	private void animateSlideIn() {
		final View bonus = rootGroup.findViewById(R.id.ingame_rank_top_bonus);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
		bonus.startAnimation(anim);
		anim.setAnimationListener(new AnimEndLoadAnimListener(this, bonus));
	}

	/**
	 * Any rank outside 1 to 3 throws, so this runs only on the qualified path that showResult
	 * takes.
	 */
	private void animateRankBadge() {
		ImageView rank_badge = (ImageView) rootGroup.findViewById(R.id.ingame_rank_top_2nd);
		switch (rank) {
		case 1:
            rank_badge.setBackgroundResource(R.drawable.rank_top1);
            break;
		case 2:
			rank_badge.setBackgroundResource(R.drawable.rank_top2);
			break;
		case 3:
			rank_badge.setBackgroundResource(R.drawable.rank_top3);
			break;
		default:
			throw new RuntimeException("名次错误: " + rank);
		}
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fadein_e500);
		animation.setAnimationListener(new ImageFadeInAnimListener(this, rank_badge));
		rank_badge.startAnimation(animation);
	}
	
	
	/**
	 * 设定合格或者不合格的图片
	 */
	private void animateResultTitle() {
		ImageView title = (ImageView) rootGroup.findViewById(R.id.ingame_rank_result);
		if (qualified) {
			title.setBackgroundResource(R.drawable.raceresult_fg_win);
			SoundManager.getInstance().play(R.raw.result_win);
			// The retry button appears only after a win by a player whose bonus pack count is 0.
			if(PlayerInfo.getInfo().getBonusPackCount() == 0)
			{
				showRetryButton();
			}
			
		} else {
			title.setBackgroundResource(R.drawable.raceresult_fg_failure);
			SoundManager.getInstance().play(R.raw.result_lose);
		}
		playFadeIn(title);
	}
	
	private void showRetryButton() {
		
		ImageButton retryBtn = (ImageButton) rootGroup.findViewById(R.id.btn_result_retry);
		retryBtn.setVisibility(View.VISIBLE);
		retryBtn.setOnClickListener(new NewbiePackDialogClickListener(this));
		
	}
	

	private void playBonusEffect() {
		SoundManager.getInstance().play(R.raw.result_ok);
		final View bonusAnim = rootGroup.findViewById(R.id.ingame_rank_top_bonus_anim);
		bonusAnim.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.orion_bonus_diamond);
		// The effect begins 500 ms after it starts; HideViewAnimListener receives the view for the
		// end of the effect.
		anim.setStartOffset(500);
		bonusAnim.startAnimation(anim);
		anim.setAnimationListener(new HideViewAnimListener(this, bonusAnim));
	}

	final void showTopText() {
		ImageView topTextView = (ImageView) rootGroup.findViewById(R.id.ingame_rank_top_text);
		if (qualified) {
			topTextView.setBackgroundResource(R.drawable.rt_congratulations);
		} else {
			topTextView.setBackgroundResource(R.drawable.rt_fail);
		}
		topTextView.setVisibility(View.VISIBLE);
		Log.i("finish", "出现了topText");
	}


	final void startGoldCount() {
		SoundManager.getInstance().play(R.raw.result_gold, true);
		// The reward is captured now and the count runs on a new thread while the gold sound
		// loops.
		int finalGoldValue = reward;
		new Thread(new RewardCountTask(this, finalGoldValue)).start();
	}

	
	/**根据排名获取奖励**/
	private void computeReward() {
		// The base reward comes from the rank's entry and passes through PlayState.adjustReward,
		// then is doubled when the player has a bonus pack: if adjustReward returns 120, the
		// reward becomes 240.
		this.reward = Util.getRankReward(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, rank);
		this.reward = PlayState.adjustReward(reward);
		if(PlayerInfo.getInfo().getBonusPackCount() > 0)
		{
			this.reward = this.reward * 2;
		}
	}

	private void bindButtons() {
		leftButton = rootGroup.findViewById(R.id.ingame_rank_start_race_btn);
		centerButton = rootGroup.findViewById(2131493213);
		rightButton = rootGroup.findViewById(R.id.ingame_rank_next_race_btn);
		leftButton.setOnClickListener(new StartRaceClickListener(this));
		centerButton.setOnClickListener(new ResultNextClickListener(this));
		rightButton.setOnClickListener(new ResultActionClickListener(this));
	}

	private void inflateView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootGroup = (ViewGroup) inflater.inflate(R.layout.challenge_rank_layout, null);
	}

	final boolean isFinished() {
		return finished;
	}
	/**使三行显示出来**/
	final void showNextArea() {
		View area = rootGroup.findViewById(R.id.ingame_rank_next_race_area);
		area.setVisibility(View.VISIBLE);
		animateRewardRows();
	}

	private void showFailPanel() {
		rootGroup.findViewById(R.id.ingame_rank_failure_panel).setVisibility(View.VISIBLE);
		this.showNextArea();
	}

	/**
	 * All three rows are filled first, then each bounces in with offsets of 0, 250 and 500 ms.
	 * Only the listener for index 2 opens the result panel.
	 */
	private void animateRewardRows() {
		fillRankRow(1);
		fillRankRow(2);
		fillRankRow(3);
		final View[] rows = { rootGroup.findViewById(R.id.ingame_rank_1st), rootGroup.findViewById(R.id.ingame_rank_2nd), rootGroup.findViewById(R.id.ingame_rank_3rd) };
		for (int i = 0; i < 3; i++) {
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bounceinelastic_both);
			anim.setStartOffset(250 * i);
			anim.setAnimationListener(new RewardRowAnimationListener(this, i, rows));
			rows[i].startAnimation(anim);
		}
	}

	private void playRankAnim() {
		animateRankBadge();
	}

	void updateStarBar() {
		// The multiplier is 1 by default, 2 in reward mode 1, and doubled again with a bonus pack,
		// so it is at most 4. A value of 1 hides the bar; otherwise currentStar takes that index
		// of the ten-entry drawable table.
		int starCount = 1;
		if (PlayState.getRewardMode() == 1) {
			starCount = 2;
		}
		if (PlayerInfo.getInfo().getBonusPackCount() > 0) {
			starCount = starCount * 2;
		}
		View starBarPanel = rootGroup.findViewById(R.id.ingame_rank_top_star_panel);
		View lastStar = rootGroup.findViewById(R.id.ingame_rank_top_last_star);
		View currentStar = rootGroup.findViewById(R.id.ingame_rank_top_current_star);
		if (starCount <= 1) {
			starBarPanel.setVisibility(View.GONE);
			lastStar.setVisibility(View.GONE);
			currentStar.setVisibility(View.GONE);
		} else {
			currentStar.setBackgroundResource((new int[] { 2130837861, 2130837862, 2130837863, 2130837864, 2130837865,
					2130837866, 2130837867, 2130837868, 2130837869, 2130837870 })[starCount]);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
			anim.setStartOffset(1000L);
			starBarPanel.setVisibility(View.VISIBLE);
			// One animation object, delayed 1000 ms, drives both starBarPanel and lastStar.
			starBarPanel.startAnimation(anim);
			lastStar.setVisibility(View.VISIBLE);
			lastStar.startAnimation(anim);
			currentStar.setVisibility(View.VISIBLE);
		}
	}

	public void showResult() {
		// Qualified shows view 2131493176 and starts the rank-badge fade. Failed shows the failure
		// panel and goes straight to the reward rows.
		if (qualified) {
			rootGroup.findViewById(2131493176).setVisibility(View.VISIBLE);
			playRankAnim();
		} else {
			rootGroup.findViewById(R.id.ingame_rank_failure_panel).setVisibility(View.VISIBLE);
			showFailPanel();
		}
	}

	/**
	 * Each call also plays the win or lose sound and starts the title animation, so it belongs to
	 * the one call that attaches the screen.
	 */
	public View getRootView() {
		animateResultTitle();
		return rootGroup;
	}

	public void buyItem(int tag) {
		final PayOrder order = new PayOrder();
		// A fresh PayOrder is paid for item tag, and NewbieGiftPayResult receives the outcome.
		PayManager.getSingleton().pay(order, tag, new NewbieGiftPayResult(this, tag));
		
	}
}
