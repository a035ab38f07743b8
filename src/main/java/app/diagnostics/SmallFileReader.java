/*
 * Reads a short text from a fixed file path for AppLog's caller prefix. It returns null when the
 * file is missing or unreadable or yields no bytes.
 */
package app.diagnostics;

import java.io.FileInputStream;

import com.vallelia.cleaner.StringDecryptor;

public class SmallFileReader {
    // Reads at most 256 bytes, stopping at the first zero byte or the end of the file.
    public static String readSmallFile() {
        FileInputStream is = null;
        try {
            String path = StringDecryptor.decrypt("");
            is = new FileInputStream(path);
            byte[] bytes = new byte[256];
            int len = 0;
            int value;
            // read returns -1 at end of file; like a zero byte, that fails the > 0 test and ends
            // the loop.
            while ((value = is.read()) > 0 && len < 256) {
                bytes[len++] = (byte) value;
            }
            if (len > 0) {
                // The charset name also comes from StringDecryptor; an unknown name lands in the
                // catch, and the method returns null.
                return new String(bytes, 0, len, StringDecryptor.decrypt(""));
            }
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }
}
