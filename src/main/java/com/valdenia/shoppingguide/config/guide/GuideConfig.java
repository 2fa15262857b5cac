package com.valdenia.shoppingguide.config.guide;

/**
 * The app's theme type, as app/config gives it; 0 until set.
 */
public class GuideConfig {
    /**
     * Memory only, not persisted: 0 again after a restart.
     */
    private static int themeType;

    public static int getThemeType() {
        return themeType;
    }

    public static void setThemeType(int themeType) {
        GuideConfig.themeType = themeType;
    }
}
