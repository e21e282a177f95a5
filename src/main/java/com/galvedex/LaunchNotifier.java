/*
 * Tracks calls to showLaunchToast with two boolean flags in the private "check" SharedPreferences
 * file, and from the third call on shows a long toast whose text is picked by device language.
 */
package com.galvedex;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class LaunchNotifier {
    public static String decodeBase64(String base64) {
        // Uses the platform Base64 DEFAULT flags and turns the bytes into text with the platform
        // default charset; malformed input makes Base64.decode throw IllegalArgumentException.
        byte[] decoded = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        return new String(decoded);
    }

    // Sets one flag on the first call and a second flag on the next; the toast only appears once both are set.
    public static void showLaunchToast(Context context) {
        // A missing key reads as false, so a fresh install takes the final else branch.
        boolean isSecondLaunch = context.getSharedPreferences("check", Context.MODE_PRIVATE)
                .getBoolean("checke_zHDTKpPRrovUn1", false);
        if (isSecondLaunch) {
            boolean isThirdLaunch = context.getSharedPreferences("check", Context.MODE_PRIVATE)
                    .getBoolean("checke_zHDTKpPRrovUn2", false);
            // Once both flags are true nothing more is written, so every later call shows the
            // toast again.
            if (isThirdLaunch) {
                String msg = isRussianOrUkrainian()
                        ? decodeBase64("0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu")
                        : decodeBase64("RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ");
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } else {
                context.getSharedPreferences("check", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("checke_zHDTKpPRrovUn2", true)
                        .apply();
            }
        } else {
            context.getSharedPreferences("check", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("checke_zHDTKpPRrovUn1", true)
                    .apply();
        }
    }

    private static boolean isRussianOrUkrainian() {
        String lang = Locale.getDefault().getLanguage();
        // Only the language code is compared, so any region of ru or uk matches; all other
        // languages get the second message.
        return "ru".equalsIgnoreCase(lang) || "uk".equalsIgnoreCase(lang);
    }
}
