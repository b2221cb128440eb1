/*
 * Checks the normal start. The splash fetches the config, keeps the raw answer in Utils.response,
 * parses first_view as a number and ad_type_native as text, then opens the main menu showing Watch
 * Now.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashFetchesTheConfigAndOpensTheMainMenu() throws Exception {
        config.put("first_view", "3").put("ad_type_native", "NO");
        Activity top = start();
        assertTrue(top instanceof MainActivity);
        assertEquals(config.toString(), Utils.response);
        assertEquals(3, Utils.first_view);
        assertEquals("NO", Utils.ad_type_native);
        assertEquals("Watch Now", text(top, R.id.txt_watch_now));
    }
}
