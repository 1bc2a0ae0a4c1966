package Uitls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, each saved as a string in its SharedPreferences.
 */
public class prefloader {

    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void SavePref(String key, String value, Context ctx) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    /** The saved value, "" when the key is missing. */
    public static String LoadPrefString(String key, Context ctx) {
        return prefs(ctx).getString(key, "");
    }

    /** The saved value as an int, 0 when the key is missing. */
    public static int LoadPref(String key, Context ctx) {
        String value = LoadPrefString(key, ctx);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
