/*
 * Vibrates a pattern of short pulses whose count depends on a mode code, but only when the app
 * holds the VIBRATE permission; otherwise it logs a warning instead. The Vibrator is looked up on
 * first use and cached in a static field for later calls.
 */
package app.util.device;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

public final class VibrationHelper {
    public static Vibrator vibrator;

    public static void vibrate(Context context, int i) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (context.getPackageManager().checkPermission("android.permission.VIBRATE", context.getPackageName()) == 0) {
            int pulses;
            // Codes map to pulse counts 1→0 (no vibration), 2→4, 3→3, 4→2, 5→1; any other code
            // throws NullPointerException.
            if (i != 1) {
                pulses = 4;
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                throw null;
                            }
                            pulses = 1;
                        } else {
                            pulses = 2;
                        }
                    } else {
                        pulses = 3;
                    }
                }
            } else {
                pulses = 0;
            }
            if (pulses > 0) {
                if (vibrator == null) {
                    vibrator = (Vibrator) context.getSystemService("vibrator");
                }
                // Pattern alternates a 200 ms pause (none before the first pulse) with a 50 ms pulse.
                int length = pulses * 2;
                long[] pattern = new long[length];
                // For example 2 pulses give the pattern [0, 50, 200, 50]; the leading 0 means the
                // first pulse starts at once.
                for (int index = 0; index < length; index += 2) {
                    if (index > 0) {
                        pattern[index] = 200;
                    }
                    pattern[index + 1] = 50;
                }
                // A repeat index of -1 plays the pattern once.
                vibrator.vibrate(pattern, -1);
            }
            return;
        }
        Log.w("j", "Vibrate permission is denied. Check your \"AndroidManifest.xml\"!");
    }
}
