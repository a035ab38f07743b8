/*
 * Declares the analytics calls the rest of the app makes. Set-up methods report success as a
 * boolean, and login and logout take the user id. Events go out through record and recordEvent,
 * and a group of Reyun methods each take an attribute map or two strings.
 */
package com.rallebex.lib.app_proxy.analytics;

import kotlin.Pair;

import java.util.Map;

/**
 * The app's analytics: event records for the AppLog and Reyun SDKs, crash and log reports.
 */
public interface IAnalytics {

    void enable(boolean result, boolean isDebug);

    String getUUid();

    boolean initAppLog(String host, String channel);

    boolean initFinderAndTracking(String host, String eventId);

    boolean initTracking(String host, String channel);

    void log(String tag, String message);

    void onLogin(long uid);

    void onLogout(long uid);

    void onThrowable(Throwable throwable);

    /**
     * record and recordEvent each have two overloads. The map forms take the properties
     * ready-made, and the Pair form lists them inline.
     */
    void record(String name, Map<String, ?> properties);

    void record(String name);

    /**
     * The kotlin.Pair arguments arrive as a varargs array, which is empty when the caller passes
     * none.
     */
    void recordEvent(String name, Pair<String, ?>... events);

    void recordEvent(String name, Map<String, ?> properties);

    /**
     * The numbered key events run from 1 to 4 and from 9 to 19, and each takes a single attribute
     * map.
     */
    void reyunKeyEvent1(Map<String, ?> attributes);

    void reyunKeyEvent2(Map<String, ?> attributes);

    void reyunKeyEvent3(Map<String, ?> attributes);

    void reyunKeyEvent4(Map<String, ?> attributes);

    void reyunKeyEvent9(Map<String, ?> attributes);

    void reyunKeyEvent10(Map<String, ?> attributes);

    void reyunKeyEvent11(Map<String, ?> attributes);

    void reyunKeyEvent12(Map<String, ?> attributes);

    void reyunKeyEvent13(Map<String, ?> attributes);

    void reyunKeyEvent14(Map<String, ?> attributes);

    void reyunKeyEvent15(Map<String, ?> attributes);

    void reyunKeyEvent16(Map<String, ?> attributes);

    void reyunKeyEvent17(Map<String, ?> attributes);

    void reyunKeyEvent18(Map<String, ?> attributes);

    void reyunKeyEvent19(Map<String, ?> attributes);

    void reyunPlacmentRequest(Map<String, ?> attributes);

    void reyunPlacmentFailed(Map<String, ?> attributes);

    void reyunLayerRequest(Map<String, ?> attributes);

    void reyunLayerFailed(Map<String, ?> attributes);

    void reyunAdIdRequest(Map<String, ?> attributes);

    void reyunAdIdShow(Map<String, ?> attributes);

    void reyunAdIdFill(Map<String, ?> attributes);

    void reyunAdIdFailed(Map<String, ?> attributes);

    void reyunAdIdClick(Map<String, ?> attributes);

    /**
     * Unlike the other Reyun calls, the related-ad show and click take the source and type as two
     * strings instead of a map.
     */
    void reyunRelatedAdShow(String adsource, String adtype);

    void reyunRelatedAdClick(String adsource, String adtype);

    void reyunLifeAvailable(Map<String, ?> attributes);

    /**
     * Redeclaring equals, hashCode and toString adds no duty for implementers, since every class
     * inherits them from Object.
     */
    boolean equals(Object object);

    int hashCode();

    String toString();
}
