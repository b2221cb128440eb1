/*
 * Plays a stream in an AndExoPlayerView and fills the screen's ad slots around it. onCreate binds
 * the views, then InternetConnection either shows a retry snackbar or marks the screen active,
 * schedules auto interstitials and picks a native ad provider from the Utils settings. If the
 * Facebook native ad fails, it falls back to AppNext or StartApp, and AppNext falls back to
 * StartApp. The is_active_open flag is shared by the lifecycle callbacks, viewAutoAds and the
 * interstitial listener, so an interstitial is shown only while the screen is started. Orientation
 * changes resize the player frame and toggle the action bar and bottom view.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * lytAdView1 holds the Facebook native ad, lytAdView2 the AppNext one and lytAdView3 the
     * StartApp one. Each loader hides the other two containers, so after one runs at most one of
     * them is visible.
     */
    private LinearLayout lytActionBar, lytAdView1, lytAdView2, lytAdView3;
    public ImageView imgBack;
    private TextView txtTitle;
    public AndExoPlayerView andExoPlayerView;
    private FrameLayout frmLayout;
    private View viewBottom;
    /**
     * youtube_id holds whatever the "youtube_id" intent extra carries and is passed to the player
     * as its source. It becomes null if the extra is absent.
     */
    public String youtube_id = "", title = "";
    /**
     * The delay in seconds before an auto interstitial. The default of 600 is replaced by the
     * parsed Utils.auto_ads_time when that is set.
     */
    public int auto_second = 600;
    /**
     * Set in onStart and InternetConnection and cleared in onStop and onDestroy. Scheduling and
     * showing interstitials both check it.
     */
    public boolean is_active_open = false;
    /**
     * Keeps every auto-ad callback on one handler, so onDestroy can cancel all pending ones at
     * once.
     */
    private final Handler autoAdsHandler = new Handler();
    private NativeAdView nativeAdView;
    private NativeAd nativeAd;
    private ImageView imageView;
    private MediaView mediaView;
    private TextView textView, rating;
    private TextView description;
    /**
     * The views registered with AppNext as clickable: the install button and the media view.
     */
    private ArrayList<View> viewArrayList;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;

    /**
     * The RETRY action of the offline snackbar. It reruns the check, which shows a fresh snackbar
     * if the device is still offline.
     */
    private void onRetryClick(View view) {
        InternetConnection();
    }

    /**
     * The flag is checked again when the delayed callback fires, because the screen may have
     * stopped since the callback was posted.
     */
    private void showInterstitialIfActive() {
        if (is_active_open) showFbInterstitialAds(this);
    }

    /**
     * change orientation in landscape
     */
    private void changeToLandscape() {
        frmLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(getWindow().getAttributes());
        // Lets the window extend past the screen's decor bounds, so the player can fill the full
        // landscape area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lytActionBar.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
    }

    /**
     * change orientation in portrait
     */
    private void changeToPortrait() {
        // Converts 202 dp into pixels for the current density; at a density of 2.0 this gives 404
        // px, and the float result is truncated by the cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202, getResources().getDisplayMetrics());
        frmLayout.getLayoutParams().height = height;
        getWindow().setAttributes(getWindow().getAttributes());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lytActionBar.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
    }

    /**
     * initialization
     */
    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytActionBar = findViewById(R.id.lyt_action_bar);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        frmLayout = findViewById(R.id.frm_layout);
        viewBottom = findViewById(R.id.view_bottom);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        nativeAdView = findViewById(R.id.na_view);
        imageView = findViewById(R.id.na_icon);
        textView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        progressBar = findViewById(R.id.progressBar);
        Button install = findViewById(R.id.install);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);
        // The native ad loaders use these views, so this method must run before
        // InternetConnection.
        viewArrayList = new ArrayList<>();
        viewArrayList.add(install);
        viewArrayList.add(mediaView);
        imgBack.setOnClickListener(this);
    }

    /**
     * <h1>AppNext Native Ads</h1>
     * to call native ads
     */
    private void loadAppNextNativeAds() {
        // Only the AppNext container (lytAdView2) is left visible, and only once onAdLoaded fires.
        lytAdView1.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);
        nativeAd = new NativeAd(this, Utils.placement_native);
        // Asks only for statically cached creatives, with short, low-quality video.
        NativeAdRequest request = new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(nativeAd, adCreativeType);
                lytAdView2.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Fills the icon, title, media, rating and description, then registers the install
                // button and media view as clickable before attaching the ad view.
                nativeAd.downloadAndDisplayImage(imageView, nativeAd.getIconURL());
                textView.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(mediaView);
                rating.setText(nativeAd.getStoreRating());
                description.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(viewArrayList);
                nativeAd.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                progressBar.setVisibility(View.GONE);
                loadStartAppNativeAds();
            }
        });
        nativeAd.loadAd(request);
    }

    /**
     * <h1>Native Ads</h1>
     * to call native ads
     */
    private void loadFbNativeAds() {
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);
        com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(this, Utils.fb_native_id);
        com.facebook.ads.NativeAdListener adListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure falls back to AppNext when ad_type_native_option is exactly
                // "AppNext", and to StartApp for any other value.
                if (Utils.ad_type_native_option.equals("AppNext")) loadAppNextNativeAds();
                else loadStartAppNativeAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                lytAdView1.setVisibility(View.VISIBLE);
                View adView = com.facebook.ads.NativeAdView.render(PlayerActivity2.this, fbNativeAd);
                // fb_height_size is used as a dp height only within 250 to 500 inclusive; 300
                // gives a 300 dp ad, while 100 or 600 makes the ad view match its parent's height.
                int height_size = Utils.fb_height_size;
                if (height_size >= 250 && height_size <= 500) {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height_size, getResources().getDisplayMetrics());
                    lytAdView1.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    lytAdView1.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * <h1>StartApp Native Ads</h1>
     * to call native ads
     */
    private void loadStartAppNativeAds() {
        // The StartApp path only toggles visibility: it shows the third container and hides the
        // other two.
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.VISIBLE);
    }

    /**
     * <h1>View Auto Ads</h1>
     * auto show ads
     */
    private void viewAutoAds() {
        String auto_ads_time = Utils.auto_ads_time;
        // Posts a single delayed show, for example 600 s → 600000 ms. Repetition comes from
        // onInterstitialDismissed calling this method again, so the cycle is schedule, show,
        // dismiss, schedule.
        if (auto_ads_time != null && !auto_ads_time.isEmpty() && is_active_open)
            autoAdsHandler.postDelayed(() -> showInterstitialIfActive(), auto_second * 1000);
    }

    /**
     * <h1>Utils.ad_type_native</h1>
     * you can change ads from {@link Utils#ad_type_native} this type
     */
    public void InternetConnection() {
        if (Utils.isNetworkDisconnected(this)) {
            // The snackbar stays until its action is used; no ads are loaded or scheduled while
            // offline.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", this::onRetryClick);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            // snackbar_text is the message view inside the Material snackbar layout.
            TextView txtMsg = snackbar.getView().findViewById(R.id.snackbar_text);
            txtMsg.setTextColor(Color.WHITE);
        } else {
            // Set here, before viewAutoAds runs below, because that method schedules nothing while
            // the flag is false.
            is_active_open = true;
            String auto_ads_time = Utils.auto_ads_time;
            if (auto_ads_time != null && !auto_ads_time.isEmpty()) {
                // A non-numeric value makes parseInt throw NumberFormatException, which this
                // method does not catch.
                auto_second = Integer.parseInt(Utils.auto_ads_time);
                viewAutoAds();
            }
            // The branch is chosen by the Utils.ad_type_native string. Any value not listed,
            // including a misspelled one, reaches default and shows StartApp.
            switch (Utils.ad_type_native) {
                case "Both":
                    // is_native_fb lives in Utils and flips after every pick. If it is true, this
                    // call loads Facebook and the next call takes the AppNext/StartApp branch.
                    if (Utils.is_native_fb) loadFbNativeAds();
                    else {
                        if (Utils.ad_type_native_option.equals("AppNext")) loadAppNextNativeAds();
                        else loadStartAppNativeAds();
                    }
                    Utils.is_native_fb = !Utils.is_native_fb;
                    break;
                case "FB":
                    loadFbNativeAds();
                    break;
                case "AppNext":
                    loadAppNextNativeAds();
                    break;
                case "Both_AppNext_StartApp":
                    // Uses the same is_native_fb toggle as "Both", here alternating between
                    // AppNext and StartApp.
                    if (Utils.is_native_fb) loadAppNextNativeAds();
                    else loadStartAppNativeAds();
                    Utils.is_native_fb = !Utils.is_native_fb;
                    break;
                case "NO":
                    lytAdView1.setVisibility(View.GONE);
                    lytAdView2.setVisibility(View.GONE);
                    lytAdView3.setVisibility(View.GONE);
                    break;
                default:
                    loadStartAppNativeAds();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // imgBack is the only view registered with this listener, in findViews.
        if (v == imgBack) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape or portrait leaves the layout as it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                changeToLandscape();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                changeToPortrait();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_2);
        // Keeps the screen awake while the stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        // Called before the intent is read, so ads start loading before the player gets its
        // source.
        InternetConnection();
        Intent intent = getIntent();
        if (intent != null) {
            youtube_id = intent.getStringExtra("youtube_id");
            title = intent.getStringExtra("channel_name");
            txtTitle.setText(title);
            HashMap<String, String> headers = new HashMap<>();
            // Sends a fixed User-Agent header with the stream request.
            headers.put("User-Agent", "My User Agent");
            andExoPlayerView.setSource(youtube_id, headers);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        is_active_open = false;
        // A null token removes every pending callback and message, including queued auto-ad shows.
        autoAdsHandler.removeCallbacksAndMessages(null);
        if (andExoPlayerView != null) andExoPlayerView.stopPlayer();
        // Only the AppNext native ad is destroyed here.
        if (nativeAd != null) nativeAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (andExoPlayerView != null) andExoPlayerView.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback whenever the player becomes ready.
        if (andExoPlayerView != null) andExoPlayerView.setPlayWhenReady(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        is_active_open = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag stops any queued or polling interstitial from showing while the screen
        // is in the background.
        is_active_open = false;
        if (andExoPlayerView != null) andExoPlayerView.stopPlayer();
    }

    /**
     * <h1>FbInterstitialAds</h1>
     * to call fb ads
     *
     * @param activity current activity
     */
    public void showFbInterstitialAds(Activity activity) {
        try {
            // The cancelable dialog covers the wait between the load request and the ad appearing.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Ad Loading...");
            progressDialog.setCancelable(true);
            try {
                // The dialog is skipped for a finishing activity, and BadTokenException is caught
                // if the window token is no longer valid.
                if (!activity.isFinishing()) progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            // A new interstitial is created on every call, with its own listener and dialog.
            InterstitialAd interstitialAd = new InterstitialAd(activity, Utils.fb_interstitial_id);
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the ad starts the next auto-ad delay.
                    viewAutoAds();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // After a load error the dialog closes and nothing is rescheduled, so the
                    // auto-ad cycle stops until InternetConnection runs again.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // isAdLoaded is polled up to five times, 2 s apart (at 2, 4, 6, 8 and 10 s
                        // after load). From the third check on, the dialog is dismissed whether or
                        // not the ad shows. After the fifth check it gives up silently. The ad shows
                        // only while is_active_open is set.
                        new Handler().postDelayed(() -> {
                            if (is_active_open && interstitialAd.isAdLoaded()) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                                interstitialAd.show();
                            } else
                                new Handler().postDelayed(() -> {
                                    if (is_active_open && interstitialAd.isAdLoaded()) {
                                        if (progressDialog.isShowing()) progressDialog.dismiss();
                                        interstitialAd.show();
                                    } else
                                        new Handler().postDelayed(() -> {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            if (is_active_open && interstitialAd.isAdLoaded()) interstitialAd.show();
                                            else
                                                new Handler().postDelayed(() -> {
                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                    if (is_active_open && interstitialAd.isAdLoaded())
                                                        interstitialAd.show();
                                                    else
                                                        new Handler().postDelayed(() -> {
                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                            if (is_active_open && interstitialAd.isAdLoaded())
                                                                interstitialAd.show();
                                                        }, 2000);
                                                }, 2000);
                                        }, 2000);
                                }, 2000);
                        }, 2000);
                    } catch (IllegalArgumentException e) {
                        // Any IllegalArgumentException from posting the polls is logged, and the
                        // dialog is closed so it does not stay on screen.
                        e.printStackTrace();
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
