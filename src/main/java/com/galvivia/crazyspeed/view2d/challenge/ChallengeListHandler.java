/*
 * Drives the challenge list through two messages on the handler's thread. ANI_MESG_START locks the
 * list and starts the rank swap animation between shower.playerPosition and shower.npcPosition,
 * and ANI_MESG_END reloads the list from message.obj.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.os.Handler;
import android.os.Message;

/**
 * 挑战列表交换排名动画与刷新列表的Handler
 */
class ChallengeListHandler extends Handler {
    final ChallengeListShower shower;

    ChallengeListHandler(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case ChallengeListShower.ANI_MESG_START:
                 // Disabling the list and blocking touch first keeps rows from being tapped while
                 // the swap animation moves them.
                 shower.listView.setEnabled(false);
                 shower.listView.setTouchable(false);
                 shower.startSwapAnimation(shower.playerPosition,
                        shower.npcPosition);
                break;
            case ChallengeListShower.ANI_MESG_END:
                 shower.reloadList(message.obj);
                break;
            // Any other what value counts as a programming error and crashes with a
            // RuntimeException.
            default:
                throw new RuntimeException("错误的消息ID：" + message.what);
        }
    }
}
