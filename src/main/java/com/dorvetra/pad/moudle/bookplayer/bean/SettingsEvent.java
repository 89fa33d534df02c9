/*
 * Holds two reader settings, automatic page flipping and sound effects, as a mutable value; both
 * start as true until a setter changes them, and toString prints them as event{autoFlip=...,
 * voice=...}.
 */
package com.dorvetra.pad.moudle.bookplayer.bean;

/**
 * 阅读设置改变
 */

public class SettingsEvent {
    private boolean autoFlip = true; //自动翻页
    private boolean voice = true; //音效

    public void setAutoFlip(boolean autoFlip) {
        this.autoFlip = autoFlip;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean getAutoFlip() {
        return autoFlip;
    }

    public boolean getVoice() {
        return voice;
    }

    @Override public String toString() {
        return "event{" +
                "autoFlip=" + autoFlip +
                ", voice=" + voice +
                '}';
    }
}
