/*
 * Drives the channel list through the app's own screens against the config server. It checks the
 * listing and row layouts, which channels survive the filter, how a tap opens each channel type,
 * and the ad gate that counts taps. The helpers build channel JSON and relaunch ListActivity with
 * Utils.response cleared so it fetches the current config. Rows are bound straight from the
 * adapter, so rows off the small screen can still be checked and tapped. tapNow reads
 * Robolectric's started-activity queue before the looper runs, so it sees only what a tap starts
 * at once, not what an ad callback starts later.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.MoreAppActivity;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity2;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity3;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: the channel list and opening a channel. */
public class ChannelListTest extends AppTest {
    /**
     * This is the address of the sample's fourth channel, Cricket Link, which opens as a plain
     * view intent with no MIME type.
     */
    private static final String LINK = "http://localhost:8080/live/cricket-link";

    @Test
    public void watchNowListsTheChannels() throws Exception {
        start();
        host.tap("Watch Now");
        Activity list = host.top();
        assertTrue(list instanceof ListActivity);
        assertEquals("Live cricket: all matches streaming today.", text(list, R.id.txt_news_headline));
        String[] names = {"Cricket HD", "Cricket Web", "Cricket MP4", "Cricket Link"};
        assertEquals(names.length, adapter(list).getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            // Only the first row uses the image layout, with its title in txt_img_title; every
            // other row uses the text layout and txt_title.
            assertEquals(i == 0, shown(row.findViewById(R.id.lyt_image)));
            assertEquals(i != 0, shown(row.findViewById(R.id.lyt_text)));
            assertEquals(names[i], ((TextView) row.findViewById(i == 0 ? R.id.txt_img_title : R.id.txt_title)).getText().toString());
        }
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) row(list, 0).findViewById(R.id.img_logo)).getScaleType());
        host.tap("More Apps");
        assertTrue(host.top() instanceof MoreAppActivity);
    }

    /** ListActivity started with no kept config fetches it; then the filter, the link and "not found". */
    @Test
    public void listKeepsOnlyChannelsWithIdNameAndUrlOrLive() throws Exception {
        // Six entries trace the filter. An empty id or an empty name drops a channel even when it
        // has a URL. An empty URL is kept only when is_live is not "0". So "Live 1", "Live 2" and
        // "Url" remain, in that order. Setting is_view_more_apps to "false" hides the More Apps
        // text.
        config.put("is_view_more_apps", "false").put("channelData", new JSONArray()
                .put(channel("", "No id", "u", "0")).put(channel("1", "", "u", "0"))
                .put(channel("2", "Live 1", "", "1")).put(channel("3", "Live 2", "", "2"))
                .put(channel("4", "Off", "", "0")).put(channel("5", "Url", "u", "0")));
        Activity list = list();
        // The fetched body is kept unchanged in Utils.response.
        assertEquals(config.toString(), Utils.response);
        assertEquals(3, adapter(list).getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"Live 1", "Live 2", "Url"}[i], ((TextView) row(list, i).findViewById(R.id.txt_title)).getText().toString());
        }
        assertFalse(shown(list.findViewById(R.id.txt_more_apps)));
        assertFalse(shown(list.findViewById(R.id.txt_data_not_found)));

        // With only the dropped "Off" channel left, the list is empty, so the not-found text
        // replaces the recycler view.
        config.put("channelData", new JSONArray().put(channel("4", "Off", "", "0")));
        list = list();
        assertTrue(shown(list.findViewById(R.id.txt_data_not_found)));
        assertFalse(shown(list.findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void tapOpensTheChannelOnceWithOrWithoutAnAd() throws Exception {
        start();
        host.tap("Watch Now");
        for (int tap = 1; tap <= 2; tap++) { // the sample's first_view 2 asks for an ad on the second tap
            // Whether or not an ad comes, each tap adds exactly one started intent, the mp4 view,
            // so the ad neither blocks nor doubles the open.
            int before = host.started.size();
            host.tap("Cricket MP4");
            assertEquals(before + 1, host.started.size());
            Intent opened = host.started.get(before);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("video/mp4", opened.getType());
            assertEquals("http://localhost:8080/live/cricket.mp4", opened.getDataString());
        }
    }

    @Test
    public void viewTypePicksThePlayer() throws Exception {
        // With both values set to "0", every tap here opens its channel at once, which tapNow
        // needs in order to see the intent.
        config.put("first_view", "0").put("last_view", "0");
        Activity list = list();
        // Rows 0 to 3 are the sample's HD, Web, MP4 and Link channels. For the player screens, the
        // stream address travels in the youtube_id extra.
        Intent two = tapNow(list, 0), three = tapNow(list, 1), four = tapNow(list, 2), other = tapNow(list, 3);
        assertEquals(PlayerActivity2.class.getName(), two.getComponent().getClassName());
        assertEquals("Cricket HD", two.getStringExtra("channel_name"));
        assertEquals("http://localhost:8080/live/cricket-hd.m3u8", two.getStringExtra("youtube_id"));
        assertEquals(PlayerActivity3.class.getName(), three.getComponent().getClassName());
        assertEquals("Cricket Web", three.getStringExtra("channel_name"));
        assertEquals("http://localhost:8080/live/cricket-web.html", three.getStringExtra("youtube_id"));
        assertEquals(Intent.ACTION_VIEW, four.getAction());
        assertEquals("video/mp4", four.getType());
        assertEquals("http://localhost:8080/live/cricket.mp4", four.getDataString());
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertNull(other.getType());
        assertEquals(LINK, other.getDataString());
    }

    /** With no app for video/mp4, the list and the main menu's launch extras say so and stay up. */
    @Test
    public void mp4WithNoPlayerAppShowsAMessage() throws Exception {
        config.put("first_view", "0").put("last_view", "0");
        // checkActivities makes Robolectric throw ActivityNotFoundException for any intent no
        // activity resolves, just as when no video player is installed.
        shadowOf(host.app).checkActivities(true);
        // The mp4 row starts nothing and shows a toast instead.
        assertNull(tapNow(list(), 2));
        assertEquals("Unable to find video player", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // MainActivity's launch extras with channel_type "4" take the same path and show the same
        // toast.
        host.launch(new Intent(host.app, MainActivity.class).putExtra("channel_type", "4").putExtra("youtube_id", "http://localhost/live.mp4"));
        assertEquals("Unable to find video player", ShadowToast.getTextOfLatestToast());
    }

    /** first_view 2, last_view 4: ads on taps 2, 4, 6, 8...; "Both" flips the network on each ad tap. */
    @Test
    public void adGateCountsTapsAndOpensAfterTheAd() throws Exception {
        config.put("first_view", "2").put("last_view", "4");
        Utils.ad_type_full = "AppNext"; // the list's own interstitial then leaves Utils.is_fb as it is
        Activity list = list();
        for (int tap = 1; tap <= 12; tap++) {
            // Taps 1 to 8 use AppNext, which never touches is_fb. From tap 9, "Both" flips the
            // flag on each ad tap: it is true after taps 10 and 11 and false again after tap 12.
            Utils.ad_type_full = tap <= 8 ? "AppNext" : "Both";
            boolean ad = tap % 2 == 0;
            int before = host.started.size();
            Intent now = tapNow(list, 3);
            host.settle();
            // On an ad tap nothing starts at once. After settle, the link is opened exactly once,
            // behind the ad.
            assertEquals("tap " + tap, ad, now == null);
            assertEquals("tap " + tap, ad ? 1 : 0, host.started.size() - before);
            if (ad) assertEquals(LINK, host.started.get(before).getDataString());
            assertEquals("tap " + tap, tap == 10 || tap == 11, Utils.is_fb);
        }
    }

    private static JSONObject channel(String id, String name, String url, String live) throws Exception {
        // Every test channel has view_type "1" and an empty logo and scale type; only id, name,
        // URL and the live flag vary.
        return new JSONObject().put("channel_id", id).put("channel_name", name).put("channel_url", url)
                .put("view_type", "1").put("is_live", live).put("channel_logo", "").put("logo_scale_type", "");
    }

    /** ListActivity as started with no kept config: it fetches the config as served now. */
    private Activity list() throws Exception {
        serve(config.toString());
        // Without this reset the body kept from an earlier launch would be reused, and the serve
        // call above would have no effect.
        Utils.response = null;
        return host.launch(new Intent(host.app, ListActivity.class));
    }

    @SuppressWarnings("rawtypes")
    private static RecyclerView.Adapter adapter(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getAdapter();
    }

    /** The row the list binds at that position (the small screen lays out only the first few). */
    @SuppressWarnings("unchecked")
    private static View row(Activity list, int position) {
        // The holder is created and bound outside the RecyclerView's layout pass, so any position
        // works, whether it is on screen or not.
        RecyclerView.ViewHolder holder = adapter(list).createViewHolder(list.findViewById(R.id.my_recycler_view), adapter(list).getItemViewType(position));
        adapter(list).bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row and returns what it started before the main looper runs again. */
    private Intent tapNow(Activity list, int position) {
        View row = row(list, position);
        // Clicks whichever of the two row layouts is visible, as a user would.
        row.findViewById(shown(row.findViewById(R.id.lyt_image)) ? R.id.lyt_image : R.id.lyt_text).performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, and
        // returns null when the tap has started nothing yet.
        return shadowOf(host.app).getNextStartedActivity();
    }
}
