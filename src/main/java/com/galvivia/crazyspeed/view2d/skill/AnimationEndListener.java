/*
 * Drives the guide-tool animation on the owner's guide_tool_wrapper image each time an animation
 * ends. When the owner's animating flag is set, it loads one animation resource. When the flag is
 * clear, it loads a different one while coins are still pending, and otherwise clears and hides
 * the wrapper. Each new animation gets the owner's listener before it is attached to the wrapper.
 */
package com.galvivia.crazyspeed.view2d.skill;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;

class AnimationEndListener implements Animation.AnimationListener {
    final TasksAndTools tools;

    AnimationEndListener(TasksAndTools owner) {
        tools = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 如果正播放动画
        if (tools.animating) {
            // 刷新动画
            ImageView wrapper = (ImageView) tools
                    .findViewById(R.id.guide_tool_wrapper);
            // The flag is cleared here and set again in the other branch, so consecutive ends
            // alternate between the two branches.
            final Animation newAnim = AnimationUtils.loadAnimation(tools,
                    2130968584);
            newAnim.setAnimationListener(tools.listener);
            wrapper.clearAnimation();
            wrapper.setAnimation(newAnim);

            // 将动画状态置为false
            tools.animating = false;
        } else {
            // 还有未结算的金币
            if (tools.pendingCooldown != 0) {
                // 设置动画
                ImageView wrapper = (ImageView) tools
                        .findViewById(R.id.guide_tool_wrapper);
                final Animation newAnim = AnimationUtils.loadAnimation(
                        tools, 2130968583);
                newAnim.setAnimationListener(tools.listener);
                wrapper.clearAnimation();
                wrapper.setAnimation(newAnim);

            } else {
                // 隐藏动画
                ImageView wrapper = (ImageView) tools
                        .findViewById(R.id.guide_tool_wrapper);
                wrapper.clearAnimation();
                // INVISIBLE keeps the wrapper's layout space, and animating is still set to true
                // afterwards.
                wrapper.setVisibility(View.INVISIBLE);
            }

            tools.animating = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
