/*
 * Drives the two player screens. PlayerActivity2 plays the HD stream in an AndExoPlayerView with a
 * User-Agent header, and its native ads are chosen by Utils.ad_type_native. PlayerActivity3 loads
 * the web channel in a WebView with JavaScript on. Tests reach the players either through host
 * taps from the menu, or through controllers built with the channel list's extras, so lifecycle
 * and configuration steps can be called one at a time. Static Utils fields set beforehand steer
 * ads, the auto-ad timer and orientation.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity2;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity3;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 10 and 11: the two player screens. */
public class PlayerTest extends AppTest {
    private static final String HD = "http://localhost:8080/live/cricket-hd.m3u8";
    private static final String WEB = "http://localhost:8080/live/cricket-web.html";

    @Test
    public void cricketHdPlaysInPlayer2() throws Exception {
        start();
        host.tap("Watch Now");
        host.tap("Cricket HD");
        Activity player = host.top();
        assertTrue(player instanceof PlayerActivity2);
        AndExoPlayerView view = player.findViewById(R.id.andExoPlayerView);
        assertEquals(HD, view.getSource());
        assertFalse(view.getHeaders().get("User-Agent").isEmpty());
        assertTrue(view.isPlaying());
        assertEquals("Cricket HD", text(player, R.id.txt_title));
        assertTrue(shown(player.findViewById(R.id.lyt_ad_view_3))); // "Both" -> AppNext -> StartApp
        player.findViewById(R.id.img_back).performClick();
        // Back finishes the player; settle then pops it, resumes the list and runs the stop that
        // the isStopped check depends on.
        host.settle();
        assertTrue(host.top() instanceof ListActivity);
        assertTrue(view.isStopped());
    }

    @Test
    public void nativeAdNetworkFollowsAdTypeNative() throws Exception {
        // NO must leave all three ad slots hidden even after queued looper work has run.
        Utils.ad_type_native = "NO";
        Activity none = player2().create().get();
        idle();
        for (int id : new int[]{R.id.lyt_ad_view_1, R.id.lyt_ad_view_2, R.id.lyt_ad_view_3}) assertFalse(shown(none.findViewById(id)));

        Utils.ad_type_native = "StartApp";
        assertTrue(shown(player2().create().get().findViewById(R.id.lyt_ad_view_3)));

        Utils.ad_type_native = "FB";
        // FB keeps the slot hidden right after create and shows it only after idle, so its display
        // is posted to the looper.
        Activity fb = player2().create().get();
        assertFalse(shown(fb.findViewById(R.id.lyt_ad_view_3)));
        idle();
        assertTrue(shown(fb.findViewById(R.id.lyt_ad_view_3)));

        Utils.ad_type_native = "Both";
        // With Both, successive creates alternate Utils.is_native_fb: true after the first and
        // false after the second, so consecutive players switch networks.
        player2().create();
        assertTrue(Utils.is_native_fb);
        player2().create();
        assertFalse(Utils.is_native_fb);
    }

    @Test
    public void player2FollowsOrientationLifecycleAndAutoAds() throws Exception {
        Utils.ad_type_native = "NO";
        // The timer value is a string of seconds; the checks below expect the ad loader at 5
        // seconds and not at 4.
        Utils.auto_ads_time = "5";
        ActivityController<PlayerActivity2> left = player2().setup();
        Activity player = left.get();
        AndExoPlayerView view = player.findViewById(R.id.andExoPlayerView);
        Configuration config = new Configuration(player.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same player and view references are checked after the change. Landscape must stretch
        // frm_layout to full height and hide the action bar.
        left.configurationChange(config);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.findViewById(R.id.frm_layout).getLayoutParams().height);
        assertFalse(shown(player.findViewById(R.id.lyt_action_bar)));
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        left.configurationChange(config);
        // Portrait restores the frame to 202dp, converted with the display's density so the
        // comparison holds on any screen.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202, player.getResources().getDisplayMetrics()),
                player.findViewById(R.id.frm_layout).getLayoutParams().height);
        assertTrue(shown(player.findViewById(R.id.lyt_action_bar)));

        assertTrue(view.isPlaying());
        // Pause must halt playback, and stop must leave the view stopped before the five-second
        // timer period is run through.
        left.pause();
        assertFalse(view.isPlaying());
        left.stop();
        assertTrue(view.isStopped());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog()); // not in front: no ad

        // A fresh player stays in front here. No dialog may exist after four seconds, and a
        // ProgressDialog reading Ad Loading... must exist after the fifth.
        player2().setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertEquals("Ad Loading...", shadowOf((ProgressDialog) dialog).getMessage().toString());
    }

    @Test
    public void cricketWebPlaysInPlayer3() throws Exception {
        start();
        host.tap("Watch Now");
        host.tap("Cricket Web");
        Activity player = host.top();
        assertTrue(player instanceof PlayerActivity3);
        WebView web = player.findViewById(R.id.webView);
        // The shadow records the last loadUrl call, which must be the web channel's address.
        assertEquals(WEB, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("Cricket Web", ((AppCompatActivity) player).getSupportActionBar().getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation()); // sample: "LANDSCAPE"
    }

    @Test
    public void player3KeepsLinksInsideAndFollowsTheScreen() throws Exception {
        Utils.screen_view = "PORTRAIT";
        ActivityController<PlayerActivity3> controller = Robolectric.buildActivity(PlayerActivity3.class,
                new Intent(host.app, PlayerActivity3.class).putExtra("channel_name", "Cricket Web").putExtra("youtube_id", WEB)).setup();
        PlayerActivity3 player = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        WebView web = player.findViewById(R.id.webView);
        // Returning true means the client handles the link itself, and the recorded URL shows it
        // was loaded into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8080/other"));
        assertEquals("http://localhost:8080/other", shadowOf(web).getLastLoadedUrl());
        shadowOf(player).clickMenuItem(R.id.action_refresh);
        assertEquals(WEB, shadowOf(web).getLastLoadedUrl());

        // The progress bar shows while loading and hides once the client's onPageFinished runs,
        // here called directly.
        assertTrue(shown(player.findViewById(R.id.progress_bar)));
        shadowOf(web).getWebViewClient().onPageFinished(web, WEB);
        assertFalse(shown(player.findViewById(R.id.progress_bar)));

        Configuration config = new Configuration(player.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        idle();
        assertFalse(player.getSupportActionBar().isShowing());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        idle();
        assertTrue(player.getSupportActionBar().isShowing());
    }

    /** PlayerActivity2 with an intent like the channel list's. */
    private ActivityController<PlayerActivity2> player2() {
        return Robolectric.buildActivity(PlayerActivity2.class, new Intent(host.app, PlayerActivity2.class)
                .putExtra("channel_name", "Cricket HD").putExtra("youtube_id", HD));
    }

    /**
     * Runs only tasks already due without moving the clock, so delayed work such as the auto-ad
     * timer stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
