/*
 * Stand-in for FolioReader-Android's com.folioreader.Config: the reader settings, held as given.
 */
package com.folioreader;

/**
 * Stores four settings but, unlike FolioReader's Config, has no getters to read them back.
 */
public class Config {
    private boolean nightMode;
    private int fontSize = 2;
    private boolean showTts = true;
    private int themeColor;

    public Config setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public Config setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Config setShowTts(boolean showTts) {
        this.showTts = showTts;
        return this;
    }

    public Config setThemeColorInt(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }
}
