/*
 * Walks the main menu's buttons on an app started from its launcher and checks that Watch Now,
 * Share, Rate Us and More Apps each open their screen or the right outside intent. Where More Apps
 * goes depends on how the menu was reached and on the config's visibility value: it opens either
 * MoreAppActivity or the more_app_url link.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.MoreAppActivity;

import org.junit.Test;

public class MainMenuTest extends AppTest {
    /**
     * This is the store link that ShareApp and RateUs build for this package when share_app_url is
     * unset.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.live.cricket.tv.live.cricket.score";

    @Test
    public void menuButtonsOpenTheirScreensAndLinks() throws Exception {
        start();
        host.tap("Watch Now");
        assertTrue(host.top() instanceof ListActivity);
        host.back();
        host.tap("Share");
        Intent chooser = last();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text ends with a newline and then the store link, which shows that the sample
        // leaves share_app_url empty.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE));
        host.tap("Rate Us");
        assertEquals(STORE, last().getDataString());
        host.tap("More Apps");
        assertTrue(host.top() instanceof MoreAppActivity);
        host.back();
        host.back();
        // MainActivity launched with no extras, not through the splash, sends More Apps to
        // more_app_url instead of the more-apps screen.
        host.launch(new Intent().setClass(host.app, MainActivity.class));
        host.tap("More Apps");
        assertEquals(config.getString("more_app_url"), last().getDataString());
    }

    @Test
    public void moreAppsHiddenByConfigOpensTheMoreAppUrl() throws Exception {
        // With visibility set to "false", More Apps opens more_app_url even after a normal start.
        config.put("visibility", "false");
        start();
        host.tap("More Apps");
        assertEquals(Intent.ACTION_VIEW, last().getAction());
        assertEquals(config.getString("more_app_url"), last().getDataString());
    }

    private Intent last() {
        return host.started.get(host.started.size() - 1);
    }
}
