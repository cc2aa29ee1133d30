// Stand-in for the Vungle SDK (com.vungle.warren 6.9.1): no registry serves it, so this replaces it.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts once an app id is given, caches one ad per loaded placement and plays it once. Playback
 * stands for a viewer who watches the whole ad and taps its call to action.
 */
public final class Vungle {
    private static boolean initialized = false;
    private static final Set<String> cachedAds = new HashSet<>();

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        if (appId == null || appId.trim().isEmpty()) {
            callback.onError(new VungleException("no app id"));
            return;
        }
        // Succeeds at once on the calling thread, unlike the SDK, which initializes
        // asynchronously.
        initialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized || placementId == null || placementId.trim().isEmpty()) {
            callback.onError(placementId, new VungleException("cannot load placement: " + placementId));
            return;
        }
        cachedAds.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return cachedAds.contains(placementId);
    }

    /** The settings are not used: the adapter passes none. */
    public static void playAd(String placementId, Object settings, PlayAdCallback callback) {
        if (!cachedAds.remove(placementId)) {
            callback.onError(placementId, new VungleException("no ad cached for " + placementId));
            return;
        }
        // Fires every callback synchronously and shows nothing, unlike the SDK, which plays the ad
        // in its own activity.
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        callback.onAdClick(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId, true, true);
        callback.onAdEnd(placementId);
    }
}
