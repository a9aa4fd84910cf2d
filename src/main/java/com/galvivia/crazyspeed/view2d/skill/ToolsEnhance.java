/*
 * Runs the skill-upgrade screen of a racing game: a grid of skill buttons, an info panel for the
 * selected skill and the player's item counts. Skill levels are read from and written to
 * PlayerInfo's skill tree through the static skillIds map, which links a button's view id to a
 * numeric skill id. Stats and upgrade prices come from ToolRegistry, and showing a skill stores
 * its next price in the upgradeCost field. Clicks go to listener classes in this package that are
 * handed this activity. A guided mode started by the "instruction" extra disables the buttons and
 * moves the step counter through eight stages, with Back blocked until the end.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.items.GoldChance;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.Logger2;

/**
 * Package-private fields and methods here are reachable from the click and dialog listener classes
 * built below, which share this package and receive this activity in their constructors.
 */
public class ToolsEnhance extends BaseGameActivity {
	/**
	 * Tutorial stage numbers 1 to 8, compared against step in advanceTutorial and onBackPressed;
	 * the values must be consecutive because advanceTutorial moves between stages with step++.
	 */
	private static int stepOne = 1;
	private static int stepTwo = 2;
	private static int stepThree = 3;
	private static int stepFour = 4;
	private static int stepFive = 5;
	private static int stepSix = 6;
	private static int stepSeven = 7;
	private static int stepEight = 8;
	/**
	 * Skill button whose selection icon showSelectedLabel draws; onCreate sets it to the first
	 * upgradeable button so the info panel has content as soon as the screen opens.
	 */
	View selectedTool = null;
	boolean enabledFlag = false;
	/**
	 * Price of the next level of the skill last shown by showSkillInfo, in whole gold. The
	 * registry price counts units of ten thousand, so a price of 3, shown as 3万, is stored here as
	 * 30000. Only the below-top branch of an upgradeable skill writes it, so showing a maxed or
	 * fixed skill leaves the previous value in place.
	 */
	int upgradeCost = 0;
	/**
	 * True while the guided walkthrough runs; onCreate sets it from the "instruction" extra and
	 * stage eight of advanceTutorial clears it. onBackPressed reads it to decide whether Back is
	 * ignored.
	 */
	boolean instructionMode = false;
	/**
	 * Set from the "flag" extra; when true, Back opens the Challenge screen before this one
	 * finishes.
	 */
	private boolean fromChallenge = false;

	/**
	 * Next tutorial stage to run. advanceTutorial runs the branch for this value and then
	 * increments it, so after stage eight it holds 9 and any later call matches no branch.
	 */
	private int step = stepOne;
	/**
	 * Maps a button view id to the skill id used by PlayerInfo's skill tree and ToolRegistry. It
	 * holds only the twelve upgradeable buttons, and getSkillLevel throws for any other id, so the
	 * five fixed skills must never be passed to it.
	 */
	private static SparseIntArray skillIds = null;

	static {
		// Filled when the class loads, so the static hasAnySkillUpgraded can use the map before
		// any instance of this screen exists.
		initSkillIds();
	}

