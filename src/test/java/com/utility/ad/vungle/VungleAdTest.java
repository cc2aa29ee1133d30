/*
 * Drives Vungle-backed ads from load through show against com.vungle.warren.Vungle. It checks the
 * exact sequence of listener events and the request lines written to the log.
 */
package com.utility.ad.vungle;

import static com.utility.ad.vungle.VungleAdParserTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each test starts the SDK stand-in and uses placements of its own, as its state is static. */
@RunWith(RobolectricTestRunner.class)
public class VungleAdTest {
    /**
     * Gathers the event names from every ad a test listens to, in the order they were dispatched.
     */
    private final VungleAdParser parser = new VungleAdParser();
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // onCreate needs a parsed entry to find the app id, so one rewarded entry is parsed first;
        // the rewarded test gets this same ad back.
        parser.parseRewardedAd(entry("vungle", "APP", "REWARDED"));
        parser.onCreate(Robolectric.buildActivity(Activity.class).get());
    }

    private <T extends AbstractAd> T listen(T ad) {
        // Records only the event name and drops which ad sent it.
        ad.setListener((source, event) -> events.add(event));
        return ad;
    }

    private List<String> logs() {
        List<String> messages = new ArrayList<>();
        // Collects every line logged under the tag during the test, including any written from
        // start.
        ShadowLog.getLogsForTag(CULogUtil.TAG).forEach(log -> messages.add(log.msg));
        return messages;
    }

    @Test
    public void interstitialLoadsAndLogsTheRequest() throws Exception {
        InterstitialAd ad = listen(parser.parseInterstitialAd(entry("vungle", "APP", "LOAD")));
        assertFalse(ad.isLoaded());
        // The SDK was already started in start, so the load finishes inside reloadAd, and the
        // request logs level 0.
        ad.reloadAd();
        assertTrue(ad.isLoaded());
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(logs().contains("request inter ad, id: LOAD, level: 0"));
    }

    @Test
    public void failedLoadIsRetriedAfterDelayWithLevelRaised() throws Exception {
        // The parser accepts an empty place, but Vungle.loadAd refuses it after trimming, so every
        // attempt fails.
        InterstitialAd ad = listen(parser.parseInterstitialAd(entry("vungle", "APP", "")));
        ad.reloadAd();
        assertEquals(Arrays.asList("load failed"), events);
        // The first failure sets level to 1, giving a delay of 5000 × 1 = 5000 ms, so at 4999 ms
        // the retry has not yet run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AbstractAd.RETRY_DELAY_MS - 1));
        assertEquals(1, events.size());
        // At 5000 ms the retry runs, logs level 1, fails again and schedules its next try 10000 ms
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("load failed", "load failed"), events);
        assertTrue(logs().contains("request inter ad, id: , level: 1"));
        assertFalse(ad.isLoaded());
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() throws Exception {
        InterstitialAd ad = listen(parser.parseInterstitialAd(entry("vungle", "APP", "SHOW")));
        assertFalse(ad.show());
        ad.reloadAd();
        // Playing uses up the cached ad. Start, click and end come back as shown, clicked and
        // dismissed, and an interstitial sends no rewarded event.
        assertTrue(ad.show());
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "dismissed"), events);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void rewardedAdRewardsOnlyWhenTheSdkReportsIt() throws Exception {
        RewardedAd ad = listen(parser.parseRewardedAd(entry("vungle", "APP", "REWARDED")));
        ad.reloadAd();
        assertTrue(logs().contains("request reward ad, id: REWARDED, level: 0"));
        assertTrue(ad.show());
        // Here the SDK's reward callback turns into "rewarded" between clicked and dismissed, and
        // the second show fails because playing removed the cached ad.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "rewarded", "dismissed"), events);
        assertFalse(ad.show());
    }
}
