/*
 * Checks the splash's failure paths. A config with code 0 shows its msg in a Snackbar. An
 * unreadable answer, or a port with nothing listening, shows the server-error text. In every case
 * no further screen opens.
 */
package com.live.cricket.tv.live.cricket.score;

import static com.live.cricket.tv.live.cricket.score.OfflineTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.live.cricket.tv.live.cricket.score.activity.SplashActivity;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.junit.Test;

import java.net.ServerSocket;

public class ServerSaysNoTest extends AppTest {
    private static final String SERVER_ERROR = "Server error! Please try again later.";

    @Test
    public void refusedConfigShowsItsMessageAndGoesNoFurther() throws Exception {
        config.put("code", "0").put("msg", "This app is closed");
        assertEquals("This app is closed", snackbar(start()));
        assertNull(opened());
    }

    @Test
    public void unreadableAnswerOrDownServerShowsServerError() throws Exception {
        serve("not json");
        Intent splash = new Intent(Intent.ACTION_MAIN).setClass(host.app, SplashActivity.class);
        assertEquals(SERVER_ERROR, snackbar(host.launch(splash)));
        // Port 0 yields a free port, and closing it at once leaves nothing listening there, so
        // Utils.link points at a connection that will be refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Utils.link = "http://localhost:" + closed.getLocalPort() + "/";
        }
        assertEquals(SERVER_ERROR, snackbar(host.launch(splash)));
        assertNull(opened());
    }
}
