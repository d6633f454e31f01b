/*
 * Reads and writes the single app password in private SharedPreferences. load and save repeat the
 * same file name and key, so a change to one string has to be made in both methods.
 */
package cz.dravidor.darkpoznamky;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's password in the "heslo" preferences file, key "heslo".
 */
public class PasswordGuard {
    /**
     * Returns "" when no password is stored.
     */
    public static String load(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("heslo", Context.MODE_PRIVATE);
        return sharedPref.getString("heslo", "");
    }

    public static void save(Context context, String heslo) {
        SharedPreferences sharedPref = context.getSharedPreferences("heslo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("heslo", heslo);
        // commit writes before it returns, unlike apply, so a load right after this call already
        // sees the new value.
        editor.commit();
    }
}
