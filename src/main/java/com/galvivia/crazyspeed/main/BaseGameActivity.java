/*
 * Base activity that forwards its lifecycle callbacks to ActivityLifecycleHelper and manages
 * background music around pauses and window focus. Music is paused in onPause unless
 * GameStorage.keepMusicPlaying is set, and regaining focus either starts the intro track or
 * resumes the paused one. Focus then clears that flag, so it spares only one pause.
 */
package com.galvivia.crazyspeed.main;

import android.app.Activity;
import android.os.Bundle;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.belletra.f3d.audio.MusicPlayer;

public abstract class BaseGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLifecycleHelper.onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityLifecycleHelper.onActivityDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityLifecycleHelper.onActivityPause(this);

        // keepMusicPlaying lets a caller carry music across one activity switch;
        // onWindowFocusChanged resets it to false.
        if (!GameStorage.keepMusicPlaying) {
            MusicPlayer.getInstance().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityLifecycleHelper.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        ActivityLifecycleHelper.onActivityStop(this);
    }

    // 根据当前窗口是否有焦点来控制暂停和恢复背景声音
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // A player that is not paused gets the intro track started; a paused player is resumed
            // instead.
            if (!MusicPlayer.getInstance().isPaused()) {
                ActivityLifecycleHelper.playIntroSound();
            } else {
                MusicPlayer.getInstance().resume();
            }
            GameStorage.keepMusicPlaying = false;
        }
    }

}
