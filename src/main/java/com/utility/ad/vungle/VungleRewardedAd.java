/*
 * Wraps one Vungle placement as a retryable rewarded ad and maps SDK load and play callbacks onto
 * the base class, including onFinishWithReward when the SDK grants the reward. A reload requested
 * before SDK init is deferred through loadPending. The parser's init success callback later calls
 * loadIfPending to send it.
 */
package com.utility.ad.vungle;

import com.utility.CULogUtil;
import com.utility.ad.rewarded.RetryableRewardedAd;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleRewardedAd extends RetryableRewardedAd {
    private String placementId;
    /**
     * A single load callback is reused for every request on this placement.
     */
    private LoadAdCallback loadCallback;
    private boolean loadPending = false;

    VungleRewardedAd(String appId, String placementId) {
        this.placementId = placementId;
        loadCallback = new LoadAdCallback() {

            @Override
            public void onAdLoad(String id) {
                onSuccess(VungleRewardedAd.this);
            }

            @Override
            public void onError(String id, VungleException cause) {
                onFailure(VungleRewardedAd.this);
            }
        };
    }

    @Override
    protected boolean _isLoaded() {
        // Readiness is read straight from the SDK for this placement each time.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    protected void _reloadAd() {
        // Before init, the load is only flagged as pending and no request is logged.
        if (!Vungle.isInitialized()) {
            this.loadPending = true;
            return;
        }
        Vungle.loadAd(placementId, loadCallback);
        CULogUtil.LogRewardAdRequest(getID(), level);
        CULogUtil.d(String.format("reload Vungle reward ad, decs: %s", getDescription()));
    }

    /**
     * Sends the load deferred by _reloadAd and clears the flag, so a second call does nothing.
     */
    public void loadIfPending() {
        if (this.loadPending) {
            this.loadPending = false;
            Vungle.loadAd(placementId, loadCallback);
            CULogUtil.LogRewardAdRequest(getID(), level);
            CULogUtil.d(String.format("reload Vungle reward ad, decs: %s", getDescription()));
        }
    }

    @Override
    public String getDescription() {
        return "vungle";
    }

    @Override
    public String getID() {
        return placementId;
    }

    @Override
    public boolean show() {
        // Returns false without touching the SDK if it is uninitialized or the placement is not
        // playable.
        if (!Vungle.isInitialized() || !isLoaded()) {
            return false;
        }

        Vungle.playAd(placementId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                onShow(VungleRewardedAd.this, "vungle", getID());
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

            }

            @Override
            public void onAdEnd(String id) {
                onDismiss(VungleRewardedAd.this);
            }

            @Override
            public void onAdClick(String id) {
                onClick(VungleRewardedAd.this);
            }

            @Override
            public void onAdRewarded(String id) {
                onFinishWithReward(VungleRewardedAd.this);
            }

            @Override
            public void onAdLeftApplication(String id) {

            }

            @Override
            public void onError(String id, VungleException cause) {
                onDismiss(VungleRewardedAd.this);
            }

            @Override
            public void onAdViewed(String id) {

            }
        });
        return true;
    }
}