	/**
	 * Set-up order matters: layout first, then the tile levels, the listeners, the first selection
	 * with its panel and icon, and last the guided mode and store button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because every findViewById below depends on the content view being set.
		initLayout();
		// Draws every tile's level before any click; this needs skillIds, which the static block
		// has already filled.
		refreshSkillLabels(null);// 刷新技能标识为等级
		bindClickListeners();

		selectedTool = findViewById(R.id.btn_skill_rocket_m1);// 选择第一个技能
		showSkillInfo(selectedTool);// 显示第一个技能信息
		showSelectedLabel();// 显示选择标识
		// The shoot and oil tool slots of the shared layout are hidden on this screen.
		findViewById(R.id.layout_toolSlotShoot).setVisibility(View.GONE);
		findViewById(R.id.layout_toolSlotOil).setVisibility(View.GONE);
		// 向导模式
		Intent intent = getIntent();
		// Both extras default to false, so an intent without them opens the normal, unguided
		// screen.
		instructionMode = intent.getBooleanExtra("instruction", false);
		fromChallenge = intent.getBooleanExtra("flag", false);
		if (instructionMode) {
			// Every button is disabled before stage one; later stages enable single buttons, and
			// stage eight enables them all again.
			setButtonsEnabled(false);
			// Runs stage one, which opens the first confirmation dialog and moves step to 2.
			advanceTutorial();
		}
		// Chooses the store button art from the hint count and binds its listener; onResume
		// repeats this.
		setupStoreButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here picks up item and hint-count changes made while another screen, such as
		// the gold store, was in front.
		refreshPlayerItems();// 刷新玩家道具界面
		setupStoreButton();
	}

	/**
	 * Takes the clicked View so it can serve as a click handler. The music flag is set before
	 * leaving, as onBackPressed also does, and this screen is not finished, so the store returns
	 * here.
	 */
	public void store(View view) {
		GameStorage.keepMusicPlaying = true;
		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);// 打开购买金币界面
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the guide is active, except when step equals 8, the state after
		// stage seven has run and before stage eight runs. After stage eight, instructionMode is
		// false and Back works normally.
		if (instructionMode && step != stepEight) {
			// 引导模式没有完结不允许返回
		} else {
			GameStorage.keepMusicPlaying = true;
			// Challenge is started before finish, so leaving a screen opened from a challenge
			// shows the challenge screen.
			if (fromChallenge) {
				// 若来自挑战则到挑战界面
				Intent intent = new Intent(ToolsEnhance.this, Challenge.class);
				startActivity(intent);
			}
			finish();// 若不是引导或则为最后一步则后退
		}
	}

	/**
	 * 建立技能按钮与技能编号的对应关系
	 */
	private static void initSkillIds() {
		// The null check makes a repeat call keep the existing map; capacity 12 matches the twelve
		// entries put below.
		if (skillIds == null) {
			skillIds = new SparseIntArray(12);
			// The tens digit of each skill id matches the group that shortenLastUsedTime and
			// getGroupDuration use: ids 11 to 14 are group 0, 21 to 23 group 1, 31 to 33 group 2,
			// and 41 to 42 group 3.
			skillIds.put(R.id.btn_skill_rocket_m1, 11);
			skillIds.put(R.id.btn_skill_laser_m1, 13);
			skillIds.put(R.id.btn_skill_rocket_m2, 12);
			skillIds.put(R.id.btn_skill_laser_m2, 14);
			skillIds.put(R.id.btn_skill_mine_m1, 21);
			skillIds.put(R.id.btn_skill_mine_m2, 22);
			skillIds.put(R.id.btn_skill_mine_m3, 23);
			skillIds.put(R.id.btn_skill_wall_m1, 31);
			skillIds.put(R.id.btn_skill_wall_m2, 32);
			skillIds.put(R.id.btn_skill_wall_m3, 33);
			skillIds.put(R.id.btn_skill_enlarge_m2, 41);
			skillIds.put(R.id.btn_skill_tornados_m1, 42);
		}
	}

	/**
	 * Maps each of the seventeen skill buttons, fixed ones included, to the view id of its
	 * selection icon. Any other id yields -1, which showSelectedLabel and hideLabel treat as
	 * nothing to show or hide.
	 */
	private int getRelatedViewId(View v) {
		int ret = -1;
		switch (v.getId()) {
		case R.id.btn_skill_rocket:
			ret = R.id.iconSelected_rocket;
			break;
		case R.id.btn_skill_rocket_m1:
			ret = R.id.iconSelected_rocket_m1;
			break;
		case R.id.btn_skill_rocket_m2:
			ret = R.id.iconSelected_rocket_m2;
			break;
		case R.id.btn_skill_laser_m1:
			ret = R.id.iconSelected_laser_m1;
			break;
		case R.id.btn_skill_laser_m2:
			ret = R.id.iconSelected_laser_m2;
			break;
		case R.id.btn_skill_bomb_m1:
			ret = R.id.iconSelected_bomb_m1;
			break;
		case R.id.btn_skill_mine_m1:
			ret = R.id.iconSelected_mine_m1;
			break;
		case R.id.btn_skill_mine_m2:
			ret = R.id.iconSelected_mine_m2;
			break;
		case R.id.btn_skill_mine_m3:
			ret = R.id.iconSelected_mine_m3;
			break;
		case R.id.btn_skill_blake:
			ret = R.id.iconSelected_blake;
			break;
		case R.id.btn_skill_wall_m1:
			ret = R.id.iconSelected_wall_m1;
			break;
		case R.id.btn_skill_wall_m2:
			ret = R.id.iconSelected_wall_m2;
			break;
		case R.id.btn_skill_wall_m3:
			ret = R.id.iconSelected_wall_m3;
			break;
		case R.id.btn_skill_enlarge_m1:
			ret = R.id.iconSelected_enlarge_m1;
			break;
		case R.id.btn_skill_enlarge_m2:
			ret = R.id.iconSelected_enlarge_m2;
			break;
		case R.id.btn_skill_tornados_m1:
			ret = R.id.iconSelected_tornados_m1;
			break;
		case R.id.btn_skill_tornados_m2:
			ret = R.id.iconSelected_tornados_m2;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 显示选中标识
	 */
	final void showSelectedLabel() {
		// Reads the selectedTool field rather than a parameter, so callers must update the field
		// before calling this.
		final int resId = getRelatedViewId(selectedTool);
		if (resId >= 0) {
			findViewById(resId).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏选中标识
	 */
	final void hideLabel(View v) {
		// INVISIBLE, unlike GONE, keeps the icon's space in the layout, so hiding it does not
		// shift the grid.
		final int resId = getRelatedViewId(v);
		if (resId >= 0) {
			findViewById(resId).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 刷新玩家道具显示
	 */
	private void refreshPlayerItems() {
		// 玩家道具
		LinearLayout layout = (LinearLayout) findViewById(R.id.toolsLayout);
		// Rebuilds the item counts inside toolsLayout from PlayerInfo's current tools value;
		// refreshSkillLabels ends with this, so counts follow any upgrade.
		Util.showNumber(layout, getApplicationContext(), PlayerInfo.getInfo()
				.getTools(), 1, null);
	}

	/**
	 * 注册技能界面控件监听
	 */
	private void bindClickListeners() {
		// One listener instance serves all nineteen views, the seventeen skill buttons plus Back
		// and Upgrade, and receives the clicked view each time. This is the same set that
		// setButtonsEnabled toggles.
		EnhanceClickListener listener = new EnhanceClickListener(this);
		findViewById(R.id.btn_skill_rocket).setOnClickListener(listener);
		findViewById(R.id.btn_skill_rocket_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_laser_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_rocket_m2).setOnClickListener(listener);
		findViewById(R.id.btn_skill_laser_m2).setOnClickListener(listener);
		findViewById(R.id.btn_skill_bomb_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_mine_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_mine_m2).setOnClickListener(listener);
		findViewById(R.id.btn_skill_mine_m3).setOnClickListener(listener);
		findViewById(R.id.btn_skill_blake).setOnClickListener(listener);
		findViewById(R.id.btn_skill_wall_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_wall_m2).setOnClickListener(listener);
		findViewById(R.id.btn_skill_wall_m3).setOnClickListener(listener);
		findViewById(R.id.btn_skill_enlarge_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_enlarge_m2).setOnClickListener(listener);
		findViewById(R.id.btn_skill_tornados_m1).setOnClickListener(listener);
		findViewById(R.id.btn_skill_tornados_m2).setOnClickListener(listener);
		findViewById(R.id.btn_back).setOnClickListener(listener);
		findViewById(R.id.btn_skill_upgrade).setOnClickListener(listener);
	}

	/**
	 * 点击技能时改变信息栏内容
	 */
	final void showSkillInfo(View v) {
		TextView skillDesc = (TextView) findViewById(R.id.textSkillDesc);
		View upgradeButton = findViewById(R.id.btn_skill_upgrade);
		TextView skillTitle = (TextView) findViewById(R.id.textSkillTitle);
		View levelLabel = findViewById(R.id.imageSkillTitle);

		// Indexed by level minus one: level 1 uses the first icon and level 5 the last. Level 0
		// hides the label instead of indexing.
		int[] levelIconIds = { R.drawable.tool_enhance_level_one,
				R.drawable.tool_enhance_level_two,
				R.drawable.tool_enhance_level_three,
				R.drawable.tool_enhance_level_four,
				R.drawable.tool_enhance_level_five };

		// 恢复升级按钮能被使用
		upgradeButton.setBackgroundResource(R.drawable.btn_skill_upgrade);
		// An earlier selection may have hidden this button or given it the full-level art, so each
		// call restores it before the case below decides its final state.
		upgradeButton.setVisibility(View.VISIBLE);
		upgradeButton.setClickable(true);

		// Five fixed skills (rocket, bomb_m1, enlarge_m1, tornados_m2, blake) only set text and
		// hide the upgrade button and level label. They are not in skillIds, so their cases never
		// call getSkillLevel. The twelve others read the level, format current stats, next stats
		// and price, and give level 5 the full art.
		switch (v.getId()) {
		case R.id.btn_skill_rocket:
			updateSkillIcons(v);
			skillTitle.setText("流星飞弹");
			// 更新技能信息栏内容
			skillDesc.setText(Html
					.fromHtml("发射后追踪攻击前方敌人,命中时令其在原地停滞一段时间.<br><br><font color=#ebb80a>使用技巧:</font>在飞弹射程之内再发射,注意敌人的护盾."));
			upgradeButton.setVisibility(View.INVISIBLE);
			upgradeButton.setClickable(false);
			levelLabel.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_skill_rocket_m1: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);// 当前等级
			// rate is a fraction; times 100 and cast to int it truncates to a whole percent, so
			// 0.15 gives 15, printed as 15% because %% in the format yields a literal percent
			// sign.
			int currRate = (int) (ToolRegistry.skill11.getLevelInfo(currLevel).rate * 100);
			Log.i("skill", "currRate" + currRate);
			String skillDescText;
			// Level 5 is treated as the top: the text omits the next level and price, and
			// getLevelInfo(currLevel + 1) is called only below it.
			if (currLevel == 5) {
				skillDescText = String
						.format("击中对手时,有机率触发风驰电掣效果.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率触发."
								+ "<br><br>当前已经是最高等级.", currRate);
			} else {
				// 下一等级
				int nextRate = (int) (ToolRegistry.skill11.getLevelInfo(currLevel + 1).rate * 100);
				// 升级费用
				int upgradeCost = ToolRegistry.skill11.getUpgradeCost(currLevel);
				// 技能描述
				skillDescText = String
						.format("击中对手时,有机率触发风驰电掣效果.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率触发.<br><br>"
								+ "<font color=#ebb80a>下一等级:</font>%2$d%%机率触发.<br><br>"
								+ "<font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currRate, nextRate, upgradeCost);
				// The local upgradeCost shadows the field, and the price counts units of ten
				// thousand gold, as 万 in the text shows; a price of 2 stores 20000 in the field.
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			// 当前等级满
			if (currLevel >= 5) {
				// At the top level the button stays visible and clickable but takes the full-level
				// art.
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("神风");
			if (currLevel > 0) {// 如果当前等级大于零
				// 显示等级标识
				levelLabel.setVisibility(View.VISIBLE);
				// Level 3 selects index 2, the third icon; this branch is only reached for levels
				// above 0.
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_rocket_m2: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			int skillAmount = ToolRegistry.skill12.getAmount(currLevel);
			// The registry value is divided by 1000 and printed as seconds with one decimal, so a
			// stored 1500 shows as 1.5.
			float skillTime = ToolRegistry.skill12.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("发射多重流星飞弹攻击对手.<br><br><font color=#ebb80a>当前等级:</font>%1$d发飞弹,令对手停滞%2$.1f秒."
								+ "<br><br>当前已经是最高等级.", skillAmount, skillTime);
			} else {
				// The next-level amount and time fill the second half of the text, with the price
				// in %5$d.
				int nextAmount = ToolRegistry.skill12.getAmount(currLevel + 1);
				float nextTime = ToolRegistry.skill12.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill12.getUpgradeCost(currLevel);
				skillDescText = String
						.format("发射多重流星飞弹攻击对手.<br><br><font color=#ebb80a>当前等级:</font>%1$d发飞弹,令对手停滞%2$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%3$d发飞弹,令对手停滞%4$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%5$d万金币.",
								skillAmount, skillTime, nextAmount, nextTime,
								upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			// getSkillLevel is called again here; it reads the same skill tree entry as currLevel,
			// so it gives the same level.
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("多重火力");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_laser_m1: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// The range is printed as the raw integer from the registry, with no scaling.
			int currRange = ToolRegistry.skill13.getValue(currLevel);
			Log.i("skill", "currRange=" + currRange);
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("增加流星飞弹的射程.<br><br><font color=#ebb80a>当前等级:</font>射程%1$d米."
								+ "<br><br>当前已经是最高等级.", currRange);
			} else {
				int nextRange = ToolRegistry.skill13.getValue(currLevel + 1);
				int upgradeCost = ToolRegistry.skill13.getUpgradeCost(currLevel);
				skillDescText = String
						.format("增加流星飞弹的射程.<br><br><font color=#ebb80a>当前等级:</font>射程%1$d."
								+ "<br><br><font color=#ebb80a>下一等级:</font>射程%2$d."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currRange, nextRange, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			// 当前等级满
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("鹰眼");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case R.id.btn_skill_laser_m2: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Reload time is stored in thousandths and shown as seconds; 2500 prints as 2.5.
			float currReloadTime = ToolRegistry.skill14.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("减少流星飞弹的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", currReloadTime);
			} else {
				// 升级后
				float nextReloadTime = ToolRegistry.skill14.getValue(currLevel + 1) / 1000f;
				// 升级费用
				int reloadTimeLevelUpCost = ToolRegistry.skill14.getUpgradeCost(currLevel);

				skillDescText = String
						.format("减少流星飞弹的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currReloadTime, nextReloadTime,
								reloadTimeLevelUpCost);
				// There is no local named upgradeCost in this case, so the bare name assigns the
				// field, with the same ten-thousand scaling as the other cases.
				upgradeCost = reloadTimeLevelUpCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("快速装填");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_bomb_m1:
			updateSkillIcons(v);
			// 更新技能信息栏内容
			skillDesc.setText(Html
					.fromHtml("向后发射地雷,阻击后方敌人.<br><br><font color=#ebb80a>使用技巧:</font>超过敌人车辆之后,立刻发射地雷,可保证高命中率."));
			upgradeButton.setVisibility(View.INVISIBLE);
			upgradeButton.setClickable(false);
			skillTitle.setText("霹雳暴雷");
			levelLabel.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_skill_mine_m1: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Freeze time on hitting a mine, scaled like the other timings: registry value divided
			// by 1000, shown as seconds.
			float currFreezeTime = ToolRegistry.skill21.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("霹雳暴雷威力加强,增加对手触雷时的停滞时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", currFreezeTime);
			} else {
				float nextFreezeTime = ToolRegistry.skill21
						.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill21.getUpgradeCost(currLevel);
				skillDescText = String
						.format("霹雳暴雷威力加强,增加对手触雷时的停滞时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currFreezeTime, nextFreezeTime, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("炸药专家");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.btn_skill_mine_m2: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// One GoldChance holds both the trigger rate and the gold amount for a level.
			GoldChance item = ToolRegistry.skill22
					.getLevelInfo(currLevel);
			int probability = (int) (item.rate * 100);
			int coin = item.gold;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("霹雳暴雷击中对手时,有机率掠夺金钱.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率获得%2$d金币.<br><br>当前已经是最高等级.",
								probability, coin);
			} else {
				// This overwrites item, so the current-level probability and coin must be read
				// into locals before this line, as they are above.
				item = ToolRegistry.skill22
						.getLevelInfo(currLevel + 1);
				int nextProbability = (int) (item.rate * 100);
				int nextCoin = item.gold;
				int upgradeCost = ToolRegistry.skill22
						.getUpgradeCost(currLevel);
				skillDescText = String
						.format("霹雳暴雷击中对手时,有机率掠夺金钱.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率获得%2$d金币.<br><br>"
								+ "<font color=#ebb80a>下一等级:</font>%3$d%%机率获得%4$d金币.<br><br>"
								+ "<font color=#ebb80a>强化价格:</font>%5$d万金币.", probability,
								coin, nextProbability, nextCoin, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("抢钱专家");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_mine_m3: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Same timing scaling as the rocket reload case, for the mine group.
			float currReloadTime = ToolRegistry.skill23.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("减少霹雳暴雷的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", currReloadTime);
			} else {
				float nextReloadTime = ToolRegistry.skill23.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill23.getUpgradeCost(currLevel);
				skillDescText = String
						.format("减少霹雳暴雷的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currReloadTime, nextReloadTime, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("布雷专家");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_wall_m1: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Wall duration in thousandths, shown as seconds with one decimal.
			float prevValue = ToolRegistry.skill31.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("增加钢铁壁垒的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", prevValue);
			} else {
				float nextValue = ToolRegistry.skill31.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill31.getUpgradeCost(currLevel);
				skillDescText = String
						.format("增加钢铁壁垒的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								prevValue, nextValue, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("高硬合金");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_wall_m2: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// The integer is shown as the number of attacks absorbed, with no scaling.
			int shootsCount = ToolRegistry.skill32.getValue(currLevel);
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("吸收所有攻击，并增加己身同类道具的攻击次数。<br><br><font color=#ebb80a>当前等级:</font>吸收%1$d次攻击."
								+ "<br><br>当前已经是最高等级.", shootsCount);
			} else {
				int nextShootCount = ToolRegistry.skill32.getValue(currLevel + 1);
				int upgradeCost = ToolRegistry.skill32.getUpgradeCost(currLevel);
				skillDescText = String
						.format("吸收所有攻击，并增加己身同类道具的攻击次数。<br><br><font color=#ebb80a>当前等级:</font>吸收%1$d次攻击."
								+ "<br><br><font color=#ebb80a>下一等级:</font>吸收%2$d次攻击."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								shootsCount, nextShootCount, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("生物合金");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_wall_m3: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Same reload scaling as the other groups, for the wall group.
			float currReloadTime = ToolRegistry.skill33.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("减少钢铁壁垒的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", currReloadTime);
			} else {
				float nextReloadTime = ToolRegistry.skill33.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill33.getUpgradeCost(currLevel);
				skillDescText = String
						.format("减少钢铁壁垒的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currReloadTime, nextReloadTime, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("再组织");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_enlarge_m1:
			updateSkillIcons(v);
			// 更新技能信息栏内容
			skillDesc.setText(Html
					.fromHtml("开启液氮加速系统，瞬间爆发出强大的速度。<br><br><font color=#ebb80a>使用技巧:</font>冷却时间一到立刻使用；被敌人击中后使用，可抵消停滞效果。"));
			upgradeButton.setVisibility(View.INVISIBLE);
			upgradeButton.setClickable(false);
			skillTitle.setText("风驰电掣");
			levelLabel.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_skill_enlarge_m2: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// This skill reads getDuration instead of getValue; the result is still divided by
			// 1000 and shown in seconds.
			float currPressTime = ToolRegistry.skill41.getDuration(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("增加风驰电掣的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级", currPressTime);

			} else {
				float nextPressTime = ToolRegistry.skill41.getDuration(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill41.getUpgradeCost(currLevel);
				skillDescText = String
						.format("增加风驰电掣的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currPressTime, nextPressTime, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("燃料浓缩");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_tornados_m1: {
			updateSkillIcons(v);
			// 更新技能信息栏内容
			int currLevel = getSkillLevel(v);
			// Reload time for the speed group, same scaling as the other reload cases.
			float currReloadTime = ToolRegistry.skill42.getValue(currLevel) / 1000f;
			String skillDescText;
			if (currLevel == 5) {
				skillDescText = String
						.format("减少风驰电掣的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br>当前已经是最高等级.", currReloadTime);
			} else {
				float nextReloadTime = ToolRegistry.skill42.getValue(currLevel + 1) / 1000f;
				int upgradeCost = ToolRegistry.skill42.getUpgradeCost(currLevel);
				skillDescText = String
						.format("减少风驰电掣的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒."
								+ "<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒."
								+ "<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
								currReloadTime, nextReloadTime, upgradeCost);
				this.upgradeCost = upgradeCost * 10000;
			}
			skillDesc.setText(Html.fromHtml(skillDescText));
			if (getSkillLevel(v) >= 5) {
				upgradeButton.setBackgroundResource(R.drawable.btn_skill_full);
			}
			skillTitle.setText("快速点燃");
			if (currLevel > 0) {
				levelLabel.setVisibility(View.VISIBLE);
				levelLabel.setBackgroundResource(levelIconIds[currLevel - 1]);
			} else {
				levelLabel.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.btn_skill_tornados_m2:
			// Fixed skill: a title and text only, with the upgrade button and level label hidden.
			updateSkillIcons(v);
			skillTitle.setText("雷霆万钧");
			// 更新技能信息栏内容
			skillDesc.setText(Html
					.fromHtml("使用道具后，所有敌方车辆被困在天空中，无法进行任何动作，持续时间5秒."));
			upgradeButton.setVisibility(View.INVISIBLE);
			upgradeButton.setClickable(false);
			levelLabel.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_skill_blake:
			updateSkillIcons(v);
			// 更新技能信息栏内容
			skillDesc.setText(Html
					.fromHtml("持续期间内无视敌人一切攻击.<br><br><font color=#ebb80a>使用技巧:</font>在“被敌人瞄准”的准星出现之后及时释放;在接近终点时释放."));
			upgradeButton.setVisibility(View.INVISIBLE);
			upgradeButton.setClickable(false);
			skillTitle.setText("钢铁壁垒");
			levelLabel.setVisibility(View.INVISIBLE);
			break;
		// Any other id only gets the reset made above the switch: the upgrade button visible,
		// clickable and with its normal art.
		default:
			break;
		}
	}

	/**
	 * 更新技能图标
	 */
	private void updateSkillIcons(View v) {
		// 技能等级图标
		View skillIcon_small = findViewById(R.id.imageSkillIcon_Small);
		// The large icon shows the clicked button; the small one shows another child of the same
		// parent.
		ImageView skillIcon = (ImageView) findViewById(R.id.imageSkillIcon);
		// 从兄弟节点取图标
		ViewGroup viewGroup = (ViewGroup) v.getParent();
		int count = viewGroup.getChildCount();
		View siblingView = null;
		for (int i = 0; i < count; i++) {
			View tempView = viewGroup.getChildAt(i);
			if (tempView != v) {
				siblingView = tempView;
				break;
			}
		}
		// With no other child, the small icon is cleared so it does not keep an earlier skill's
		// art.
		if (siblingView != null) {
			skillIcon_small.setBackgroundDrawable(siblingView.getBackground());
		} else {
			// 没有兄弟节点时清除背景
			skillIcon_small.setBackgroundDrawable(null);
		}
		// The clicked button's background was chosen by refreshSkillLabels, grey at level 0 and
		// coloured above it, so the large icon shows the same state.
		skillIcon.setBackgroundDrawable(v.getBackground());
	}

	/**
	 * Only the center button gets a listener, and that listener is given both this activity and
	 * the dialog it belongs to.
	 */
	@SuppressWarnings("deprecation")
	private CenterTextDialog createLevelDialog() {
		CenterTextDialog dialog = new CenterTextDialog(this);
		dialog.setButtonListener(MyDialog3Button.Button.CENTER,
				new EnhanceDialogClickListener(this, dialog));
		return dialog;
	}

	/**
	 * 显示确认升级技能对话框
	 * 
	 * @param strId
	 *            对话框内容
	 */
	@SuppressWarnings("deprecation")
	private void showConfirmDialog(int strId) {
		// Each call builds a new dialog. advanceTutorial uses this for the three dialog stages,
		// with confirm3, confirm4 and confirm5 as the texts.
		CenterTextDialog dialog = createLevelDialog();
		dialog.setTextFromResource(strId);
		dialog.show();
	}

	/**
	 * Returns the same titles showSkillInfo sets, for the twelve upgradeable buttons only; any
	 * other view returns null, which callers must handle.
	 */
	String getSkillName(View v) {
		String message = null;

		switch (v.getId()) {
		case R.id.btn_skill_rocket_m1:
			message = "神风";
			break;

		case R.id.btn_skill_rocket_m2:
			message = "多重火力";
			break;

		case R.id.btn_skill_laser_m1:
			message = "鹰眼";
			break;

		case R.id.btn_skill_laser_m2:
			message = "快速装填";
			break;

		case R.id.btn_skill_mine_m1:
			message = "炸药专家";
			break;
		case R.id.btn_skill_mine_m2:
			message = "抢钱专家";
			break;
		case R.id.btn_skill_mine_m3:
			message = "布雷专家";
			break;
		case R.id.btn_skill_wall_m1:
			message = "高硬合金";
			break;
		case R.id.btn_skill_wall_m2:
			message = "生物合金";
			break;
		case R.id.btn_skill_wall_m3:
			message = "再组织";
			break;
		case R.id.btn_skill_enlarge_m2:
			message = "燃料浓缩";
			break;
		case R.id.btn_skill_tornados_m1:
			message = "快速点燃";
			break;
		default:
			break;
		}

		return message;
	}

	/**
	 * 将技能所属组的上次使用时间提前
	 */
	final void shortenLastUsedTime(View v, int time) {
		// The toolslastUsedTime index follows the tens digit of the skill ids: rockets 0, mines 1,
		// walls 2, speed 3. The subtraction happens only when the stored value is strictly larger,
		// so it stays positive: 5000 less 3000 gives 2000, while a stored 2000 with time 3000 is
		// left as it is.
		switch (v.getId()) {
		case R.id.btn_skill_rocket_m1:
		case R.id.btn_skill_rocket_m2:
		case R.id.btn_skill_laser_m1:
		case R.id.btn_skill_laser_m2:
			if (PlayerInfo.getInfo().toolslastUsedTime[0] > time) {
				PlayerInfo.getInfo().toolslastUsedTime[0] -= time;
			}
			break;
		case R.id.btn_skill_mine_m1:
		case R.id.btn_skill_mine_m2:
		case R.id.btn_skill_mine_m3:
			if (PlayerInfo.getInfo().toolslastUsedTime[1] > time) {
				PlayerInfo.getInfo().toolslastUsedTime[1] -= time;
			}
			break;
		case R.id.btn_skill_wall_m1:
		case R.id.btn_skill_wall_m2:
		case R.id.btn_skill_wall_m3:
			if (PlayerInfo.getInfo().toolslastUsedTime[2] > time) {
				PlayerInfo.getInfo().toolslastUsedTime[2] -= time;
			}
			break;
		case R.id.btn_skill_enlarge_m2:
		case R.id.btn_skill_tornados_m1:
			if (PlayerInfo.getInfo().toolslastUsedTime[3] > time) {
				PlayerInfo.getInfo().toolslastUsedTime[3] -= time;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same grouping as shortenLastUsedTime and returns 0 for fixed skills and other
	 * views. The result follows current levels, so after setSkillLevel a new call reflects the
	 * change.
	 */
	int getGroupDuration(View v) {
		int duration = 0;
		switch (v.getId()) {
		case R.id.btn_skill_rocket_m1:
		case R.id.btn_skill_rocket_m2:
		case R.id.btn_skill_laser_m1:
		case R.id.btn_skill_laser_m2:
			duration = getFirstGroupDuration(this);
			break;
		case R.id.btn_skill_mine_m1:
		case R.id.btn_skill_mine_m2:
		case R.id.btn_skill_mine_m3:
			duration = getSecondGroupDuration(this);
			break;
		case R.id.btn_skill_wall_m1:
		case R.id.btn_skill_wall_m2:
		case R.id.btn_skill_wall_m3:
			duration = getThirdGroupDuration(this);
			break;
		case R.id.btn_skill_enlarge_m2:
		case R.id.btn_skill_tornados_m1:
			duration = getFourthGroupDuration(this);
			break;
		default:
			break;
		}
		return duration;
	}

	int getSkillLevel(View v) {
		int level = 0;
		// -1 is passed as the missing-key default, so an unmapped view can be told apart; every
		// mapped skill id is positive, so -1 cannot clash with a real entry.
		if (skillIds.get(v.getId(), -1) != -1) {
			level = PlayerInfo.getInfo().skillTree.getLevel(
					skillIds.get(v.getId()));
		} else {
			// Throwing rather than returning 0 means showSkillInfo and refreshSkillLabels must
			// only pass the twelve mapped buttons.
			throw new RuntimeException("错误的View id: " + v.getId());
		}
		return level;
	}

	final void setSkillLevel(View v, int value) {
		// An unmapped view yields -1 here, and the assertion on the next line tests for that
		// before the skill tree is written.
		final int skillId = skillIds.get(v.getId(), -1);
		Check.assertTrue(skillId >= 0);
		PlayerInfo.getInfo().skillTree.setLevel(skillId, value);
		// The log line uses ToolRegistry's name for the numeric skill id, under the "gold" tag.
		Logger2.log("gold", "设置技能等级：" + ToolRegistry.getSkillName(skillId)
				+ ": " + value);
	}

	/**
	 * 返回第一组技能的作用时间
	 * 
	 * @return 作用时间
	 */
	public static int getFirstGroupDuration(Context context) {
		// Adds a base parsed from the firstGroupTime string to one entry for each of skills 11 to
		// 14, each array indexed by that skill's current level, then multiplies by 60. A base of
		// 10 with entries 2, 0, 1 and 0 gives 13 * 60 = 780. Each array needs an entry at every
		// level reached, including index 5 for a top-level skill.
		int duration = 0;
		// parseInt throws NumberFormatException if the string resource is not a plain integer.
		duration += Integer.parseInt(context.getResources().getString(
				R.string.firstGroupTime));
		duration += context
				.getResources()
				.getIntArray(R.array.sub_Ultimate_level)[PlayerInfo
						.getInfo().skillTree.getLevel(11)];
		duration += context
				.getResources()
				.getIntArray(R.array.amount_missile_level)[PlayerInfo
						.getInfo().skillTree.getLevel(12)];
		duration += context
				.getResources()
				.getIntArray(R.array.sub_cool_down_level)[PlayerInfo
						.getInfo().skillTree.getLevel(13)];
		duration += context
				.getResources()
				.getIntArray(R.array.sub_reload_level)[PlayerInfo
						.getInfo().skillTree.getLevel(14)];

		return duration * 60;
	}

	/**
	 * 返回第二组技能的作用时间
	 * 
	 * @return 作用时间
	 */
	public static int getSecondGroupDuration(Context context) {
		// Same sum as the first group, over skills 21 to 23 and the secondGroupTime base, then
		// times 60.
		int duration = 0;
		duration += Integer.parseInt(context.getResources().getString(
				R.string.secondGroupTime));
		duration += context
				.getResources()
				.getIntArray(R.array.mine_m1_level)[PlayerInfo
						.getInfo().skillTree.getLevel(21)];
		duration += context
				.getResources()
				.getIntArray(R.array.mine_m2_level)[PlayerInfo
						.getInfo().skillTree.getLevel(22)];
		duration += context
				.getResources()
				.getIntArray(R.array.mine_m3_level)[PlayerInfo
						.getInfo().skillTree.getLevel(23)];
		return duration * 60;
	}

	/**
	 * 返回第三组技能的作用时间
	 * 
	 * @return 作用时间
	 */
	public static int getThirdGroupDuration(Context context) {
		// Same sum over skills 31 to 33 with the thirdGroupTime base, then times 60.
		int duration = 0;
		duration += Integer.parseInt(context.getResources().getString(
				R.string.thirdGroupTime));
		duration += context
				.getResources()
				.getIntArray(R.array.wall_m1_level)[PlayerInfo
						.getInfo().skillTree.getLevel(31)];
		duration += context
				.getResources()
				.getIntArray(R.array.wall_m2_level)[PlayerInfo
						.getInfo().skillTree.getLevel(32)];
		duration += context
				.getResources()
				.getIntArray(R.array.wall_m3_level)[PlayerInfo
						.getInfo().skillTree.getLevel(33)];
		return duration * 60;
	}

	/**
	 * 返回第四组技能的作用时间
	 * 
	 * @return 作用时间
	 */
	public static int getFourthGroupDuration(Context context) {
		// Only two skills, 41 and 42, add to the fourthGroupTime base here, then the sum is
		// multiplied by 60 like the other groups.
		int duration = 0;
		duration += Integer.parseInt(context.getResources().getString(
				R.string.fourthGroupTime));
		duration += context.getResources().getIntArray(R.array.add_gutter_time)[PlayerInfo
				.getInfo().skillTree.getLevel(41)];
		duration += context.getResources()
				.getIntArray(R.array.tornados_m1_level)[PlayerInfo
						.getInfo().skillTree.getLevel(42)];
		return duration * 60;
	}

	final void refreshSkillLabels(View filtered) {
		// A null filter redraws all twelve upgradeable tiles, and a view limits the work to the
		// tile with its id. A view outside the twelve changes no tile, but the item counts are
		// still refreshed at the end.
		if (filtered == null || filtered.getId() == R.id.btn_skill_rocket_m1) {
			ImageView imageRocketM1 = (ImageView) findViewById(R.id.btn_skill_rocket_m1);
			ImageView imageRocketBgM1 = (ImageView) findViewById(R.id.btn_skill_rocket_bg_m1);
			TextView textRocketM1 = (TextView) findViewById(R.id.text_skill_rocket_m1);
			ImageView imageRocketLabelM1 = (ImageView) findViewById(R.id.text_skill_rocket_m1_label);
			int level = getSkillLevel(imageRocketM1);
			// Level 0 draws a grey background and grey icon, and any higher level the coloured
			// art. Both branches make the text and label visible and show the level over five,
			// e.g. 3/5.
			if (level == 0) {
				imageRocketBgM1.setBackgroundResource(R.drawable.tool_grey);
				imageRocketM1.setBackgroundResource(R.drawable.tool_grey_shuriken_storm);
				textRocketM1.setVisibility(View.VISIBLE);
				imageRocketLabelM1.setVisibility(View.VISIBLE);
				textRocketM1.setText(level + "/5");
			} else {
				imageRocketBgM1.setBackgroundResource(R.drawable.tool_blue);
				imageRocketM1.setBackgroundResource(R.drawable.tool_blue_shuriken_storm);
				textRocketM1.setVisibility(View.VISIBLE);
				imageRocketLabelM1.setVisibility(View.VISIBLE);
				textRocketM1.setText(level + "/5");
			}
		}

		// Same pattern; the non-zero art for this tile uses the purple background.
		if (filtered == null || filtered.getId() == R.id.btn_skill_laser_m1) {
			ImageView imageLaserM1 = (ImageView) findViewById(R.id.btn_skill_laser_m1);
			ImageView imageLaserBgM1 = (ImageView) findViewById(R.id.btn_skill_laser_bg_m1);
			TextView textLaserM1 = (TextView) findViewById(R.id.text_skill_laser_m1);
			ImageView imageLaserLabelM1 = (ImageView) findViewById(R.id.text_skill_laser_m1_label);
			int level = getSkillLevel(imageLaserM1);
			if (level == 0) {
				imageLaserBgM1.setBackgroundResource(R.drawable.tool_grey);
				imageLaserM1.setBackgroundResource(R.drawable.tool_grey_wind_thunder);
				textLaserM1.setVisibility(View.VISIBLE);
				imageLaserLabelM1.setVisibility(View.VISIBLE);
				textLaserM1.setText(level + "/5");
			} else {
				imageLaserBgM1.setBackgroundResource(R.drawable.tool_purple);
				imageLaserM1.setBackgroundResource(R.drawable.tool_blue_wind_thunder);
				textLaserM1.setVisibility(View.VISIBLE);
				imageLaserLabelM1.setVisibility(View.VISIBLE);
				textLaserM1.setText(level + "/5");
			}
		}

		// Same pattern, with purple art above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_rocket_m2) {
			ImageView imageRocketM2 = (ImageView) findViewById(R.id.btn_skill_rocket_m2);
			ImageView imageRocketBgM2 = (ImageView) findViewById(R.id.btn_skill_rocket_bg_m2);
			TextView textRocketM2 = (TextView) findViewById(R.id.text_skill_rocket_m2);
			ImageView imageRocketLabelM2 = (ImageView) findViewById(R.id.text_skill_rocket_m2_label);
			int level = getSkillLevel(imageRocketM2);
			if (level == 0) {
				imageRocketBgM2.setBackgroundResource(R.drawable.tool_grey);
				imageRocketM2.setBackgroundResource(R.drawable.tool_grey_laser_ray);
				textRocketM2.setVisibility(View.VISIBLE);
				imageRocketLabelM2.setVisibility(View.VISIBLE);
				textRocketM2.setText(level + "/5");
			} else {
				imageRocketBgM2.setBackgroundResource(R.drawable.tool_purple);
				imageRocketM2.setBackgroundResource(R.drawable.tool_blue_laser_ray);
				textRocketM2.setVisibility(View.VISIBLE);
				imageRocketLabelM2.setVisibility(View.VISIBLE);
				textRocketM2.setText(level + "/5");
			}
		}

		// Same pattern; this reload tile turns orange above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_laser_m2) {
			ImageView imageLaserM2 = (ImageView) findViewById(R.id.btn_skill_laser_m2);
			ImageView imageLaserBgM2 = (ImageView) findViewById(R.id.btn_skill_laser_bg_m2);
			TextView textLaserM2 = (TextView) findViewById(R.id.text_skill_laser_m2);
			ImageView imageLaserLabelM2 = (ImageView) findViewById(R.id.text_skill_laser_m2_label);
			int level = getSkillLevel(imageLaserM2);
			if (level == 0) {
				imageLaserBgM2.setBackgroundResource(R.drawable.tool_grey);
				imageLaserM2.setBackgroundResource(R.drawable.tool_grey_reload);
				textLaserM2.setVisibility(View.VISIBLE);
				imageLaserLabelM2.setVisibility(View.VISIBLE);
				textLaserM2.setText(level + "/5");
			} else {
				imageLaserBgM2.setBackgroundResource(R.drawable.tool_orange);
				imageLaserM2.setBackgroundResource(R.drawable.tool_orange_reload);
				textLaserM2.setVisibility(View.VISIBLE);
				imageLaserLabelM2.setVisibility(View.VISIBLE);
				textLaserM2.setText(level + "/5");
			}
		}

		// Same pattern for the first mine tile, blue above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_mine_m1) {
			ImageView imageMineM1 = (ImageView) findViewById(R.id.btn_skill_mine_m1);
			ImageView imageMineBgM1 = (ImageView) findViewById(R.id.btn_skill_mine_bg_m1);
			TextView textMineM1 = (TextView) findViewById(R.id.text_skill_mine_m1);
			ImageView imageMineLabelM1 = (ImageView) findViewById(R.id.text_skill_mine_m1_label);
			int level = getSkillLevel(imageMineM1);
			if (level == 0) {
				imageMineBgM1.setBackgroundResource(R.drawable.tool_grey);
				imageMineM1.setBackgroundResource(R.drawable.tool_grey_eagle_thunder);
				textMineM1.setVisibility(View.VISIBLE);
				imageMineLabelM1.setVisibility(View.VISIBLE);
				textMineM1.setText(level + "/5");
			} else {
				imageMineBgM1.setBackgroundResource(R.drawable.tool_blue);
				imageMineM1.setBackgroundResource(R.drawable.tool_blue_eagle_thunder);
				textMineM1.setVisibility(View.VISIBLE);
				imageMineLabelM1.setVisibility(View.VISIBLE);
				textMineM1.setText(level + "/5");
			}
		}

		// Same pattern, purple above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_mine_m2) {
			ImageView imageMineM2 = (ImageView) findViewById(R.id.btn_skill_mine_m2);
			ImageView imageMineBgM2 = (ImageView) findViewById(R.id.btn_skill_mine_bg_m2);
			TextView textMineM2 = (TextView) findViewById(R.id.text_skill_mine_m2);
			ImageView imageMineLabelM2 = (ImageView) findViewById(R.id.text_skill_mine_m2_label);
			int level = getSkillLevel(imageMineM2);
			if (level == 0) {
				imageMineBgM2.setBackgroundResource(R.drawable.tool_grey);
				imageMineM2.setBackgroundResource(R.drawable.tool_grey_yellow);
				textMineM2.setVisibility(View.VISIBLE);
				imageMineLabelM2.setVisibility(View.VISIBLE);
				textMineM2.setText(level + "/5");
			} else {
				imageMineBgM2.setBackgroundResource(R.drawable.tool_purple);
				imageMineM2.setBackgroundResource(R.drawable.tool_blue_yellow);
				textMineM2.setVisibility(View.VISIBLE);
				imageMineLabelM2.setVisibility(View.VISIBLE);
				textMineM2.setText(level + "/5");
			}
		}

		// Same pattern, with orange reload art above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_mine_m3) {
			ImageView imageMineM3 = (ImageView) findViewById(R.id.btn_skill_mine_m3);
			ImageView imageMineBgM3 = (ImageView) findViewById(R.id.btn_skill_mine_bg_m3);
			TextView textMineM3 = (TextView) findViewById(R.id.text_skill_mine_m3);
			ImageView imageMineLabelM3 = (ImageView) findViewById(R.id.text_skill_mine_m3_label);
			int level = getSkillLevel(imageMineM3);
			if (level == 0) {
				imageMineBgM3.setBackgroundResource(R.drawable.tool_grey);
				imageMineM3.setBackgroundResource(R.drawable.tool_grey_reload);
				textMineM3.setVisibility(View.VISIBLE);
				imageMineLabelM3.setVisibility(View.VISIBLE);
				textMineM3.setText(level + "/5");
			} else {
				imageMineBgM3.setBackgroundResource(R.drawable.tool_orange);
				imageMineM3.setBackgroundResource(R.drawable.tool_orange_reload);
				textMineM3.setVisibility(View.VISIBLE);
				imageMineLabelM3.setVisibility(View.VISIBLE);
				textMineM3.setText(level + "/5");
			}
		}

		// Same pattern for the first wall tile, blue above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_wall_m1) {
			ImageView imageWallM1 = (ImageView) findViewById(R.id.btn_skill_wall_m1);
			ImageView imageWallBgM1 = (ImageView) findViewById(R.id.btn_skill_wall_bg_m1);
			TextView textWallM1 = (TextView) findViewById(R.id.text_skill_wall_m1);
			ImageView imageWallLabelM1 = (ImageView) findViewById(R.id.text_skill_wall_m1_label);
			int level = getSkillLevel(imageWallM1);
			if (level == 0) {
				imageWallBgM1.setBackgroundResource(R.drawable.tool_grey);
				imageWallM1.setBackgroundResource(R.drawable.tool_grey_magnet_tornado);
				textWallM1.setVisibility(View.VISIBLE);
				imageWallLabelM1.setVisibility(View.VISIBLE);
				textWallM1.setText(level + "/5");
			} else {
				imageWallBgM1.setBackgroundResource(R.drawable.tool_blue);
				imageWallM1.setBackgroundResource(R.drawable.tool_blue_magnet_tornado);
				textWallM1.setVisibility(View.VISIBLE);
				imageWallLabelM1.setVisibility(View.VISIBLE);
				textWallM1.setText(level + "/5");
			}
		}

		// Same pattern, purple above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_wall_m2) {
			ImageView imageWallM2 = (ImageView) findViewById(R.id.btn_skill_wall_m2);
			ImageView imageWallBgM2 = (ImageView) findViewById(R.id.btn_skill_wall_bg_m2);
			TextView textWallM2 = (TextView) findViewById(R.id.text_skill_wall_m2);
			ImageView imageWallLabelM2 = (ImageView) findViewById(R.id.text_skill_wall_m2_label);
			int level = getSkillLevel(imageWallM2);
			if (level == 0) {
				imageWallBgM2.setBackgroundResource(R.drawable.tool_grey);
				imageWallM2.setBackgroundResource(R.drawable.tool_grey_thunder);
				textWallM2.setVisibility(View.VISIBLE);
				imageWallLabelM2.setVisibility(View.VISIBLE);
				textWallM2.setText(level + "/5");
			} else {
				imageWallBgM2.setBackgroundResource(R.drawable.tool_purple);
				imageWallM2.setBackgroundResource(R.drawable.tool_blue_thunder);
				textWallM2.setVisibility(View.VISIBLE);
				imageWallLabelM2.setVisibility(View.VISIBLE);
				textWallM2.setText(level + "/5");
			}
		}

		// Same pattern, with orange reload art above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_wall_m3) {
			ImageView imageWallM3 = (ImageView) findViewById(R.id.btn_skill_wall_m3);
			ImageView imageWallBgM3 = (ImageView) findViewById(R.id.btn_skill_wall_bg_m3);
			TextView textWallM3 = (TextView) findViewById(R.id.text_skill_wall_m3);
			ImageView imageWallLabelM3 = (ImageView) findViewById(R.id.text_skill_wall_m3_label);
			int level = getSkillLevel(imageWallM3);
			if (level == 0) {
				imageWallBgM3.setBackgroundResource(R.drawable.tool_grey);
				imageWallM3.setBackgroundResource(R.drawable.tool_grey_reload);
				textWallM3.setVisibility(View.VISIBLE);
				imageWallLabelM3.setVisibility(View.VISIBLE);
				textWallM3.setText(level + "/5");
			} else {
				imageWallBgM3.setBackgroundResource(R.drawable.tool_orange);
				imageWallM3.setBackgroundResource(R.drawable.tool_orange_reload);
				textWallM3.setVisibility(View.VISIBLE);
				imageWallLabelM3.setVisibility(View.VISIBLE);
				textWallM3.setText(level + "/5");
			}
		}

		// Same pattern for the speed-duration tile, blue above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_enlarge_m2) {
			ImageView imageEnlargeM2 = (ImageView) findViewById(R.id.btn_skill_enlarge_m2);
			ImageView imageEnlargeBgM2 = (ImageView) findViewById(R.id.btn_skill_enlarge_bg_m2);
			TextView textEnlargeM2 = (TextView) findViewById(R.id.text_skill_enlarge_m2);
			ImageView imageEnlargeLabelM2 = (ImageView) findViewById(R.id.text_skill_enlarge_m2_label);
			int level = getSkillLevel(imageEnlargeM2);
			if (level == 0) {
				imageEnlargeBgM2.setBackgroundResource(R.drawable.tool_grey);
				imageEnlargeM2.setBackgroundResource(R.drawable.tool_grey_light);
				textEnlargeM2.setVisibility(View.VISIBLE);
				imageEnlargeLabelM2.setVisibility(View.VISIBLE);
				textEnlargeM2.setText(level + "/5");
			} else {
				imageEnlargeBgM2.setBackgroundResource(R.drawable.tool_blue);
				imageEnlargeM2.setBackgroundResource(R.drawable.tool_blue_light);
				textEnlargeM2.setVisibility(View.VISIBLE);
				imageEnlargeLabelM2.setVisibility(View.VISIBLE);
				textEnlargeM2.setText(level + "/5");
			}
		}

		// Same pattern for the last tile, with orange reload art above level 0.
		if (filtered == null || filtered.getId() == R.id.btn_skill_tornados_m1) {
			ImageView imageTornadosM1 = (ImageView) findViewById(R.id.btn_skill_tornados_m1);
			ImageView imageTornadosBgM1 = (ImageView) findViewById(R.id.btn_skill_tornados_bg_m1);
			TextView textTornadosM1 = (TextView) findViewById(R.id.text_skill_tornados_m1);
			ImageView imageTornadosLabelM1 = (ImageView) findViewById(R.id.text_skill_tornados_m1_label);
			int level = getSkillLevel(imageTornadosM1);
			if (level == 0) {
				imageTornadosBgM1.setBackgroundResource(R.drawable.tool_grey);
				imageTornadosM1.setBackgroundResource(R.drawable.tool_grey_reload);
				textTornadosM1.setVisibility(View.VISIBLE);
				imageTornadosLabelM1.setVisibility(View.VISIBLE);
				textTornadosM1.setText(level + "/5");
			} else {
				imageTornadosBgM1.setBackgroundResource(R.drawable.tool_orange);
				imageTornadosM1.setBackgroundResource(R.drawable.tool_orange_reload);
				textTornadosM1.setVisibility(View.VISIBLE);
				imageTornadosLabelM1.setVisibility(View.VISIBLE);
				textTornadosM1.setText(level + "/5");
			}
		}

		// 更新道具显示
		refreshPlayerItems();
	}

	/**
	 * 推进向导到下一步
	 */
	final void advanceTutorial() {
		// Each call runs the stage that step names, then the trailing step++ selects the next one;
		// onCreate makes the first call.
		ImageView pointer1 = (ImageView) findViewById(R.id.iconPointer1);
		ImageView pointer2 = (ImageView) findViewById(R.id.imagePointer24);
		// Stages 1, 3 and 7 open a confirmation dialog. Stages 2, 4, 5 and 6 show an animated
		// pointer and enable one button, while the rest stay disabled from onCreate. Stage 8 shows
		// a final pointer and ends the guide.
		if (step == stepOne) {
			showConfirmDialog(R.string.confirm3);
		} else if (step == stepTwo) {
			Animation disappearAnimation = AnimationUtils.loadAnimation(this,
					R.anim.text_slide_out);
			// 引导点击多重火力
			pointer1.setVisibility(View.VISIBLE);
			pointer1.setAnimation(disappearAnimation);
			// Only the multiple-fire button is enabled, so it is the single skill the player can
			// pick at this stage.
			findViewById(R.id.btn_skill_rocket_m2).setEnabled(true);
		} else if (step == stepThree) {
			// Hides the stage-two pointer and clears the animation that setAnimation left
			// attached, before the next dialog opens.
			pointer1 = (ImageView) findViewById(R.id.iconPointer1);
			pointer1.setVisibility(View.INVISIBLE);
			pointer1.clearAnimation();
			showConfirmDialog(R.string.confirm4);
		} else if (step == stepFour) {
			Animation disappearAnimation = AnimationUtils.loadAnimation(this,
					R.anim.text_slide_out);
			pointer1 = (ImageView) findViewById(R.id.imgPointer14);
			pointer1.setVisibility(View.VISIBLE);
			pointer1.setAnimation(disappearAnimation);
			// Only the upgrade button is enabled at this stage.
			findViewById(R.id.btn_skill_upgrade).setEnabled(true);
		} else if (step == stepFive) {
			// Removes the stage-four pointer before pointing at the speed-duration button with the
			// second pointer.
			pointer1 = (ImageView) findViewById(R.id.imgPointer14);
			pointer1.setVisibility(View.INVISIBLE);
			pointer1.clearAnimation();
			Animation disappearAnimation = AnimationUtils.loadAnimation(this,
					R.anim.text_slide_out);
			pointer2.setVisibility(View.VISIBLE);
			pointer2.setAnimation(disappearAnimation);
			findViewById(R.id.btn_skill_enlarge_m2).setEnabled(true);
		} else if (step == stepSix) {

			// Repeats stage four's pointer and upgrade-button enable, now for the skill chosen in
			// stage five.
			Animation disappearAnimation = AnimationUtils.loadAnimation(this,
					R.anim.text_slide_out);
			pointer1 = (ImageView) findViewById(R.id.imgPointer14);
			pointer1.setVisibility(View.VISIBLE);
			pointer1.setAnimation(disappearAnimation);
			findViewById(R.id.btn_skill_upgrade).setEnabled(true);
		} else if (step == stepSeven) {
			// Hides the stage-six pointer before the last dialog.
			pointer1 = (ImageView) findViewById(R.id.imgPointer14);
			pointer1.setVisibility(View.INVISIBLE);
			pointer1.clearAnimation();
			showConfirmDialog(R.string.confirm5);
		} else if (step == stepEight) {
			pointer1 = (ImageView) findViewById(R.id.imgPointer15);
			Animation disappearAnimation = AnimationUtils.loadAnimation(this,
					R.anim.text_slide_out);
			pointer1.setVisibility(View.VISIBLE);
			pointer1.setAnimation(disappearAnimation);
			// 重新启用按钮
			setButtonsEnabled(true);
			// Clearing the flag lets Back work again. step becomes 9 after this call, so any
			// further call matches no stage and only increments it.
			instructionMode = false;
		}
		// 下一步
		step++;
	}

	/**
	 * Toggles the same nineteen views that bindClickListeners wires. setEnabled is separate from
	 * the clickable state that showSkillInfo sets on the upgrade button, so neither call undoes
	 * the other.
	 */
	void setButtonsEnabled(boolean buttonFlag) {
		findViewById(R.id.btn_skill_rocket).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_rocket_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_laser_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_rocket_m2).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_laser_m2).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_bomb_m1).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_mine_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_mine_m2).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_mine_m3).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_blake).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_wall_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_wall_m2).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_wall_m3).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_enlarge_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_enlarge_m2).setEnabled(buttonFlag);

		findViewById(R.id.btn_skill_tornados_m1).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_tornados_m2).setEnabled(buttonFlag);

		findViewById(R.id.btn_back).setEnabled(buttonFlag);
		findViewById(R.id.btn_skill_upgrade).setEnabled(buttonFlag);
	}

	/**
	 * Returns true as soon as any of the twelve mapped skills has a level above 0 in PlayerInfo's
	 * skill tree, and false when all are 0. It is static, so it can be called while this screen is
	 * not open.
	 */
	public static boolean hasAnySkillUpgraded() {
		boolean hasUpgrade = false;

		// skillIds is filled by the static block when the class loads, so the map exists by the
		// time this method runs.
		Check.notNull(skillIds);

		final int size = skillIds.size();
		for (int i = 0; i < size; i++) {
			final int skillId = skillIds.valueAt(i);
			if (PlayerInfo.getInfo().skillTree.getLevel(skillId) > 0) {
				hasUpgrade = true;
				break;
			}
		}
		return hasUpgrade;
	}

	private void initLayout() {
		// Every view id used in this class must exist in this layout, or findViewById returns null
		// and the calls on it fail.
		this.setContentView(R.layout.activity_instruction_skill);
	}

	final void openNavigator() {
		// Passes this activity to NavigatorUtil.navigate, which does the navigation.
		NavigatorUtil.navigate(this);
	}

	/**
	 * 设置商店商品购买按钮背景图
	 */
	private void setupStoreButton() {
		View v = findViewById(R.id.btn_store);
		// A positive hint count selects the level-up art, and zero or less the plain store art.
		// This runs from both onCreate and onResume, so each run binds a new
		// EnhanceNavigateClickListener in place of the last.
		if (PlayerInfo.getInfo().getStoreHintCount() > 0) {
			v.setBackgroundResource(R.drawable.btn_store_level_up_art);
		} else {
			v.setBackgroundResource(R.drawable.btn_store_store_art);
		}

		v.setOnClickListener(new EnhanceNavigateClickListener(this));
	}
}
