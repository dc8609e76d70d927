package com.EVVEZO.laikeNewLife.tools.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small stored settings, one preferences file. Missing values read as "".
 * - isReadPrivacy: "1" once the privacy agreement was accepted.
 * - clipboardKey: the last clipboard text the smart search already offered, so it is not offered
 *   twice.
 * - balanceVisibility: the uid of the user whose balance is shown, "" while it is masked.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "laikeNewLife_settings";
    private static final String KEY_READ_PRIVACY = "isReadPrivacy";
    private static final String KEY_CLIPBOARD = "clipboardKey";
    private static final String KEY_BALANCE_VISIBILITY = "balanceVisibility";

    public static String getisReadPrivacy(Context context) {
        return get(context, KEY_READ_PRIVACY);
    }

    public static void setisReadPrivacy(Context context, String value) {
        put(context, KEY_READ_PRIVACY, value);
    }

    public static String getClipboardKey(Context context) {
        return get(context, KEY_CLIPBOARD);
    }

    public static void setClipboardKey(Context context, String value) {
        put(context, KEY_CLIPBOARD, value);
    }

    public static String getBalanceVisibility(Context context) {
        return get(context, KEY_BALANCE_VISIBILITY);
    }

    public static void setBalanceVisibility(Context context, String value) {
        put(context, KEY_BALANCE_VISIBILITY, value);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
