/*
 * Holds colours as packed ARGB ints whose defaults are set where the fields are declared, so a
 * config built without calling any setter is complete. A Builder changes the defaults in place and
 * hands back its single instance; the picker reads the values only through the getters. Only seven
 * colours have setters, so the bucket colours, the count colour and the status bar style always
 * keep their defaults.
 */
package com.prirenix.app000005.widget.mediapicker.data.config;

import android.graphics.Color;

/**
 * The picker's colours and status bar style (0: fullscreen layout, else a light status bar).
 */
public class ViewConfig {
    private int topBarColor = Color.parseColor("#E53935");
    private int topBarTextColor = Color.WHITE;
    private int bottomBarColor = Color.parseColor("#212121");
    private int bottomBarTextColor = Color.WHITE;
    private int checkedColor = Color.parseColor("#E53935");
    private int uncheckedColor = Color.parseColor("#80FFFFFF");
    private int backgroundColor = Color.parseColor("#F5F5F5");
    private int bucketTextColor = Color.WHITE;
    private int bucketBackgroundColor = Color.parseColor("#212121");
    private int countColor = Color.parseColor("#FFB300");
    private int statusBarStyle = 0;

    public int getTopBarColor() {
        return topBarColor;
    }

    public int getTopBarTextColor() {
        return topBarTextColor;
    }

    public int getBottomBarColor() {
        return bottomBarColor;
    }

    public int getBottomBarTextColor() {
        return bottomBarTextColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public int getUncheckedColor() {
        return uncheckedColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBucketTextColor() {
        return bucketTextColor;
    }

    public int getBucketBackgroundColor() {
        return bucketBackgroundColor;
    }

    public int getCountColor() {
        return countColor;
    }

    public int getStatusBarStyle() {
        return statusBarStyle;
    }

    public static class Builder {
        /**
         * Created together with the builder, so every field no setter touches keeps its default.
         */
        private final ViewConfig config = new ViewConfig();

        public Builder setTopBarColor(int color) {
            config.topBarColor = color;
            return this;
        }

        public Builder setTopBarTextColor(int color) {
            config.topBarTextColor = color;
            return this;
        }

        public Builder setBottomBarColor(int color) {
            config.bottomBarColor = color;
            return this;
        }

        public Builder setBottomBarTextColor(int color) {
            config.bottomBarTextColor = color;
            return this;
        }

        public Builder setCheckedColor(int color) {
            config.checkedColor = color;
            return this;
        }

        public Builder setUncheckedColor(int color) {
            config.uncheckedColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        /**
         * create and build return the same object each time, so a setter called after building
         * also changes the config already handed out.
         */
        public ViewConfig create() {
            return config;
        }

        /**
         * Same as create.
         */
        public ViewConfig build() {
            return create();
        }
    }
}
