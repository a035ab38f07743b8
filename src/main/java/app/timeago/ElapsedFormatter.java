/*
 * Picks a decrypted label by whole seconds elapsed since a millisecond timestamp, measured against
 * the system clock.
 */
package app.timeago;

import com.vallelia.cleaner.StringDecryptor;

public class ElapsedFormatter {

    public static String formatRecent(long timestamp){
        // Integer division truncates toward zero, so 4,999 ms gives 4 s. A future timestamp gives
        // zero or less, which falls through to the last return.
        long elapsedSeconds = (System.currentTimeMillis() - timestamp) / 1000;

        // Bands: over 5 s, 3–5 s, 1–2 s, else under 1 s; for example, 5 s takes the second branch.
        if (5 < elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        if (3 <= elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        if (1 <= elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        return StringDecryptor.decrypt("");
    }

    public static String formatAge(long timestamp){

        long elapsedSeconds = (System.currentTimeMillis() - timestamp) / 1000;

        // Bands: over 120 s, 50–120, 10–49, 5–9, else below 5 s.
        if (120 < elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        if (50 <= elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        if (10 <= elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        if (5 <= elapsedSeconds) {
            return StringDecryptor.decrypt("");
        }

        return StringDecryptor.decrypt("");
    }
}
