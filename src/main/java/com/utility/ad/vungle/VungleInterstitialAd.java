/*
 * Wraps one Vungle placement as a retryable interstitial and maps the SDK's load and play
 * callbacks onto the base class's onSuccess, onFailure, onShow, onDismiss and onClick. A reload
 * requested before the SDK is initialized is deferred through loadPending. The parser's init
 * success callback then calls loadIfPending to send that request.
 */
package com.utility.ad.vungle;

import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

class VungleInterstitialAd  extends RetryableInterstitialAd {
    private String placementId;
    /**
     * Built once in the constructor and reused for every load of this placement.
     */
    private LoadAdCallback loadCallback;
    /**
     * True only while a reload waits for SDK init; it is cleared as soon as loadIfPending sends
     * the request.
     */
    private boolean loadPending = false;

    VungleInterstitialAd(String appId, String placementId) {
        this.placementId = placementId;
        loadCallback = new LoadAdCallback() {

            @Override
            public void onAdLoad(String id) {
                onSuccess(VungleInterstitialAd.this);
            }

            @Override
            public void onError(String id, VungleException cause) {
                onFailure(VungleInterstitialAd.this);
            }
        };
    }

    @Override
    protected boolean _isLoaded() {
        // Loaded means the SDK reports it can play this placement right now, so no loaded flag is
        // kept here.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    protected void _reloadAd() {
        // Loading before init would fail, so the request is only remembered and the request log is
        // skipped until it is really sent.
        if (!Vungle.isInitialized()) {
            this.loadPending = true;
            return;
        }
        Vungle.loadAd(placementId, loadCallback);
        CULogUtil.LogInterAdRequest(getID(), level);
        CULogUtil.d(String.format("reload Vungle inter ad, decs: %s", getDescription()));
    }

    /**
     * Does nothing unless _reloadAd deferred a load; this makes it harmless to call on every
     * cached ad after init.
     */
    public void loadIfPending() {
        if (this.loadPending) {
            this.loadPending = false;
            Vungle.loadAd(placementId, loadCallback);
            CULogUtil.LogInterAdRequest(getID(), level);
            CULogUtil.d(String.format("reload Vungle inter ad, decs: %s", getDescription()));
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
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_VUNGLE;
    }

    @Override
    public boolean show() {
        // Both init and a playable ad are required, so a false return means nothing was shown.
        if (!Vungle.isInitialized() || !isLoaded()) {
            return false;
        }

        Vungle.playAd(placementId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                onShow(VungleInterstitialAd.this, "vungle", getID());
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

            }

            @Override
            public void onAdEnd(String id) {
                onDismiss(VungleInterstitialAd.this);
            }

            @Override
            public void onAdClick(String id) {
                onClick(VungleInterstitialAd.this);
            }

            @Override
            public void onAdRewarded(String id) {

            }

            @Override
            public void onAdLeftApplication(String id) {

            }

            @Override
            public void onError(String id, VungleException cause) {
                onDismiss(VungleInterstitialAd.this);
            }

            @Override
            public void onAdViewed(String id) {

            }
        });
        // True means playback was requested; whether it starts is reported later through onAdStart
        // or onError.
        return true;
    }
}
