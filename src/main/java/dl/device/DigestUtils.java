/*
 * Hex-encodes byte arrays and computes lowercase hex MD5 digests.
 */
package dl.device;

import java.security.MessageDigest;

public class DigestUtils {



    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};


    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int offset = 0;
        int len = bytes.length;
        if (offset + len > bytes.length) throw new IndexOutOfBoundsException();

        char[] result = new char[len * 2];
        int charIndex = 0;
        int idx = offset;
        int end = offset + len;
        while (idx < end) {
            final byte b = bytes[idx++];
            // Each byte becomes two characters, high nibble first, so 0xA7 gives "a7". Masking
            // before the shift keeps the sign bit out of the index.
            result[charIndex++] = HEX_DIGITS[(b & 0xf0) >> 4];
            result[charIndex++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(result);
    }

    public static String md5(byte[] data) {
        String md5Oaid = null;
        try {
            // Returns null for null or empty input and for any digest failure. Otherwise the MD5
            // digest's 16 bytes come back as 32 hex characters.
            if (data != null && data.length != 0) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data);
                md5Oaid = toHex(md.digest());
            }
        } catch (Exception ignored) {

        }
        return md5Oaid;
    }
}
