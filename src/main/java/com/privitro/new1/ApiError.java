/*
 * Error values made of a negative top-level code and message, with an optional sub-code and
 * sub-message from an outside source, or a Throwable cause. Shared constants act as templates. The
 * static factories pick a template by sub-code and return a copy made through withDetail, and
 * withCause makes a copy that carries a cause. Each field is final, so every change yields a new
 * instance, and toString joins whichever parts are set.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

public class ApiError {
    static {
        new ApiError(-990003, StringDecryptor.decrypt(""));
    }

    public static final ApiError ERROR_990004 = new ApiError(-990004, StringDecryptor.decrypt(""));
    /**
     * Shares code -990004 with ERROR_990004, but the factories in this class only ever copy
     * ERROR_990004.
     */
    public static final ApiError ERROR_990004_ALT = new ApiError(-990004, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_990005 = new ApiError(-990005, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_990006 = new ApiError(-990006, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_990007 = new ApiError(-990007, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_990008 = new ApiError(-990008, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_990009 = new ApiError(-990009, StringDecryptor.decrypt(""));

    public static final ApiError ERROR_999001 = new ApiError(-999001, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_999002 = new ApiError(-999002, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_999003 = new ApiError(-999003, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_999004 = new ApiError(-999004, StringDecryptor.decrypt(""));
    public static final ApiError ERROR_999005 = new ApiError(-999005, StringDecryptor.decrypt(""));

    static {
        new ApiError(-999006, StringDecryptor.decrypt(""));
        new ApiError(-999007, StringDecryptor.decrypt(""));
        new ApiError(-999008, StringDecryptor.decrypt(""));
    }

    public static final ApiError ERROR_999009 = new ApiError(-999009, StringDecryptor.decrypt(""));

    private final int code;
    private final String message;
    private final Throwable cause;

    /**
     * Stays 0 and null unless the instance came from withDetail, and toString prints the sub-code
     * only when subMessage is non-null.
     */
    private final int subCode;
    private final String subMessage;

    private ApiError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
        this.cause = null;
        this.subCode = 0;
        this.subMessage = null;
    }

    private ApiError(int code, @NonNull String message, @NonNull Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.subCode = 0;
        this.subMessage = null;
    }

    private ApiError(int code, @NonNull String message, int subCode, @Nullable String subMessage) {
        this.code = code;
        this.message = message;
        this.cause = null;
        this.subCode = subCode;
        this.subMessage = subMessage;
    }

    @NonNull
    public static ApiError fromPlayError(int subcode, @Nullable String submessage) {
        // Play sub-codes 40020 and 20001 map to -990004, so fromPlayError(40020, m) gives code
        // -990004 with sub-code 40020, while fromPlayError(123, m) gives -999001 with sub-code
        // 123.
        return subcode == 40020 || subcode == 20001 ? ERROR_990004.withDetail(subcode, submessage) : ERROR_999001.withDetail(subcode, submessage);
    }

    @NonNull
    public static ApiError fromAdError(int subcode, @Nullable String submessage) {
        // Sub-codes 5004, 5005, 5009 and 5013 map to -990004, so fromAdError(5009, m) gives
        // -990004, while 5010 falls through to -999002.
        return subcode == 5004 || subcode == 5005 || subcode == 5009 || subcode == 5013 ? ERROR_990004.withDetail(subcode, submessage) : ERROR_999002.withDetail(subcode, submessage);
    }

    @NonNull
    public static ApiError fromServer(int subcode, @Nullable String submessage) {
        return ERROR_999003.withDetail(subcode, submessage);
    }

    @NonNull
    public static ApiError fromNetwork(int subCode, @Nullable String subMessage) {
        return ERROR_999004.withDetail(subCode, subMessage);
    }

    @NonNull
    public static ApiError fromLocal(int subCode, @Nullable String subMessage) {
        return ERROR_999005.withDetail(subCode, subMessage);
    }

    @NonNull
    public ApiError withDetail(int subCode, @Nullable String subMessage) {
        // Keeps this code and message but drops any cause, and the constant it is called on stays
        // unchanged.
        return new ApiError(code, message, subCode, subMessage);
    }

    @NonNull
    public ApiError withCause(@NonNull Throwable cause) {
        // Keeps code and message but resets the sub-code to 0 and the sub-message to null, so
        // detail and cause never coexist on one instance.
        return new ApiError(code, message, cause);
    }

    @NonNull
    @Override
    public String toString() {
        // Parts are appended in order: code and message first, then the sub-detail, then the
        // cause's simple class name and message.
        String result = code + StringDecryptor.decrypt("") + message;
        if (subMessage != null) {
            result += StringDecryptor.decrypt("") + subCode + StringDecryptor.decrypt("") + subMessage;
        }
        if (cause != null) {
            // String concatenation prints a null cause message as "null".
            result += StringDecryptor.decrypt("") + cause.getClass().getSimpleName() + " " + cause.getMessage();
        }
        return result;
    }
}
