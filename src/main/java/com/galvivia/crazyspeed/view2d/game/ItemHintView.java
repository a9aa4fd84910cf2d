/*
 * Drives overlay effects on views found in the given activity: side and centre banners, skill hint
 * strips, a fading coin panel, star animations, a flash image and a two-image blink. Each effect
 * makes its view visible and starts an animation, a delayed post or a thread. It then passes the
 * view to a helper class that holds a reference back to this object. Skill hints read the current
 * skill level from the captured SkillTree on each call, do nothing at level 0 and map levels 1 to
 * 5 to icons. The blink sequence keeps its progress in blinkCount, which restartBlink resets.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.belletra.f3d.audio.SoundManager;

public class ItemHintView
{
	private Activity activity;
	/**
	 * Taken once from PlayerInfo at construction. If the player info later gets a different
	 * SkillTree object, this field still points to the old one.
	 */
	private SkillTree skillTree;

	public ItemHintView(Activity activity)
	{
		this.activity = activity;
		skillTree = PlayerInfo.getInfo().skillTree;
	}

	/**
	 * Fills the hint strip with two icon backgrounds and a text, shows the strip and hands it and
	 * both icons to ThreeViewHideListener as the animation listener. The icons are made visible
	 * only when three is true. With false they keep their current visibility, although their
	 * backgrounds are still replaced.
	 */
	private void showItemHint(int resId1, int resId2, String text, boolean three)
	{
		View articleRoot = activity.findViewById(0x7f0c01c4);
		View leftView = activity.findViewById(0x7f0c01c5);
		leftView.setBackgroundResource(resId1);
		View rightView = activity.findViewById(0x7f0c01c6);
		rightView.setBackgroundResource(resId2);
		((TextView)activity.findViewById(0x7f0c01c7)).setText(text);
		if(three)
		{
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		}
		articleRoot.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 
		0x7f040024);
		animation.setAnimationListener(new ThreeViewHideListener(this, articleRoot, leftView, rightView));
		articleRoot.setAnimation(animation);
	}

	/**
	 * Accepts only levels 1 to 5. Any other value, including 0, throws, which is why every skill
	 * method returns early at level 0.
	 */
	private int levelIcon(int level)
	{
		switch(level)
		{
		case 1:
			return 0x7f020192;
		case 2:
			return 0x7f020193;
		case 3:
			return 0x7f020194;
		case 4:
			return 0x7f020195;
		case 5:
			return 0x7f020196;
		}
		throw new RuntimeException("the level is error");
	}

	/**
	 * Writes the amount as decimal text, then fades the coin panel from transparent to opaque over
	 * 1000 ms, with HideViewOnEnd as the listener.
	 */
	private void showCoins(int coins)
	{
		((TextView)activity.findViewById(0x7f0c01cd)).setText((new StringBuilder()).append(coins).toString());
		View view = activity.findViewById(0x7f0c01cc);
		view.setVisibility(View.VISIBLE);
		AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
		alphaanimation.setDuration(1000L);
		alphaanimation.setAnimationListener(new HideViewOnEnd(this, view));
		view.setAnimation(alphaanimation);
	}
	
	/**
	 * Steps 0 to 7 alternate the two images: even steps show the first image and odd steps the
	 * second. Each of these steps posts AnimationStepTask 100 ms later. From step 8 on, both
	 * images become GONE. Example: step 3 shows only the second image.
	 */
	final void blink()
	{
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01ca);
		ImageView imageview1 = (ImageView)activity.findViewById(0x7f0c01cb);
		// Returns before blinkCount changes when either image is missing from the current layout.
		if(imageview == null || imageview1 == null)
			return;
		if(blinkCount < 8)
		{
			if(blinkCount % 2 == 0)
			{
				imageview.setVisibility(View.VISIBLE);
				imageview1.setVisibility(View.INVISIBLE);
			} else
			{
				imageview.setVisibility(View.INVISIBLE);
				imageview1.setVisibility(View.VISIBLE);
			}
			imageview.postDelayed(new AnimationStepTask(this), 100L);
		} else
		{
			imageview.setVisibility(View.GONE);
			imageview1.setVisibility(View.GONE);
		}
		// Keeps counting past 8, so later calls only hide the images again until restartBlink sets
		// the count back to 0.
		blinkCount++;
	}
	/**
	 * Blink progress shared by blink and restartBlink, starting at 0.
	 */
	private int blinkCount;
	/**
	 * Wrap-content banner, horizontally centred (RelativeLayout rule 14), with its top at one
	 * seventh of the screen height. Example: 1280 px gives 1280 / 7 = 182 by integer division. It
	 * uses the same view as showLeftBanner and showMiddleBanner, so a new call restyles a banner
	 * that may still be animating.
	 */
	public void showBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c3);
		imageview.setBackgroundResource(0x7f020140);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(14);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 
		0x7f040022);
		animation.setAnimationListener(new FadeOutAnimationListener(this, imageview));
		imageview.startAnimation(animation);
	}

	/**
	 * The only helper here started on its own thread rather than through an animation listener or
	 * a post: DelayedHideTask receives the view.
	 */
	public void showFlash(int i)
	{
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c1);
		imageview.setBackgroundResource(i);
		imageview.setVisibility(View.VISIBLE);
		(new Thread(new DelayedHideTask(this, imageview))).start();
	}

	/**
	 * iconRes is a drawable resource, and 0 shows nothing. The five flags choose which star
	 * slots animate.
	 */
	public void showStartAnimation(int iconRes, boolean star1, boolean star2, boolean star3, boolean star4, boolean star5)
	{
		if(iconRes == 0)
			return;
		View view = activity.findViewById(0x7f0c015f);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c0161);
		ImageView imageview1 = (ImageView)activity.findViewById(0x7f0c0160);
		// Both image views must exist in the current layout, or the call ends before anything is
		// shown.
		if(imageview == null || imageview1 == null)
			return;
		imageview.setBackgroundResource(iconRes);
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040021);
		animation.setAnimationListener(new AnimationGoneListener(this, view));
		view.setAnimation(animation);
		imageview1.setAnimation(AnimationUtils.loadAnimation(activity, 0x7f040017));
		// starFly, selectedStars and newStars are parallel arrays: flag i animates starFly[i] and
		// selectedStars[i]. In 500 ms, each chosen fly view rises 30 px while fading out. Each
		// chosen selected star scales to 1.8 times from its top-left corner, dims to 0.3 alpha and
		// moves 9 px up and left.
		int starFly[] = {
		0x7f0c01d4, 0x7f0c01d6, 0x7f0c01d7, 0x7f0c01d8, 0x7f0c01d5
		};
		int selectedStars[] = {
		0x7f0c01bb, 0x7f0c01ab, 0x7f0c01b0, 0x7f0c01b5, 0x7f0c01c0
		};
		boolean newStars[] = {
		star1, star2, star3, star4, star5
		};
		for(int i = 0; i < newStars.length; i++)
			if(newStars[i])
			{
				View view1 = activity.findViewById(starFly[i]);
				view1.setVisibility(View.VISIBLE);
				AnimationSet animationset = new AnimationSet(true);
				AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
				alphaanimation.setDuration(500L);
				TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -30F);
				translateanimation.setDuration(500L);
				// The listener sits on the translate part. Every part lasts 500 ms, so it fires
				// when the whole set ends.
				translateanimation.setAnimationListener(new AnimationInvisibleListener(this, view1));
				animationset.addAnimation(translateanimation);
				animationset.addAnimation(alphaanimation);
				view1.startAnimation(animationset);
				View view2 = activity.findViewById(selectedStars[i]);
				AnimationSet animationset1 = new AnimationSet(true);
				AlphaAnimation alphaanimation1 = new AlphaAnimation(1.0F, 0.3F);
				alphaanimation1.setDuration(500L);
				ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 1.8F, 1.0F, 1.8F);
				scaleanimation.setDuration(500L);
				TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, -9F, 0.0F, -9F);
				translateanimation1.setDuration(500L);
				translateanimation1.setAnimationListener(new AnimationFadeEndListener(this, view2));
				animationset1.addAnimation(scaleanimation);
				animationset1.addAnimation(alphaanimation1);
				animationset1.addAnimation(translateanimation1);
				view2.startAnimation(animationset1);
			}

	}

	/**
	 * The hint appears only when skill 32 has a level, and str follows a fixed prefix in the text.
	 */
	public void showSkillItem(String str)
	{
		int i = skillTree.getLevel(32);
		if(i == 0)
			return;
		showItemHint(0x7f0202d5, levelIcon(i), (new StringBuilder()).append("\u5438\u6536\u9053\u5177:").append(str).toString(), 
			true);
	}

	/**
	 * Same placement and view as showBanner, but with another drawable and ClearAndHideOnEnd as
	 * the listener.
	 */
	public void showLeftBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c3);
		imageview.setBackgroundResource(0x7f020142);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(14);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 
		0x7f040022);
		animation.setAnimationListener(new ClearAndHideOnEnd(this, imageview));
		imageview.startAnimation(animation);
	}

	/**
	 * Right-aligned (RelativeLayout rule 11) on a second banner view. showRightBannerAlt,
	 * showTimedRightBanner and showEndBanner reuse this view with other drawables and listeners.
	 */
	public void showRightBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c2);
		imageview.setBackgroundResource(0x7f020191);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(11);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 0x7f04001f);
		animation.setAnimationListener(new ClearAndHideImageOnEnd(this, imageview));
		imageview.startAnimation(animation);
	}

	/**
	 * Same placement and view as showBanner, but with another drawable and ClearAndHideAfterSpin
	 * as the listener.
	 */
	public void showMiddleBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c3);
		imageview.setBackgroundResource(0x7f020125);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(14);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 
		0x7f040022);
		animation.setAnimationListener(new ClearAndHideAfterSpin(this, imageview));
		imageview.startAnimation(animation);
	}

	public void restartBlink()
	{
		// The reset must come first, because blink does nothing visible once the count has passed
		// 7.
		blinkCount = 0;
		blink();
	}

	/**
	 * Shows the hint image and posts HintHideTask to run 800 ms later.
	 */
	public void showHint()
	{
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c9);
		imageview.setVisibility(View.VISIBLE);
		imageview.postDelayed(new HintHideTask(this, imageview), 800L);
	}

	public void showRightBannerAlt()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c2);
		imageview.setBackgroundResource(0x7f020190);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(11);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 0x7f04001f);
		animation.setAnimationListener(new ClearAndHideAfterFade(this, imageview));
		imageview.startAnimation(animation);
	}

	/**
	 * The level of skill 22 selects a gold amount from skill22's level info. That one number feeds
	 * both the coin panel and the hint text.
	 */
	public void showCoinSkill()
	{
		int i = skillTree.getLevel(22);
		if(i != 0)
		{
			int coins = ToolRegistry.skill22.getLevelInfo(i).gold;
			showCoins(coins);
			showItemHint(0x7f02020b, levelIcon(i), (new StringBuilder()).append("\u83B7\u5F97\u91D1\u5E01").append(coins).toString(), true);
		}
	}

	public void showSlowdownSkill()
	{
		int i = skillTree.getLevel(21);
		if(i != 0)
		{
			// Seconds are the skill value divided by 1000; for example, 3000 shows as 3.0.
			float f = ToolRegistry.skill21.getValue(i) / 1000L;
			showItemHint(0x7f02020d, levelIcon(i), (new StringBuilder()).append("\u654C\u4EBA\u505C\u6ECE").append(f).append("\u79d2").toString(), true);
		}
	}

	public void showOverShootSkill()
	{
		// Passes false, so this call leaves the icon views' visibility unchanged.
		int i = skillTree.getLevel(13);
		if(i != 0)
			showItemHint(0x7f02020f, levelIcon(i), "\u8D85\u51FA\u5C04\u7A0B\uFF01", false);
	}

	public void showBoostSkill()
	{
		int i = skillTree.getLevel(11);
		if(i != 0)
		{
			// Seconds are truncated to a whole number before becoming a float, so a value of 2500
			// shows as 2.0.
			float j = (int)(ToolRegistry.skill11.getLevelInfo(i).value / 1000L);
			showItemHint(0x7f02020f, levelIcon(i), (new StringBuilder()).append("\u89e6\u53d1\u52a0\u901f\uFF01\u6301\u7eed").append(j).append("\u79d2").toString(), true);
		}
	}

	public void showSlowSkill()
	{
		int i = skillTree.getLevel(12);
		if(i != 0)
		{
			// Same text layout as showSlowdownSkill, but driven by skill 12 and a different icon.
			float f = ToolRegistry.skill12.getValue(i) / 1000L;
			showItemHint(0x7f020211, levelIcon(i), (new StringBuilder()).append("\u654C\u4EBA\u505C\u6ECE").append(f).append("\u79D2").toString(), true);
		}
	}

	/**
	 * Plays a sound and slides the image in from the left for 500 ms, then holds it until 1500 ms.
	 * It then slides the image right by half the screen plus half the drawable width for 500 ms.
	 * Example: screen 1080 px and a 200 px drawable give a start offset of -1080 + 100 = -980 and
	 * an exit shift of 100 + 540 = 640.
	 */
	public void showSlideIn()
	{
		SoundManager.getInstance().play(0x7f050012);
		int i = activity.getResources().getDrawable(0x7f02013a).getIntrinsicWidth();
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c1);
		imageview.setBackgroundResource(0x7f02013a);
		imageview.setVisibility(View.VISIBLE);
		AnimationSet animationset = new AnimationSet(true);
		float f = -AppInitializer.screenWidth + i / 2;
		TranslateAnimation translateanimation = new TranslateAnimation(f, 0.0F, 0.0F, 0.0F);
		translateanimation.setDuration(500L);
		int j = AppInitializer.screenWidth / 2;
		float f1 = i / 2 + j;
		TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, f1, 0.0F, 0.0F);
		translateanimation1.setStartOffset(1500L);
		translateanimation1.setDuration(500L);
		animationset.addAnimation(translateanimation);
		animationset.addAnimation(translateanimation1);
		animationset.setAnimationListener(new HideImageOnEnd(this, imageview));
		imageview.startAnimation(animationset);
	}

	/**
	 * Right-aligned banner whose view goes both to ClearAndHideAfterPulse and to a new thread
	 * running TimedBannerHideTask.
	 */
	public void showTimedRightBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c2);
		imageview.setBackgroundResource(0x7f02013f);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(11);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 
		0x7f040020);
		animation.setAnimationListener(new ClearAndHideAfterPulse(this, imageview));
		imageview.startAnimation(animation);
		(new Thread(new TimedBannerHideTask(this, imageview))).start();
	}

	/**
	 * Right-aligned banner on the shared right view, with ClearAnimationListener attached as its
	 * animation listener.
	 */
	public void showEndBanner()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		ImageView imageview = (ImageView)activity.findViewById(0x7f0c01c2);
		imageview.setBackgroundResource(0x7f020141);
		layoutparams.topMargin = AppInitializer.screenHeight / 7;
		layoutparams.addRule(11);
		imageview.setLayoutParams(layoutparams);
		imageview.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, 0x7f04001f);
		animation.setAnimationListener(new ClearAnimationListener(this, imageview));
		imageview.startAnimation(animation);
	}
}
