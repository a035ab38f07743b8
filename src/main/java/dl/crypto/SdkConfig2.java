/*
 * Holds an SDK's name, app id, keys, enabled flag, protocol and package list, created only through
 * the nested Builder, which refuses to build without a package list. The constructor copies the
 * builder's plain values and also stores Codec.encrypt output for the app id, app key, protocol
 * and joined package string in the annotated fields. The getters for id, key, protocol and
 * packages read the plain field first. When that field is empty and its encrypted twin is not,
 * they fill it once from Codec.decrypt and keep the result.
 */
package dl.crypto;

import android.text.TextUtils;

import com.loc.aa;
import com.loc.ab;

@aa(a = "a")
public final class SdkConfig2 {
    @ab(a = "a1", b = 6)
    private String encryptedAppId;

    @ab(a = "a2", b = 6)
    private String encryptedAppKey;
    /**
     * App ID
     */
    private String appId;
    /**
     * SDK名称
     */
    private String name;
    /**
     * App Key
     */
    private String appKey;
    /**
     * App Secret
     */
    private String secret;

    /**
     * Kept as an int, 1 for enabled and 0 otherwise; isEnabled treats only exactly 1 as enabled.
     */
    @ab(a = "a6", b = 2)
    private int enabled = 1;

    @ab(a = "a5", b = 6)
    private String encryptedProtocol;
    /**
     * SDK协议，默认为"standard"
     */
    private String protocol;

    @ab(a = "a4", b = 6)
    private String encryptedSdkPackages;
    /**
     * SDK包名列表
     */
    private String[] sdkPackages = null;

    /**
     * Leaves every plain field at its default, so the getters must rely on the encrypted fields to
     * produce values.
     */
    private SdkConfig2() {
    }

    /**
     * SDK配置信息
     * <p>
     * SDK配置信息，用于定义该SDK的<b>名称</b>（name），<b>唯一标识</b>（appId）以及其<b>密钥</b>（appKey/appSecret）。
     * </p>
     *
     * @param builder SDK配置信息Builder
     */
    private SdkConfig2(Builder builder) {
        this.name = builder.name;
        this.appKey = builder.appKey;
        this.appId = builder.appId;
        this.secret = builder.secret;
        this.enabled = builder.enabled ? 1 : 0;
        this.protocol = builder.protocol;
        this.sdkPackages = builder.sdkPackages;

        encryptedAppKey = Codec.encrypt(appKey);
        encryptedAppId = Codec.encrypt(appId);
        Codec.encrypt(secret);
        // Packages are joined into one ';'-separated string before encryption; getSdkPackages
        // decrypts and splits them back.
        encryptedSdkPackages = Codec.encrypt(joinPackages(sdkPackages));
        encryptedProtocol = Codec.encrypt(protocol);
    }

    /**
     * Appends each name followed by ';', so {"a","b"} becomes "a;b;"; a null array gives null.
     */
    private static String joinPackages(String[] packages) {
        if (packages == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (String packageName : packages) {
                sb.append(packageName);
                sb.append(";");
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Splitting "a;b;" gives {"a","b"} because String.split drops trailing empty strings; a null
     * input throws inside the try and null is returned.
     */
    private static String[] splitPackages(String joined) {
        try {
            return joined.split(";");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    public final String getAppId() {
        if (TextUtils.isEmpty(appId) && !TextUtils.isEmpty(encryptedAppId)) {
            appId = Codec.decrypt(encryptedAppId);
        }
        return appId;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable ? 1 : 0;
    }

    public final String getName() {
        return name;
    }

    public final String getAppKey() {
        if (TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(encryptedAppKey)) {
            appKey = Codec.decrypt(encryptedAppKey);
        }
        return appKey;
    }

    public final String getProtocol() {
        if (TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(encryptedProtocol)) {
            protocol = Codec.decrypt(encryptedProtocol);
        }
        // Falls back to "standard" when neither the plain nor the decrypted value is present, and
        // stores it for later calls.
        if (TextUtils.isEmpty(protocol)) {
            protocol = "standard";
        }
        return protocol;
    }

    public final String[] getSdkPackages() {
        // An empty array also counts as missing, so decryption is tried again.
        if ((sdkPackages == null || sdkPackages.length == 0) && !TextUtils.isEmpty(encryptedSdkPackages)) {
            sdkPackages = splitPackages(Codec.decrypt(encryptedSdkPackages));
        }
        // Hands out a copy so callers cannot alter the stored array; a null list becomes an empty
        // array.
        return sdkPackages == null ? new String[0] : sdkPackages.clone();
    }

    public final boolean isEnabled() {
        return enabled == 1;
    }

    @Override
    public final boolean equals(Object object) {
        if (null == object)
            return false;
        if (object == this)
            return true;
        if (SdkConfig2.class != object.getClass())
            return false;
        try {
            SdkConfig2 other = (SdkConfig2) object;
            // Reads the plain fields directly rather than the getters, so values are not decrypted
            // first; a null appId, name or appKey on this instance throws inside the try and
            // yields false.
            return this.appId.equals(other.appId) && this.name.equals(other.name) && this.appKey.equals(other.appKey);
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * 构造<code>SdkConfig2</code>对象
     *
     */
    public final static class Builder {
        /**
         * App ID
         */
        private String appId;
        /**
         * SDK名称
         */
        private String name;
        /**
         * App Key
         */
        private String appKey;
        /**
         * App Secret
         */
        private String secret;

        private boolean enabled = true;

        /**
         * Used unless changed; the built config's getProtocol also falls back to the same value.
         */
        private String protocol = "standard";

        private String[] sdkPackages = null;

        /**
         * 构造SDK配置
         *
         * @param appId     SDK App Id
         * @param sdkName   SDK名称
         * @param appSecret SDK App Secret
         */
        public Builder(
                String appId,
                String sdkName,
                String appSecret

        ) {
            this.name = sdkName;
            // The app key starts as the SDK name and stays so unless setAppKey replaces it.
            this.appKey = sdkName;
            this.secret = appSecret;
            this.appId = appId;
        }

        /**
         * 设置SDK的appKey。如果未设置，则默认使用sdkName作为appKey。
         *
         * @param appKey 密钥
         * @return SDK配置
         */
        public final Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public final Builder setSdkPackages(String[] packages) {
            // A null argument is ignored and keeps any earlier list; the array is cloned so later
            // edits by the caller do not reach the config.
            if (packages != null) {
                this.sdkPackages = packages.clone();
            }
            return this;
        }


        /**
         * 构造SDK配置
         *
         * @return SDK配置
         * @throws ConfigException 未设置sdkPackages时抛出
         */
        public final SdkConfig2 build() throws ConfigException {
            // Only a null list is rejected; an empty array passes and builds normally.
            if (this.sdkPackages == null) {
                throw new ConfigException("sdk packages is null");
            }
            return new SdkConfig2(this);
        }

    }
}
