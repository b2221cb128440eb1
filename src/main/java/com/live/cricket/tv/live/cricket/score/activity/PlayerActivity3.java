/*
 * Shows the URL passed in the "youtube_id" extra inside a WebView with JavaScript enabled, keeping
 * every link navigation in that same WebView. onCreate locks the orientation from
 * Utils.screen_view, reads the extras, sets the action bar title and calls InternetConnection. The
 * refresh menu item calls InternetConnection again. Turning to landscape hides the action bar and
 * makes the window fullscreen; turning to portrait undoes this.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import java.util.Objects;

public class PlayerActivity3 extends AppCompatActivity {

    /**
     * non static variable
     */
    private ProgressBar progressBar;
    public String youtube_id = "", title = "";
    private WebView webView;
    /**
     * True while in landscape and false in portrait, updated in onConfigurationChanged.
     */
    public boolean flag_orientation = false;

    /**
     * to get views
     */
    private void findViews() {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);
    }

    /**
     * <h1>InternetConnection</h1>
     * <p>
     * checks the internet connection and loads the stream url in the webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void InternetConnection() {
        // When offline, only the Utils internet dialog is shown and nothing is loaded.
        if (Utils.isNetworkDisconnected(this)) Utils.alertdialogInternet(this);
        else {
            // The settings and client are applied again on each call, so the refresh item reloads
            // the page with the same setup.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(youtube_id);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // requireNonNull throws if the activity has no support action bar.
                Objects.requireNonNull(getSupportActionBar()).show();
                flag_orientation = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Objects.requireNonNull(getSupportActionBar()).hide();
                flag_orientation = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_3);
        findViews();
        String screen_view = Utils.screen_view;
        // Only the exact value "PORTRAIT" locks portrait; null, empty or any other value locks
        // landscape.
        if (screen_view != null && !screen_view.isEmpty() && Utils.screen_view.equals("PORTRAIT"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent intent = getIntent();
        if (intent != null) {
            youtube_id = intent.getStringExtra("youtube_id");
            title = intent.getStringExtra("channel_name");
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(title);
            }
            // The page is loaded only when an intent is present.
            InternetConnection();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                InternetConnection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * <h1>WebViewClient</h1>
     * <p>
     * view clients for webview
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden after a page finishes and is not shown again here on
            // later loads or refreshes.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in the same WebView and returns true, so navigation never passes to
            // another app.
            view.loadUrl(url);
            return true;
        }
    }
}
