package com.live.cricket.tv.live.cricket.score;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.live.cricket.tv.live.cricket.score.activity.SplashActivity;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import configserver.ConfigServer;
import launcher.Host;

/**
 * Runs the app as its start does: the config server stand-in on a free port of this machine with
 * a copy of the sample config that each test may change, and the Robolectric host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected JSONObject config;
    protected Path files;
    protected Host host;
    private Path configFile;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), UTF_8));
        files = folder.getRoot().toPath();
        configFile = folder.newFile("config.json").toPath();
        server = ConfigServer.start(0, configFile, files);
        Utils.link = "http://localhost:" + server.getAddress().getPort() + "/";
        // The app keeps these across screens in statics, which outlive one test here.
        Utils.response = null;
        Utils.cnt_click = 0;
        Utils.is_fb = false;
        Utils.is_native_fb = false;
        host = new Host();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the config as it now stands and starts the app from its launcher activity. */
    protected Activity start(String... extras) throws Exception {
        serve(config.toString());
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(host.app, SplashActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return host.launch(intent);
    }

    protected void serve(String body) throws Exception {
        Files.write(configFile, body.getBytes(UTF_8));
    }

    protected void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The next intent the app started, its own activities and outside ones. */
    protected Intent opened() {
        return host.started.isEmpty() ? null : host.started.remove(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
