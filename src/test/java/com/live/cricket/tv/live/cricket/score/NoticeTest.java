/*
 * Checks the notice dialog raised by notice_msg in the config. With click_url and btn_name set,
 * the dialog appears on the main menu and again on the channel list, and its button opens the URL
 * outside the app each time. Without a URL it closes on OK.
 */
package com.live.cricket.tv.live.cricket.score;

import static com.live.cricket.tv.live.cricket.score.OfflineTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppTest {
    @Test
    public void noticeOnMenuAndChannelListGoesToItsUrl() throws Exception {
        config.put("notice_msg", "Final tonight").put("click_url", "http://localhost/final").put("btn_name", "Watch final");
        assertTrue(start() instanceof MainActivity);
        assertEquals("Final tonight", dialog());
        host.tap("Watch final");
        assertClickUrlOpened();
        // The dialog stays open after its button is tapped, so it is cancelled here. Host.tap
        // searches an open dialog before the screen, so Watch Now beneath it could not be reached
        // otherwise.
        ShadowDialog.getLatestDialog().cancel();
        host.tap("Watch Now");
        assertTrue(host.top() instanceof ListActivity);
        assertEquals("Final tonight", dialog());
        host.tap("Watch final");
        assertClickUrlOpened();
    }

    @Test
    public void noticeWithoutUrlClosesOnOk() throws Exception {
        config.put("notice_msg", "Rain delay");
        start();
        assertEquals("Rain delay", dialog());
        host.tap("OK");
        assertNull(dialog());
    }

    private void assertClickUrlOpened() {
        // Host.started records every intent in order, so the last one is the intent the button
        // just fired. An ACTION_VIEW carrying the click URL as data shows the link left the app
        // rather than opening one of its screens.
        Intent intent = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/final", intent.getDataString());
    }
}
