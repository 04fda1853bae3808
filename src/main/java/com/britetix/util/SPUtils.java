/*
 * Every read and write goes through one private preferences file opened from the application
 * context, so no caller needs a Context. Each put creates its own editor and applies it, which
 * updates memory at once and writes to disk later. Missing keys read as "", false or -1, depending
 * on the getter.
 */
package com.britetix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

/**
 * 默认SharedPreferences的静态读写工具
 */
public final class SPUtils {

    private static final String SP_NAME = "britetix_sp";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editor() {
        return sp().edit();
    }

    public static void put(String key, String value) {
        editor().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    /**
     * The overload decides the stored type: put(key, 5) stores an int and put(key, 5L) a long, and
     * a value must be read back with the getter of the same type.
     */
    public static void put(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * Unlike the other getters, this one has no overload that takes the caller's default.
     */
    public static int getInt(String key) {
        return sp().getInt(key, -1);
    }

    public static long getLong(String key) {
        return getLong(key, -1L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static Set<String> getStringSet(String key) {
        // The stored set is copied so the caller can change the result without altering the
        // instance the preferences hold; a missing key gives an empty set.
        return new java.util.HashSet<>(sp().getStringSet(key, new java.util.HashSet<String>()));
    }

    public static void remove(String key) {
        editor().remove(key).apply();
    }
}
