/*
 * Highlights the tapped challenge row. It first resets the challenge_player background of every
 * visible child of shower.listView, then gives the tapped view the selected background and records
 * its position in shower.highlightPosition. The drawables depend on Challenge.pkType. In pkType 0,
 * rows whose challenger has a nonzero mType keep a separate mount drawable whether selected or
 * not. In other types mount is 0, so every row uses the normal and selected pair.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.R;

/**
 * 挑战列表中项的选中事件
 */
class ChallengerSelectListener implements View.OnClickListener {
    final ChallengeListShower shower;

    private final int position;

    ChallengerSelectListener(ChallengeListShower shower, int position) {
        this.shower = shower;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int normal;
        int selected;
        int mount;
        if (Challenge.pkType == 0) {
            normal = 2130837628;
            selected = 2130837629;
            mount = 2130837630;
        } else {
            normal = 2130838136;
            selected = 2130838137;
            mount = 0;
        }
        for (int i = 0; i < shower.listView.getChildCount(); ++i) {
            View v = shower.listView.getChildAt(i);
            // Only visible children are reset. getPositionForView maps each child back to its
            // adapter position because ListView reuses row views, so a child's index is not its
            // data index.
            int pos = shower.listView.getPositionForView(v);
            if (((ChallengerInfo) shower.challengers.get(pos)).mType == 0) {
                v.findViewById(R.id.challenge_player)
                        .setBackgroundResource(normal);
            } else {
                if (mount == 0) {
                    v.findViewById(R.id.challenge_player)
                            .setBackgroundResource(normal);
                } else
                    v.findViewById(R.id.challenge_player)
                            .setBackgroundResource(mount);
            }
        }

        if (((ChallengerInfo) shower.challengers.get(position)).mType == 0) {
            view.findViewById(R.id.challenge_player)
                    .setBackgroundResource(selected);
        } else {
            if (mount == 0) {
                view.findViewById(R.id.challenge_player)
                        .setBackgroundResource(selected);
            } else
                 view.findViewById(R.id.challenge_player)
                .setBackgroundResource(mount);
        }
        shower.highlightPosition = position;
    }
}
