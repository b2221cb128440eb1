/*
 * Hosts the home screen and also routes an incoming channel request: onCreate reads three string
 * extras and hands the channel off either to one of two player activities or to an external
 * viewer, chosen by channel_type. After that it always runs the connectivity check, which shows a
 * retrying snackbar when offline or loads ads and an optional notice dialog when online. The four
 * text buttons are dispatched through the single onClick. Ad settings, the notice text and the
 * cached server response all come from static fields on Utils, which this class reads and, on back
 * press, clears.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appnext.banners.BannerView;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.comman.Utils;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public CoordinatorLayout coordinatorLayout;
    public TextView txtWatchNow, txtShare, txtRateUs, txtMoreApp;
    public LinearLayout lytAdView1, lytAdView2, lytAdView3;
    /**
     * The "" defaults do not survive onCreate: getStringExtra returns null for an absent extra,
     * which is why every use below checks for null first.
     */
    public String channel_name ="", channel_type="", youtube_id="";


    /**
     * The order matters here, since setContentView must come before findViews and findViews must
     * come before InternetConnection, whose snackbar anchors on coordinatorLayout and whose ad
     * calls fill the lytAdView containers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        if (intent != null) {
            channel_name = intent.getStringExtra("channel_name");
            channel_type = intent.getStringExtra("channel_type");
            youtube_id = intent.getStringExtra("youtube_id");

            if (channel_type != null && !channel_type.isEmpty()) {
                if (youtube_id != null && !youtube_id.isEmpty()) {

                    // The default label comes first but is still only taken when no case matches.
                    // For example, "1" or "7" opens youtube_id as a plain URI, while "2", "3" and
                    // "4" take their own branches.
                    switch (channel_type) {

                        // Any unmatched type lets the system pick a viewer for the URI; if none is
                        // installed, the exception is caught and only a toast is shown.
                        default:
                            Uri uri = Uri.parse(youtube_id);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent1);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Types "2" and "3" forward all three extras unchanged to an in-app
                        // player. These starts are not wrapped in a try block.
                        case "2":
                            Intent intent2 = new Intent(this, PlayerActivity2.class);
                            intent2.putExtra("channel_name", channel_name);
                            intent2.putExtra("channel_type", channel_type);
                            intent2.putExtra("youtube_id", youtube_id);
                            startActivity(intent2);
                            break;
                        case "3":
                            Intent intent3 = new Intent(this, PlayerActivity3.class);
                            intent3.putExtra("channel_name", channel_name);
                            intent3.putExtra("channel_type", channel_type);
                            intent3.putExtra("youtube_id", youtube_id);
                            startActivity(intent3);
                            break;
                        // Setting the video/mp4 MIME type narrows the chooser to apps that declare
                        // they can play that type.
                        case "4":
                            Intent intent4 = new Intent(Intent.ACTION_VIEW);
                            intent4.setDataAndType(Uri.parse(youtube_id), "video/mp4");
                            try {
                                startActivity(intent4);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(this, "Unable to find video player", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }
        }

        // This runs whether or not a channel was launched above, so this screen stays underneath
        // the started activity with its ads already loading.
        InternetConnection();
    }

    /**
     * Used as the snackbar's RETRY action, so each tap re-runs the full check until the network is
     * back.
     */
    private void retryConnection(View view) {
        InternetConnection();
    }

    /**
     * Shows desc in a custom dialog sized to 80% of the screen width; for example, 1080 px gives
     * (int) 864.0 = 864 px. When Utils.click_url is set, the OK button is replaced by a "go now"
     * button whose label comes from Utils.btn_name if that is non-empty. In that case the dialog
     * can still be closed by back or an outside tap because it is cancelable.
     */
    private void alertDialog(String desc) {
        double width = getResources().getDisplayMetrics().widthPixels * 0.8d;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);

        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView txt_desc = dialog.findViewById(R.id.txt_desc);
        TextView txt_go_now = dialog.findViewById(R.id.txt_go_now);
        TextView txtOk = dialog.findViewById(R.id.txt_ok);

        if (Utils.click_url != null && !Utils.click_url.isEmpty()) {
            txt_go_now.setVisibility(View.VISIBLE);
            txtOk.setVisibility(View.GONE);
            if (Utils.btn_name != null && !Utils.btn_name.isEmpty()) {
                txt_go_now.setText(Utils.btn_name);
            }
        }

        txt_desc.setText(desc);
        txtOk.setOnClickListener(view -> dialog.dismiss());

        // openClickUrl does not dismiss the dialog, so it is still showing when the user returns.
        txt_go_now.setOnClickListener(this::openClickUrl);

        dialog.show();
    }

    /**
     * This reads Utils.click_url at tap time, not at the moment the dialog was built.
     */
    private void openClickUrl(View view) {
        Uri uri = Uri.parse(Utils.click_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        txtWatchNow = findViewById(R.id.txt_watch_now);
        txtShare = findViewById(R.id.txt_share);
        txtRateUs = findViewById(R.id.txt_rate_us);
        txtMoreApp = findViewById(R.id.txt_more_app);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);

        txtWatchNow.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);
        txtMoreApp.setOnClickListener(this);
    }

    /**
     * When offline, it shows an indefinite snackbar with RETRY and loads nothing else. When
     * online, it loads the banner and interstitial ads and then shows Utils.notice_message in
     * alertDialog if that text is non-empty.
     */
    public void InternetConnection() {

        if (Utils.isNetworkDisconnected(this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", this::retryConnection);

            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();

            // The colors are changed on the snackbar's view after show(), which restyles the text
            // already on screen.
            snackbar.setActionTextColor(Color.WHITE);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            BannerView banner = findViewById(R.id.banner);
            Utils.viewBannerAds(this, lytAdView1, lytAdView2, lytAdView3, banner);
            Utils.viewInterstitialAds(this);

            if (!Utils.notice_message.isEmpty()) {
                alertDialog(Utils.notice_message);
            }
        }
    }

    
    /**
     * The shared response is cleared after leaving, so the More Apps check in onClick falls back
     * to Utils.MoreApp until Utils.response is set again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.response = null;
    }

    @Override
    public void onClick(View view) {
        if (view == txtWatchNow) {
            Intent intent1 = new Intent(this, ListActivity.class);
            startActivity(intent1);
        } else if (view == txtShare) {
            Utils.ShareApp(this);
        } else if (view == txtRateUs) {
            Utils.RateUs(this);
        } else if (view == txtMoreApp) {
            // MoreAppActivity opens only when visibility is exactly "true" and the cached response
            // contains the literal text "code":"1". For example, {"code":"1",...} matches, but
            // {"code": "1"} with a space does not. Every other case goes to Utils.MoreApp.
            if (Utils.visibility != null && !Utils.visibility.isEmpty() && Utils.visibility.equals("true")) {
                if ((Utils.response != null && !Utils.response.isEmpty()) && Utils.response.contains("\"code\":\"1\"")) {
                    Intent intent1 = new Intent(this, MoreAppActivity.class);
                    startActivity(intent1);
                } else {
                    Utils.MoreApp(this);
                }
            } else {
                Utils.MoreApp(this);
            }
        }
    }
}
