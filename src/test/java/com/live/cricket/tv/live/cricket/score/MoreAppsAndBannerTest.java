/*
 * Checks the more-apps grid and the banner logic of Utils.viewBannerAds as the screens run it. The
 * grid tests feed appData through the config and count which entries survive the id and URL
 * filter. The banner test sets Utils.response so screens skip the fetch, builds screens with
 * Robolectric, and inspects the three banner areas before and after the main looper delivers the
 * ad networks' answers.
 */
package com.live.cricket.tv.live.cricket.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.live.cricket.tv.live.cricket.score.activity.ListActivity;
import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.MoreAppActivity;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 12 and 13: the more-apps grid and the screens' banner ads. */
public class MoreAppsAndBannerTest extends AppTest {
    @Test
    public void moreAppsShowsTheAppsInAGridAndOpensThem() throws Exception {
        start();
        host.tap("More Apps");
        Activity more = host.top();
        assertTrue(more instanceof MoreAppActivity);
        RecyclerView grid = more.findViewById(R.id.my_recycler_view);
        // The grid has three columns, and child 1 is the second app that was kept.
        assertEquals(2, grid.getAdapter().getItemCount()); // the sample's entry with no app_id is dropped
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Match Planner", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());
        host.tap("Score Board");
        Intent opened = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Tapping an app opens its app_url as a view intent.
        assertEquals("market://details?id=com.example.scoreboard", opened.getDataString());
    }

    @Test
    public void moreAppsKeepsOnlyAppsWithIdAndUrl() throws Exception {
        // Three entries cover the filter: one with an empty URL, one with an empty id, and one
        // with both set. Only the third stays.
        config.put("appData", new JSONArray().put(app("1", "")).put(app("", "market://x")).put(app("3", "market://y")));
        Activity more = moreApps();
        assertEquals(1, ((RecyclerView) more.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertFalse(shown(more.findViewById(R.id.txt_data_not_found)));

        // A list holding only an entry with no id leaves nothing, so the not-found text shows and
        // the grid is hidden.
        config.put("appData", new JSONArray().put(app("", "market://x")));
        more = moreApps();
        assertTrue(shown(more.findViewById(R.id.txt_data_not_found)));
        assertFalse(shown(more.findViewById(R.id.my_recycler_view)));
    }

    /** Utils.viewBannerAds as the main menu, the channel list and more apps run it. */
    @Test
    public void bannerFollowsAdTypeBanner() throws Exception {
        Utils.response = config.toString();
        Utils.ad_type_banner = "NO";
        Activity screen = screen(MainActivity.class);
        // Idling lets all pending work finish; with "NO" nothing loads, so all three areas stay
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.lyt_ad_view_1, R.id.lyt_ad_view_2, R.id.lyt_ad_view_3}) assertFalse(shown(screen.findViewById(id)));

        Utils.ad_type_banner = "FB";
        Utils.ad_type_banner_option = "AppNext";
        screen = screen(ListActivity.class);
        // The FB view sits in area 1 right after create, before any answer arrives.
        assertTrue(((ViewGroup) screen.findViewById(R.id.lyt_ad_view_1)).getChildAt(0) instanceof AdView);
        assertFalse(shown(screen.findViewById(R.id.lyt_ad_view_3)));
        shadowOf(Looper.getMainLooper()).idle(); // FB fails, then AppNext, then StartApp
        assertTrue(shown(screen.findViewById(R.id.lyt_ad_view_3)));

        Utils.ad_type_banner = "Both";
        Utils.ad_type_banner_option = "StartApp";
        // "Both" alternates through the static is_banner_fb, which no test resets, so the test
        // checks only that two screens in a row take different paths. The non-FB screen then shows
        // area 3 through the StartApp option.
        Activity first = screen(MoreAppActivity.class), second = screen(MainActivity.class);
        assertNotEquals(fb(first), fb(second));
        assertTrue(shown((fb(first) ? second : first).findViewById(R.id.lyt_ad_view_3)));

        // "StartApp" is not a case of the switch, so it takes the default path: no AdView, and
        // area 3 is shown.
        Utils.ad_type_banner = "StartApp";
        screen = screen(MoreAppActivity.class);
        assertFalse(fb(screen));
        assertTrue(shown(screen.findViewById(R.id.lyt_ad_view_3)));
    }

    private static JSONObject app(String id, String url) throws Exception {
        // Each app is named "App " plus its id and has an empty icon.
        return new JSONObject().put("app_id", id).put("app_name", "App " + id).put("app_icon", "").put("app_url", url);
    }

    private Activity moreApps() throws Exception {
        Utils.response = config.toString();
        return host.launch(new Intent(host.app, MoreAppActivity.class));
    }

    /** The screen just created, before the ads' answers reach the main looper. */
    private static Activity screen(Class<? extends Activity> type) {
        // create() alone leaves the ad callbacks posted to the main looper unrun.
        return Robolectric.buildActivity(type).create().get();
    }

    private static boolean fb(Activity screen) {
        // An AdView as area 1's first child means this screen took the FB path, whether or not the
        // ad loaded.
        return ((ViewGroup) screen.findViewById(R.id.lyt_ad_view_1)).getChildAt(0) instanceof AdView;
    }
}
