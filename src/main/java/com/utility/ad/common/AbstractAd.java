/*
 * Holds the lifecycle that every ad shares: subclasses do the loading and showing, then report
 * outcomes through the protected on* hooks, which turn them into event strings for the single
 * listener. Apart from the listener, the only state is level, the count of failed loads in a row.
 * onSuccess resets it, and onFailure raises it and schedules the next _reloadAd.
 */
package com.utility.ad.common;

import android.os.Handler;
import android.os.Looper;

import com.utility.CULogUtil;

/**
 * Base of every ad. An app sets one listener and asks for a load with reloadAd; a failed load is
 * retried on the main Looper after a delay that grows with level, up to MAX_RETRY_DELAY_MS.
 */
public abstract class AbstractAd {
    public enum ADProvider {
        ADP_VUNGLE
    }

    /** What an app hears of an ad: "loaded", "load failed", "shown", "clicked", "dismissed", "rewarded". */
    public interface Listener {
        void onAdEvent(AbstractAd ad, String event);
    }

    /**
     * This is the retry step: the nth failure in a row waits n times this.
     */
    public static final long RETRY_DELAY_MS = 5000;
    /**
     * This caps the delay: at the 12th failure 5000 × 12 = 60000, and every later wait stays at
     * 60000 ms.
     */
    public static final long MAX_RETRY_DELAY_MS = 60000;

    /**
     * Failures since the last success; it is 0 before any load has finished.
     */
    protected int level = 0;
    private Listener listener;

    public abstract String getID();

    public abstract String getDescription();

    public abstract boolean show();

    protected abstract boolean _isLoaded();

    protected abstract void _reloadAd();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void reloadAd() {
        _reloadAd();
    }

    public boolean isLoaded() {
        return _isLoaded();
    }

    /**
     * Events are dropped without error while no listener is set, and the listener gets the ad
     * passed in, which need not be this.
     */
    protected void dispatch(AbstractAd ad, String event) {
        if (listener != null) {
            listener.onAdEvent(ad, event);
        }
    }

    protected void onSuccess(AbstractAd ad) {
        // The reset means a later failure starts again at the shortest delay.
        level = 0;
        dispatch(ad, "loaded");
    }

    protected void onFailure(AbstractAd ad) {
        // Because level is raised before the delay is worked out, the first failure waits 5000 ms
        // and the second 10000, never 0.
        level++;
        dispatch(ad, "load failed");
        long delay = Math.min(RETRY_DELAY_MS * level, MAX_RETRY_DELAY_MS);
        // The retry is posted to the main Looper whatever thread reported the failure, and nothing
        // here cancels it, so each failure schedules one more attempt.
        new Handler(Looper.getMainLooper()).postDelayed(this::_reloadAd, delay);
    }

    protected void onShow(AbstractAd ad, String provider, String id) {
        CULogUtil.d(String.format("ad shown, provider: %s, id: %s", provider, id));
        dispatch(ad, "shown");
    }

    protected void onClick(AbstractAd ad) {
        dispatch(ad, "clicked");
    }

    protected void onDismiss(AbstractAd ad) {
        dispatch(ad, "dismissed");
    }
}
