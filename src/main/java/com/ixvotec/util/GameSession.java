/*
 * Holds one background-music name in a shared instance. enter sets it, and start, pause and resume
 * forward to the engine only while a name is set.
 */
package com.ixvotec.util;

import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * A screen's background music, played through the engine. A screen entered with no name has none.
 */
public class GameSession {
    private static final GameSession instance = new GameSession();
    private String musicName;

    public static GameSession getInstance() {
        return instance;
    }

    public void enter(String name) {
        this.musicName = name;
    }

    public void start() {
        if (!TextUtils.isEmpty(musicName)) {
            // The true argument makes the engine loop the track.
            Cocos2dxHelper.playBackgroundMusic(musicName, true);
        }
    }

    public void pause() {
        // enter does not stop music already playing; an empty name only makes these calls do
        // nothing.
        if (!TextUtils.isEmpty(musicName)) {
            Cocos2dxHelper.pauseBackgroundMusic();
        }
    }

    public void resume() {
        if (!TextUtils.isEmpty(musicName)) {
            Cocos2dxHelper.resumeBackgroundMusic();
        }
    }
}
