/*
 * Checks the update flow driven by app_version. A higher whole number keeps the splash on top
 * behind an update dialog, whose OK opens the store page or share_app_url. When direct_update is
 * set, or the channel list receives the storage grant, the APK at share_app_url is downloaded into
 * app storage and the installer opens through the package's FileProvider. A missing file ends in a
 * Download error toast. A lower or non-numeric version goes straight to the main menu.
 */
package com.live.cricket.tv.live.cricket.score;

import static com.live.cricket.tv.live.cricket.score.OfflineTest.dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.live.cricket.tv.live.cricket.score.activity.MainActivity;
import com.live.cricket.tv.live.cricket.score.activity.SplashActivity;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

public class UpdateTest extends AppTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.live.cricket.tv.live.cricket.score";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * These are the bytes served as app.apk; assertInstalled compares the saved file with them
     * byte for byte.
     */
    private final byte[] apk = {'P', 'K', 3, 4, 42};

    @Before
    public void forgetEarlierTestsFolders() throws Exception {
        // FileProvider keeps its roots in a static map, which would hold an earlier test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence setAccessible. Clearing the cache lets the provider resolve
        // paths under this test's own folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newerVersionBlocksWithUpdateDialogWhoseOkOpensTheStore() throws Exception {
        config.put("app_version", "18");
        // The dialog holds the app at the splash: nothing opens before OK, and after OK only the
        // store page opens while the splash stays on top.
        assertTrue(start() instanceof SplashActivity);
        assertTrue(dialog().startsWith("Please Update this App"));
        assertNull(opened());
        host.tap("OK");
        Intent store = opened();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertTrue(host.top() instanceof SplashActivity);
    }

    @Test
    public void updateDialogShowsNoticeAndOkOpensShareUrl() throws Exception {
        // With notice_msg set, the dialog shows that text, and OK goes to share_app_url instead of
        // the store page.
        config.put("app_version", "18").put("notice_msg", "New season app").put("share_app_url", "http://localhost/new");
        start();
        assertEquals("New season app", dialog());
        host.tap("OK");
        assertEquals("http://localhost/new", opened().getDataString());
    }

    @Test
    public void directUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Files.write(files.resolve("app.apk"), apk);
        config.put("app_version", "18").put("direct_update", "yes").put("share_app_url", Utils.link + "app.apk");
        // Permission is granted first so the Update Now tap starts the download directly.
        shadowOf(host.app).grantPermissions(STORAGE);
        start();
        host.tap("Update Now");
        assertInstalled();
    }

    @Test
    public void channelListDownloadsOnceStorageIsGranted() throws Exception {
        Files.write(files.resolve("app.apk"), apk);
        config.put("share_app_url", Utils.link + "app.apk");
        start();
        host.tap("Watch Now");
        shadowOf(host.app).grantPermissions(STORAGE);
        // The permission callback is called by hand with request code 200 and both grants, which
        // is what starts the list's download.
        host.top().onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertInstalled();
    }

    @Test
    public void apkTheServerLacksShowsDownloadError() throws Exception {
        config.put("app_version", "18").put("direct_update", "yes").put("btn_name", "Get it").put("share_app_url", Utils.link + "gone.apk");
        shadowOf(host.app).grantPermissions(STORAGE);
        start();
        host.tap("Get it");
        // The download finishes on another thread, so settle repeats up to 20 times until some
        // toast appears.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: "));
    }

    @Test
    public void onlyAWholeNumberAboveTheInstalledVersionAsksForAnUpdate() throws Exception {
        for (String version : new String[]{"17", "abc"}) {
            config.put("app_version", version);
            // Clearing Utils.response makes each start fetch the changed config rather than reuse
            // the stored answer.
            Utils.response = null;
            assertTrue(version, start() instanceof MainActivity);
            assertNull(version, dialog());
        }
    }

    private void assertInstalled() throws Exception {
        // Each settle lasts at least a second, so up to 20 rounds give the download time; the loop
        // stops early once any toast shows.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) host.settle();
        assertArrayEquals(apk, Files.readAllBytes(new File(host.app.getExternalFilesDir(null), "my_apk.apk").toPath()));
        Intent install = host.started.get(host.started.size() - 1);
        // Counting intents with the APK type proves the installer was opened exactly once.
        assertEquals("the installer opens once", 1, host.started.stream().filter(i -> install.getType().equals(i.getType())).count());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(host.app.getPackageName() + ".provider", install.getData().getAuthority());
    }
}
