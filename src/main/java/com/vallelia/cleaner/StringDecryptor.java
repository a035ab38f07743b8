/*
 * Decodes the app's stored strings through one shared StringCipher and a fixed key.
 */
package com.vallelia.cleaner;

import dl.crypto.StringCipher;

public final class StringDecryptor {
    private static final StringCipher decryptor = new StringCipher();

    public static String decrypt(String encrypted) {
        return decryptor.decrypt(encrypted, "Ao9DuwjN");
    }
}
