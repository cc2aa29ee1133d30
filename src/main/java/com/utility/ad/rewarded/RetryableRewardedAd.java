package com.utility.ad.rewarded;

/** A rewarded ad whose failed loads are retried (see AbstractAd.onFailure). */
public abstract class RetryableRewardedAd extends RewardedAd {
}
