/*
 * Reads and writes typed settings in one private SharedPreferences file opened through the
 * application Context. Each getter returns its default when the key is absent. Each setter writes
 * through apply(), so reads see the new value at once while the disk write happens in the
 * background. The short get/put overloads only forward to the typed methods.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.LorriLor.VideoSlideshow.App;

/**
 * The app's settings: one SharedPreferences file ("music_video_maker", GlobalDef.KEY_NAME_PREFERENCES)
 * on the application Context.
 */
public class Prefs {

    private static final String NAME = "music_video_maker";

    private Prefs() {
    }

    /**
     * The file is looked up on every call and never held, so App.getContext() must already return
     * a Context whenever any method here runs.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // The short forms HomeActivity uses; each is the typed call above.

    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    /**
     * Java picks the short overload from defValue's static type at compile time, so get(key, 0)
     * reads an int and get(key, false) a boolean. Reading a key that was stored as another type
     * makes SharedPreferences throw ClassCastException.
     */
    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }
}
