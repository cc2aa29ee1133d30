/*
 * Prints what an app sees when it wires up the adapter: the status line, the parsed ads, every
 * listener event tagged with its ad id, and whether each show succeeds. The loads are asked for
 * before onCreate, so they wait until onCreate starts the SDK and only then report loaded.
 */
package com.utility.ad.vungle;

import android.app.Activity;

import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's side of the adapter, as a host would run it: mvn -q test -Dtest=VungleExample */
@RunWith(RobolectricTestRunner.class)
public class VungleExample {
    @Test
    public void run() throws Exception {
        // Sends the framework's log lines to standard output next to the printed text.
        ShadowLog.stream = System.out;
        // setup takes the activity through its lifecycle up to resumed before the adapter uses it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VungleAdParser parser = new VungleAdParser();
        System.out.println(parser.getStatus());

        InterstitialAd interstitial = parser.parseInterstitialAd(
                new JSONObject("{\"type\":\"vungle\",\"appid\":\"APP\",\"place\":\"INTERSTITIAL\"}"));
        RewardedAd rewarded = parser.parseRewardedAd(
                new JSONObject("{\"type\":\"vungle\",\"appid\":\"APP\",\"place\":\"REWARDED\"}"));
        // This entry has no place key, and its result is printed to show what the parser gives for
        // such an entry.
        InterstitialAd noPlace = parser.parseInterstitialAd(new JSONObject("{\"type\":\"vungle\",\"appid\":\"APP\"}"));
        System.out.println("interstitial: " + interstitial + ", rewarded: " + rewarded + ", without place: " + noPlace);

        AbstractAd.Listener listener = (ad, event) -> System.out.println(ad.getID() + ": " + event);
        interstitial.setListener(listener);
        rewarded.setListener(listener);
        interstitial.reloadAd();
        rewarded.reloadAd();
        parser.onCreate(activity);

        // Both ads were loaded during onCreate, so each show plays its cached ad.
        System.out.println("interstitial show: " + interstitial.show());
        System.out.println("rewarded show: " + rewarded.show());
    }
}
