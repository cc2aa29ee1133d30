/*
 * Checks VungleAdParser before the SDK is started: which JSON entries it accepts or refuses, which
 * ads it hands back again, how onCreate and onDestroy change the app id it accepts, and that loads
 * asked for before onCreate run once onCreate is called. The entry helper is shared with
 * VungleAdTest through a static import.
 */
package com.utility.ad.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.utility.CULogUtil;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Only startLoadsWhatWasAskedBefore starts the SDK stand-in; this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class VungleAdParserTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a parser that has not yet
     * seen any entry.
     */
    private final VungleAdParser parser = new VungleAdParser();

    /**
     * A null argument leaves that key out, because JSONObject.put with a null value removes the
     * key; this is how the tests make a field missing.
     */
    static JSONObject entry(String type, String appid, String place) throws Exception {
        return new JSONObject().put("type", type).put("appid", appid).put("place", place);
    }

    @Test
    public void statusNamesParserAndNetwork() {
        assertTrue(parser.isSatisfied());
        // The string is compared exactly, so a change to either version number breaks this test.
        assertEquals("PARSER: vungle. VERSION: 1.2.43. NETWORK VERSION: 6.9.1", parser.getStatus());
    }

    @Test
    public void oneInterstitialPerPlaceAndOneRewardedAd() throws Exception {
        InterstitialAd first = parser.parseInterstitialAd(entry("vungle", "APP", "P1"));
        assertNotNull(first);
        assertSame(first, parser.parseInterstitialAd(entry("vungle", "APP", "P1")));
        assertNotSame(first, parser.parseInterstitialAd(entry("vungle", "APP", "P2")));
        RewardedAd rewarded = parser.parseRewardedAd(entry("vungle", "APP", "R1"));
        assertNotNull(rewarded);
        // Rewarded ads are not kept per place: asking for R2 hands back the ad made for R1.
        assertSame(rewarded, parser.parseRewardedAd(entry("vungle", "APP", "R2")));
        // Banners are never built, even from an entry that is otherwise valid.
        assertNull(parser.parseAdView(entry("vungle", "APP", "B1")));
    }

    @Test
    public void rejectsOtherTypeMissingFieldAndOtherAppId() throws Exception {
        assertNull(parser.parseInterstitialAd(entry("admob", "APP", "P1")));
        assertNull(parser.parseRewardedAd(entry("admob", "APP", "P1")));
        // With the key dropped for null, these cases cover a missing type, a missing app id and a
        // missing place.
        assertNull(parser.parseInterstitialAd(entry(null, "APP", "P1")));
        assertNull(parser.parseInterstitialAd(entry("vungle", null, "P1")));
        assertNull(parser.parseRewardedAd(entry("vungle", "APP", null)));
        // This first accepted entry fixes APP as the app id, so the OTHER entries below are
        // refused even though their places are new.
        assertNotNull(parser.parseInterstitialAd(entry("vungle", "APP", "P1")));
        assertNull(parser.parseInterstitialAd(entry("vungle", "OTHER", "P2")));
        assertNull(parser.parseRewardedAd(entry("vungle", "OTHER", "R1")));
    }

    @Test
    public void onCreateWithoutAppIdOnlyLogs() {
        // No entry has been parsed, so there is no app id; onCreate only logs, and its message is
        // the first line under the shared tag.
        parser.onCreate(Robolectric.buildActivity(Activity.class).get());
        assertEquals("vungle library init failed, no appid found",
                ShadowLog.getLogsForTag(CULogUtil.TAG).get(0).msg);
    }

    @Test
    public void onDestroyLetsAnotherAppIdIn() throws Exception {
        assertNotNull(parser.parseRewardedAd(entry("vungle", "APP", "R1")));
        assertNull(parser.parseInterstitialAd(entry("vungle", "OTHER", "P1")));
        // onDestroy clears the app id taken from R1, which lets the OTHER entry through
        // afterwards.
        parser.onDestroy(Robolectric.buildActivity(Activity.class).get());
        assertNotNull(parser.parseInterstitialAd(entry("vungle", "OTHER", "P1")));
    }

    @Test
    public void startLoadsWhatWasAskedBefore() throws Exception {
        List<String> events = new ArrayList<>();
        InterstitialAd interstitial = parser.parseInterstitialAd(entry("vungle", "APP", "P1"));
        RewardedAd rewarded = parser.parseRewardedAd(entry("vungle", "APP", "R1"));
        interstitial.setListener((ad, event) -> events.add(ad.getID() + " " + event));
        rewarded.setListener((ad, event) -> events.add(ad.getID() + " " + event));
        // Before onCreate the loads are only held: no event fires, show returns false and nothing
        // is logged, not even the request lines.
        interstitial.reloadAd();
        rewarded.reloadAd();
        assertFalse(interstitial.show());
        assertFalse(rewarded.show());
        assertTrue(events.isEmpty());
        assertTrue(ShadowLog.getLogsForTag(CULogUtil.TAG).isEmpty());

        // onCreate takes the app id from the parsed entries, starts the SDK and then runs the held
        // loads; the expected list puts P1's event before R1's.
        parser.onCreate(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Arrays.asList("P1 loaded", "R1 loaded"), events);
        assertTrue(interstitial.isLoaded());
        assertTrue(rewarded.isLoaded());
    }
}
