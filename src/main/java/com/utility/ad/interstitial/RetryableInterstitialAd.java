package com.utility.ad.interstitial;

/** An interstitial whose failed loads are retried (see AbstractAd.onFailure). */
public abstract class RetryableInterstitialAd extends InterstitialAd {
}
