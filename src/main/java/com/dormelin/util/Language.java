package com.dormelin.util;

/**
 * The app's language setting (AppConfig.language). SYSTEM follows the device; the next five are
 * the rows of the language list, saved as 0-5 by AppPreferences; 0 means not loaded yet.
 */
public final class Language {
    public static final int SYSTEM = 1;
    public static final int SIMPLIFIED_CHINESE = 2;
    public static final int TRADITIONAL_CHINESE = 3;
    public static final int ENGLISH = 4;
    public static final int KOREAN = 5;
    public static final int RUSSIAN = 6;
    public static final int JAPANESE = 7;

    private Language() {
    }
}
