/*
 * Declares what a network adapter must supply: a readiness check and a status text, lifecycle
 * hooks tied to an Activity, and one factory per ad kind that builds that ad from a single JSON
 * config entry.
 */
package com.utility.ad.parser;

import android.app.Activity;

import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONObject;

/** Turns an ad network's JSON config entries into ads and runs the network's lifecycle. */
public abstract class AdParser {
    public abstract String getStatus();

    public abstract boolean isSatisfied();

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract AdView parseAdView(JSONObject jsonObject);

    public abstract InterstitialAd parseInterstitialAd(JSONObject jsonObject);

    public abstract RewardedAd parseRewardedAd(JSONObject jsonObject);
}
