/*
 * Turns JSON ad configs for the Vungle network into cached interstitial and rewarded ad objects
 * that all share one app id, then starts the Vungle SDK with that id. The parse methods have to
 * run before onCreate, because onCreate needs the app id they record. A config whose app id
 * differs from the first one recorded yields null. Ads asked to load before SDK init finishes only
 * set a pending flag, and the init success callback then calls loadIfPending on each cached ad.
 * onDestroy wipes the cached state so a later parse and onCreate cycle starts fresh.
 */
package com.utility.ad.vungle;

import android.app.Activity;

import com.utility.CULogUtil;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleAdParser extends AdParser {
    /**
     * Set just before Vungle.init is called, so a second onCreate during the asynchronous init
     * returns early instead of starting init again.
     */
    private boolean initialized = false;
    private String appId = null;
    /**
     * Keyed by placement id, so each placement has at most one interstitial object, and repeated
     * configs reuse it.
     */
    private HashMap<String, VungleInterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Only one rewarded ad is kept, whatever placement later configs name.
     */
    private VungleRewardedAd rewardedAd = null;

    /**
     * Puts the interstitial placement keys first and the rewarded placement id in the last slot.
     * For example, interstitials "a" and "b" plus rewarded "r" give a length-3 array with "r" at
     * index 2; with no rewarded ad the length is just the map size.
     */
    private String[] getPlacementIds() {
        String[] placements;
        if (rewardedAd == null) {
            placements = new String[interstitialAds.keySet().size()];
            interstitialAds.keySet().toArray(placements);
        } else {
            placements = new String[interstitialAds.keySet().size() + 1];
            interstitialAds.keySet().toArray(placements);
            placements[interstitialAds.keySet().size()] = rewardedAd.getID();
        }
        return placements;
    }

    @Override
    public String getStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append("PARSER: ").append("vungle").append(". VERSION: ").append("1.2.43");
        // The network version is added only when the SDK classes are present on the classpath.
        if (isSatisfied()) {
            sb.append(". NETWORK VERSION: ").append("6.9.1");
        } else {
            sb.append(". NETWORK not found");
        }
        return sb.toString();
    }

    @Override
    public boolean isSatisfied() {
        try {
            // Detects the SDK by loading one of its classes; a ClassNotFoundException means the
            // SDK is absent.
            Class.forName("com.vungle.warren.BuildConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(final Activity activity) {
        if (initialized) {
            // already init
            return;
        }
        // appId is filled in only by a successful parseInterstitialAd or parseRewardedAd, so
        // onCreate does nothing until one has run.
        if (appId == null) {
            CULogUtil.d("vungle library init failed, no appid found");
            return;
        }
        initialized = true;
        getPlacementIds();
        // The application context is passed so the SDK holds no reference to this activity.
        Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                CULogUtil.d("vungle library init succ, check vungle ad reload if the called before initialize finish");
                // 收到成功回调后, 若已有待拉取的广告, 立即拉取
                for (VungleInterstitialAd ad : interstitialAds.values()) {
                    ad.loadIfPending();
                }
                if (rewardedAd != null) {
                    rewardedAd.loadIfPending();
                }
            }

            @Override
            public void onError(VungleException throwable) {

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        // When no ad was ever parsed there is nothing to reset, and initialized and appId stay as
        // they are.
        if (interstitialAds.size() == 0 && rewardedAd == null) {
            return;
        }
        initialized = false;
        appId = null;
        interstitialAds.clear();
        rewardedAd = null;
    }

    @Override
    public AdView parseAdView(JSONObject jsonObject) {
        return null;
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject jsonObject) {
        try {
            // getString throws JSONException on a missing key, and the catch below turns that into
            // null.
            String type = jsonObject.getString("type");
            if (!"vungle".equals(type)) {
                // 非vungle广告
                return null;
            }
            String appid = jsonObject.getString("appid");
            String place = jsonObject.getString("place");
            // The first accepted config fixes appId; later configs with another app id are
            // rejected.
            if (appId != null && !appid.equals(appId)) {
                // appid变化, 返回null
                return null;
            }
            appId = appid;
            if (interstitialAds.containsKey(place)) {
                // reuse old interstitial ads
                return interstitialAds.get(place);
            }
            VungleInterstitialAd ad = new VungleInterstitialAd(appid, place);
            interstitialAds.put(place, ad);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject jsonObject) {
        try {
            String type = jsonObject.getString("type");
            if (!"vungle".equals(type)) {
                // 非vungle广告
                return null;
            }
            String appid = jsonObject.getString("appid");
            String place = jsonObject.getString("place");
            if (appId != null && !appid.equals(appId)) {
                // appid变化, 返回null
                return null;
            }
            appId = appid;
            // A second rewarded config with a different place still returns the first object,
            // keeping its original placement.
            if (rewardedAd != null) {
                return rewardedAd;
            }
            rewardedAd = new VungleRewardedAd(appid, place);
            return rewardedAd;
        } catch (JSONException e) {
            return null;
        }
    }
}
