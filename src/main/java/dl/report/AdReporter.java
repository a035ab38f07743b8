/*
 * Turns each ad or page-usage report into one tracker event, whose name comes from StringDecryptor
 * and whose values are turned into strings in argument order. Several methods only forward to
 * another with the same arguments, so reportEvent and reportFailure, or reportStay, reportUsage
 * and reportExit, produce identical events.
 */
package dl.report;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Ad and page-usage reports: each goes to {@link EventTracker#track} under its event name with its values.
 */
public class AdReporter {

    /**
     * String.valueOf turns null into the text null, and ints and booleans into their decimal or
     * true and false text; for example ("a", 2, false) gives ["a", "2", "false"]. The order of the
     * values is kept in the tracker's arguments.
     */
    private static void track(String event, Object... values) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = String.valueOf(values[i]);
        }
        EventTracker.track(event, texts);
    }

    // ---- placement requests and results ----

    public static void reportRequest(String tag, String chanceKey, String chanceValue) {
        // Shortest request form: tag and chance pair, with no layer.
        track(StringDecryptor.decrypt(""), tag, chanceKey, chanceValue);
    }

    public static void reportRequest(String tag, int layer, String chanceKey, String chanceValue) {
        // Like the shorter form, with the layer as the second value, sent as its decimal text.
        track(StringDecryptor.decrypt(""), tag, layer, chanceKey, chanceValue);
    }

    public static void reportRequest(String adId, String tag, String adTypeId, int layer, String showType,
                                     String chanceKey, String chanceValue) {
        // Full request: the ad identity, layer and show type come before the chance pair.
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, showType, chanceKey, chanceValue);
    }

    public static void reportFailure(String tag, int code, String message, String chanceKey, String chanceValue) {
        // A placement failure carries its code and message between the tag and the chance pair.
        track(StringDecryptor.decrypt(""), tag, code, message, chanceKey, chanceValue);
    }

    public static void reportEvent(String tag, int code, String message, String chanceKey, String chanceValue) {
        // Same event and values as the five-argument reportFailure.
        reportFailure(tag, code, message, chanceKey, chanceValue);
    }

    public static void reportFailure(String adId, String tag, String adTypeId, int layer, String showType,
                                     String chanceKey, String chanceValue, String error, boolean timedOut) {
        // Failure of one ad: the error and the timedOut flag come last, the flag as true or false
        // text.
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, showType, chanceKey, chanceValue, error, timedOut);
    }

    public static void reportLoadFailed(String tag, int layer, int code, String message, String chanceKey, String chanceValue) {
        // Layer load failure: tag, layer, code, message, then the chance pair.
        track(StringDecryptor.decrypt(""), tag, layer, code, message, chanceKey, chanceValue);
    }

    public static void reportLoadFailure(String tag, int layer, int code, String message, String chanceKey, String chanceValue) {
        // reportLoadFailure and reportEmpty both forward here unchanged, so an empty result is
        // reported exactly like a failed load.
        reportLoadFailed(tag, layer, code, message, chanceKey, chanceValue);
    }

    public static void reportEmpty(String tag, int layer, int code, String message, String chanceKey, String chanceValue) {
        reportLoadFailed(tag, layer, code, message, chanceKey, chanceValue);
    }

    // ---- one ad ----

    public static void reportLoaded(String adId, String tag, String adTypeId, int layer, String adType,
                                    String chanceKey, String chanceValue, boolean flag) {
        // The flag is the last value, after the chance pair.
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, adType, chanceKey, chanceValue, flag);
    }

    public static void reportShow(String name, String rType, String adId, String tag, String adTypeId, int layer,
                                  String showType, String chanceKey, String chanceValue) {
        // This form puts name and rType ahead of the ad identity, and the seven-argument show
        // lacks both.
        track(StringDecryptor.decrypt(""), name, rType, adId, tag, adTypeId, layer, showType, chanceKey, chanceValue);
    }

    public static void reportShow(String adId, String tag, String adTypeId, int layer, String showType,
                                  String chanceKey, String chanceValue) {
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, showType, chanceKey, chanceValue);
    }

    public static void reportImpression(String adId, String tag, String adTypeId, int layer, String showType,
                                        String chanceKey, String chanceValue) {
        // An impression goes through the seven-argument reportShow, so it yields the same event as
        // a show.
        reportShow(adId, tag, adTypeId, layer, showType, chanceKey, chanceValue);
    }

    public static void reportClick(String adId, String tag, String adTypeId, int layer, String adType,
                                   String chanceKey, String chanceValue) {
        // A click takes adType in the place where a show takes showType.
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, adType, chanceKey, chanceValue);
    }

    public static void reportFailed(String adId, String tag, String adTypeId, int layer, String showType,
                                    String chanceKey, String chanceValue) {
        track(StringDecryptor.decrypt(""), adId, tag, adTypeId, layer, showType, chanceKey, chanceValue);
    }

    // ---- function pages ----

    public static void reportStart(String func, String state) {
        // A page start carries only the function and state.
        track(StringDecryptor.decrypt(""), func, state);
    }

    public static void reportEnter(String func, String state) {
        track(StringDecryptor.decrypt(""), func, state);
    }

    public static void reportEnter(String func, String state, String sessionId) {
        // The session id is appended after the state; the two-argument enter sends none.
        track(StringDecryptor.decrypt(""), func, state, sessionId);
    }

    public static void reportExit(String func, String state, String last) {
        track(StringDecryptor.decrypt(""), func, state, last);
    }

    public static void reportStay(String func, String state, String last) {
        // Stay and usage both reuse the exit event with the same three values.
        reportExit(func, state, last);
    }

    public static void reportUsage(String func, String state, String last) {
        reportExit(func, state, last);
    }

    public static void reportResult(String func, String state, String doneLast) {
        // doneLast is the third value, and reportDone and reportDoneUsage forward here unchanged.
        track(StringDecryptor.decrypt(""), func, state, doneLast);
    }

    public static void reportDone(String func, String state, String doneLast) {
        reportResult(func, state, doneLast);
    }

    public static void reportDoneUsage(String func, String state, String doneLast) {
        reportResult(func, state, doneLast);
    }
}
