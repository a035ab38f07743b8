/*
 * Forwards debug values to EventTracker.onEvent as a pair of decrypted strings, appending any
 * caller value to the second by string concatenation. The marker methods send a fixed decrypted
 * value through logPrivateString, and the default methods reach logBlank, which passes no value.
 */
package app.log;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class DebugLog {
    public static void logInt(int value){
        // An int is appended by string concatenation, so its decimal text follows the decrypted
        // prefix.
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    private static void logPrivateString(String value){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    public static void logIntValue(int value){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    public static void logMarker(){
        // Goes through logPrivateString, which appends this decrypted string to another decrypted
        // prefix.
        logPrivateString(StringDecryptor.decrypt(""));
    }
    public static void logMarkerAlt(){
        logPrivateString(StringDecryptor.decrypt(""));
    }
    private static void logBlank(){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }
    public static void logString(String value){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    public static void logIntAlt(int value){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    public static void logStringAlt(String value){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+value);
    }
    public static void logDefault(){
        logBlank();
    }
    public static void logDefaultAlt(){
        // Delegates twice, reaching logBlank through logDefault.
        logDefault();
    }
    public static void logBlankAlt(){
        EventTracker.onEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }
}
