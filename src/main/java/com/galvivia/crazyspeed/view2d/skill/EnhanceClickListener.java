/*
 * Handles clicks on the skill-upgrade screen: skill buttons select a tool and show its info, the
 * upgrade button buys the next level, and back leaves the screen. In instruction mode, the
 * selection and upgrade steps also move the guide overlays and switch buttons on or off. A
 * successful upgrade raises the level, shifts the tool's last-used time by the change in group
 * duration, deducts gold, saves, and posts a refresh. Afterwards the selection label moves if the
 * selected tool changed.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.thirdparty.report.EventTracker;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

class EnhanceClickListener implements View.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceClickListener(ToolsEnhance enhance) {
        this.enhance = enhance;
    }

    @Override
    public void onClick(View v) {
        // The label swap at the end runs only if the switch changed selectedTool.
        View prev = enhance.selectedTool;

        switch (v.getId()) {

        // In instruction mode these buttons hide the second guide step, disable the buttons, show
        // the animated upgrade guide and enable the upgrade button; with no break they then run
        // the next group's steps and the selection code.
        case R.id.btn_skill_rocket:
        case R.id.btn_skill_rocket_m1:
        case R.id.btn_skill_laser_m1:
        case R.id.btn_skill_rocket_m2:
            if (enhance.instructionMode) {
                ImageView wrapper = (ImageView) enhance
                        .findViewById(R.id.guide_step_second_wrapper);
                wrapper.setVisibility(View.INVISIBLE);
                wrapper.clearAnimation();

                enhance.setButtonsEnabled(false);

                Animation newAnim = AnimationUtils.loadAnimation(enhance,
                        2130968625);
                ImageView updateWrapper = (ImageView) enhance
                        .findViewById(R.id.guide_step_upgrade_wrapper);
                updateWrapper.setVisibility(View.VISIBLE);
                updateWrapper.setAnimation(newAnim);

                enhance.findViewById(R.id.btn_skill_upgrade).setEnabled(true);
            }
        // Same guide handling, but it hides the third guide step; execution then falls through
        // into the selection code.
        case 2131493823:
        case 2131493830:
        case 2131493836:
        case 2131493845:
        case 2131493854:
        case 2131493861:
        case 2131493867:
        case 2131493876:
        case 2131493885:
        case 2131493891:
        case 2131493897:
            if (enhance.instructionMode) {
                ImageView wrapper = (ImageView) enhance
                        .findViewById(R.id.guide_step_third_wrapper);
                wrapper.setVisibility(View.INVISIBLE);
                wrapper.clearAnimation();

                enhance.setButtonsEnabled(false);

                Animation newAnim = AnimationUtils.loadAnimation(enhance,
                        2130968625);
                ImageView updateWrapper = (ImageView) enhance
                        .findViewById(R.id.guide_step_upgrade_wrapper);
                updateWrapper.setVisibility(View.VISIBLE);
                updateWrapper.setAnimation(newAnim);

                enhance.findViewById(R.id.btn_skill_upgrade).setEnabled(true);
            }
        // Every group above ends here: the clicked view becomes the selected tool and its info is
        // shown.
        case R.id.btn_skill_tornados_m1:
        case R.id.btn_skill_tornados_m2:
            enhance.selectedTool = v;
            enhance.showSkillInfo(v);
            break;

        case R.id.btn_skill_upgrade:
            // The upgrade runs only while enabledFlag is false; otherwise the click does nothing
            // but the label check.
            if (!enhance.enabledFlag) {

                if (enhance.instructionMode) {

                    enhance.setButtonsEnabled(false);

                    ImageView wrapper = (ImageView) enhance
                            .findViewById(R.id.guide_step_upgrade_wrapper);
                    wrapper.setVisibility(View.INVISIBLE);
                    wrapper.clearAnimation();
                }

                int selectedLevel = enhance.getSkillLevel(enhance.selectedTool);
                // Levels below 5 may upgrade, so 4 becomes 5, while a level of 5 or more ignores
                // the click, including its gold check.
                if (selectedLevel < 5) {

                    // Gold must reach upgradeCost, but it is deducted only after the reports and
                    // the level change.
                    if (PlayerInfo.getInfo().getGold() >= enhance.upgradeCost) {

                        int nextLevel = selectedLevel + 1;

                        Map map = EventTracker.buildParams("等级",
                                String.valueOf(nextLevel));

                        String toolName = enhance
                                .getSkillName(enhance.selectedTool);

                        Report.Event.onEvent(enhance.getApplicationContext(), toolName,
                                map);
                        Report.Item.onItemPurchase("LV" + nextLevel + toolName, 1,
                                enhance.upgradeCost);

                        // The duration is read before and after the level change, and the
                        // difference, scaled by 1000, is passed on; e.g. 10 then 12 passes 2000.
                        int prevDuration = enhance
                                .getGroupDuration(enhance.selectedTool);

                        enhance.setSkillLevel(enhance.selectedTool, nextLevel);

                        int nextDuration = enhance
                                .getGroupDuration(enhance.selectedTool);

                        int delta = nextDuration - prevDuration;

                        enhance.shortenLastUsedTime(enhance.selectedTool,
                                delta * 1000);

                        PlayerInfo.getInfo().setGold(
                                PlayerInfo.getInfo().getGold() - enhance.upgradeCost);

                        GameStorage.save(enhance);

                        // The Handler binds to the current thread's looper, so the refresh runs
                        // about 10 ms later, after this click returns.
                        final Handler handler = new Handler();
                        Runnable refreshTask = new EnhanceRefreshRunnable(this);
                        handler.postDelayed(refreshTask, 10);

                        SoundManager.getInstance().play(R.raw.t_tooluse);

                    } else {

                        // Short of gold: the tutorial shows its finish guide, hides the upgrade
                        // guide, re-enables the buttons and leaves instruction mode; outside the
                        // tutorial the navigator opens instead.
                        if (enhance.instructionMode) {
                            ImageView wrapper = (ImageView) enhance
                                    .findViewById(R.id.guide_upgrade_finish_wrapper);
                            Animation newAnim = AnimationUtils.loadAnimation(
                                    enhance, 2130968625);
                            wrapper.setVisibility(View.VISIBLE);
                            wrapper.setAnimation(newAnim);

                            ImageView updateWrapper = (ImageView) enhance
                                    .findViewById(R.id.guide_step_upgrade_wrapper);
                            updateWrapper.setVisibility(View.INVISIBLE);
                            updateWrapper.clearAnimation();

                            enhance.setButtonsEnabled(true);
                            enhance.instructionMode = false;
                        } else {
                            enhance.openNavigator();
                        }
                    }
                }
            }
            break;
        case R.id.btn_back:
            enhance.onBackPressed();
            break;
        }
        if (prev != enhance.selectedTool) {
            enhance.hideLabel(prev);
            enhance.showSelectedLabel();
        }
    }
}
