package dl.crypto;

/**
 * The cipher behind {@code StringDecryptor}. The app's hidden strings stay hidden: the text is
 * returned as it is given.
 */
public final class StringCipher {

    public String decrypt(String text, String key) {
        return text;
    }
}
