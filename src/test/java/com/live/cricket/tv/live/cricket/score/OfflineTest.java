/*
 * Checks how screens behave with the network off. The splash shows the no-internet Snackbar and
 * opens nothing until RETRY is tapped with the network back. Every other screen reports the same
 * text, with PlayerActivity3 using a dialog instead of a Snackbar. The snackbar and dialog helpers
 * read those texts and are imported by the other tests.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.MoreAppActivity;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity2;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity3;
import com.live.cricket.tv.live.cricket.score.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OfflineTest extends AppTest {
    static final String NO_INTERNET = "No internet connection!";

    /** The text of the Snackbar shown on the screen, or null. */
    static String snackbar(Activity activity) {
        // Searches the whole decor view for the Material snackbar_text id, so the Snackbar is
        // found wherever it is attached; a null view means none is on screen.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the app's alert dialog on show, or null. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing is checked first. The cast expects
        // the app's own dialog layout with a txt_desc TextView.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.txt_desc)).getText().toString();
    }

    @Test
    public void splashWaitsOfflineAndRetryOpensTheMainMenu() throws Exception {
        online(false);
        Activity splash = start();
        assertEquals(NO_INTERNET, snackbar(splash));
        assertNull(opened());
        online(true);
        host.tap("RETRY");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void everyOtherScreenTellsItIsOffline() throws Exception {
        online(false);
        for (Class<?> screen : new Class<?>[]{MainActivity.class, ListActivity.class, MoreAppActivity.class, PlayerActivity2.class}) {
            // The screen's simple name is the assertion message, so a failure names the screen
            // that missed the Snackbar.
            assertEquals(screen.getSimpleName(), NO_INTERNET, snackbar(host.launch(new Intent().setClass(host.app, screen))));
        }
        host.launch(new Intent().setClass(host.app, PlayerActivity3.class));
        assertEquals(NO_INTERNET, dialog());
    }
}
