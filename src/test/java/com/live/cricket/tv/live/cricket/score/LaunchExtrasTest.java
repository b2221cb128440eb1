/*
 * Checks the launch extras channel_type, youtube_id and channel_name. SplashActivity passes them
 * on to the matching player, and MainActivity opens a channel by its type straight away. The main
 * helper launches MainActivity with the three extras and returns the first intent the host
 * recorded, or null when nothing started.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity2;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity3;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.junit.Test;

public class LaunchExtrasTest extends AppTest {
    @Test
    public void splashHandsItsExtrasToTheChannelsPlayer() throws Exception {
        // Type "3" ends on PlayerActivity3, and its action bar title is the channel_name extra.
        start("channel_type", "3", "youtube_id", "http://localhost/x", "channel_name", "Ch");
        assertTrue(host.top() instanceof PlayerActivity3);
        assertEquals("Ch", ((AppCompatActivity) host.top()).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void mainMenuOpensTheChannelByItsType() throws Exception {
        // Utils statics outlive a single test, so the notice message is set to empty before the
        // menu launches.
        Utils.notice_message = "";
        assertEquals(PlayerActivity2.class.getName(), main("2", "http://localhost/live.m3u8").getComponent().getClassName());
        Intent mp4 = main("4", "http://localhost/live.mp4");
        assertEquals(Intent.ACTION_VIEW, mp4.getAction());
        assertEquals("video/mp4", mp4.getType());
        assertEquals("http://localhost/live.mp4", mp4.getDataString());
        Intent link = main("1", "http://localhost/watch");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost/watch", link.getDataString());
        assertNull(link.getType());
        // An empty youtube_id opens nothing, even with type "2".
        assertNull(main("2", ""));
    }

    /** Opens the main menu with the given launch extras and returns what it started first. */
    private Intent main(String type, String url) throws Exception {
        host.launch(new Intent().setClass(host.app, MainActivity.class)
                .putExtra("channel_name", "Ch").putExtra("channel_type", type).putExtra("youtube_id", url));
        // opened() takes the oldest recorded intent and removes it from the list.
        return opened();
    }
}
