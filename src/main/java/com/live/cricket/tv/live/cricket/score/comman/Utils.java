/*
 * Keeps the server config in public static fields that live as long as the process, and gives
 * every screen the same helpers: a network check, error snackbars, a no-internet dialog, banner
 * and interstitial ads, and the share, rate and more-apps intents. The ad methods choose a network
 * from the ad_type_* strings. When a load fails they fall back along a fixed chain: FB goes to the
 * configured option network, AppNext goes to StartApp, and StartApp ends the chain. In "Both" mode
 * the is_fb and is_banner_fb flags alternate the choice across calls and screens, so which network
 * is used depends on how many ads were asked for before. Every outside link goes through open,
 * which turns a missing handler into a toast.
 */
package com.live.cricket.tv.live.cricket.score.comman;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Objects;

/**
 * The config kept from the server, and what every screen shares: the network check, the error
 * messages, the banner and interstitial ads, and the share, rate and more-apps links.
 */
public class Utils {
    /**
     * The config server's base URL: the stand-in server on this machine.
     */
    public static String link = "http://localhost:8080/";
    /**
     * Seconds to wait for the config server before a request is tried again.
     */
    public static int timeout = 20;

    /**
     * These config values have no initial value, so they read null until something sets them;
     * ShareApp tests share_app_url for both null and empty before using it.
     */
    public static String response, share_app_url, more_app_url, direct_update, btn_name, click_url, visibility, auto_ads_time, screen_view;
    public static String notice_message = "";
    /**
     * viewBannerAds and viewInterstitialAds switch on ad_type_banner and ad_type_full, and an
     * empty or unknown value lands in their StartApp default. The *_option strings name the
     * network used when "Both" or a failed FB load falls back: only "AppNext" is recognised there,
     * and any other value means StartApp.
     */
    public static String ad_type_full = "", ad_type_full_option = "", ad_type_banner = "", ad_type_banner_option = "", ad_type_native = "", ad_type_native_option = "";
    /**
     * Like every static here, these survive from one screen to the next, so a counter such as
     * cnt_click keeps its count until it is reset; AppTest resets it before each test.
     */
    public static int first_view = 2, last_view = 5, cnt_click = 0, fb_height_size = 0;
    public static String placement_banner = "", placement_interstitial = "", placement_native = "";
    public static String fb_banner_id = "", fb_interstitial_id = "", fb_native_id = "", fb_native_banner_id = "";
    /**
     * is_fb picks the network for the next "Both" interstitial, with true meaning FB. It starts
     * false, so the first "Both" ad goes to the option network and sets the flag to true.
     */
    public static boolean is_black = false, is_fb = false, is_native_fb = false;
    /**
     * Flips on every "Both" banner, as is_fb does for interstitials.
     */
    private static boolean is_banner_fb = false;

    /**
     * True when no network is connected: every caller then shows "no internet".
     */
    public static boolean isNetworkDisconnected(Context context) {
        // This reads the connectivity service of whatever context is passed in, so any Activity or
        // the Application works.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all. An active network that is
        // not yet connected, for example one still connecting, also counts as disconnected.
        return info == null || !info.isConnected();
    }

    /**
     * Returns versionCode, the integer build number, as a decimal string; flag 0 asks for no extra
     * package details.
     */
    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    public static void alert_dialogError(Activity activity, CoordinatorLayout coordinatorLayout, String msg) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or replaced by another
        // one, so the error message stays on screen.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.snack_light_red));
        snackbar.show();
        // The message view is found by the Material library's snackbar_text id and recoloured
        // white so it reads against the light red background.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    public static void alert_dialogServerError(Activity activity, CoordinatorLayout coordinatorLayout) {
        // Every server failure shows this one fixed message through the same red snackbar.
        alert_dialogError(activity, coordinatorLayout, "Server error! Please try again later.");
    }

    public static void alertdialogInternet(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        // The dialog is 80% of the screen width: on a screen 1080 pixels wide it is 864 pixels
        // wide, cast down to an int. Its height wraps the content.
        double width = activity.getResources().getDisplayMetrics().widthPixels * 0.8;
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent window background removes the default dialog frame, so only the alert
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtDesc = dialog.findViewById(R.id.txt_desc);
        txtDesc.setText(R.string.no_internet_connection);
        // The OK button only dismisses the dialog; nothing else follows.
        dialog.findViewById(R.id.txt_ok).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Fills one of the three banner areas from the network that ad_type_banner names, falling
     * back as PlayerActivity2 does for its native ads.
     */
    public static void viewBannerAds(Activity activity, LinearLayout lytAdView1, LinearLayout lytAdView2, LinearLayout lytAdView3, BannerView banner) {
        // Each banner network has its own area: area 1 takes the FB view, area 2 the AppNext
        // banner and area 3 StartApp. Each path hides the areas of the other networks, so at most
        // one area is made visible.
        switch (ad_type_banner) {
            case "Both":
                // "Both" alternates on every call. is_banner_fb starts false, so the first "Both"
                // banner uses the option network, the second uses FB, and so on. The flag flips
                // even when the chosen load fails later.
                if (is_banner_fb) loadFbBanner(activity, lytAdView1, lytAdView2, lytAdView3, banner);
                else loadBannerOption(lytAdView1, lytAdView2, lytAdView3, banner);
                is_banner_fb = !is_banner_fb;
                break;
            case "FB":
                loadFbBanner(activity, lytAdView1, lytAdView2, lytAdView3, banner);
                break;
            case "AppNext":
                loadAppNextBanner(lytAdView1, lytAdView2, lytAdView3, banner);
                break;
            // "NO" is the only value that hides all three areas and loads nothing.
            case "NO":
                lytAdView1.setVisibility(View.GONE);
                lytAdView2.setVisibility(View.GONE);
                lytAdView3.setVisibility(View.GONE);
                break;
            default:
                loadStartAppBanner(lytAdView1, lytAdView2, lytAdView3);
                break;
        }
    }

    private static void loadBannerOption(LinearLayout lytAdView1, LinearLayout lytAdView2, LinearLayout lytAdView3, BannerView banner) {
        // Fallback target: only "AppNext" selects AppNext; any other option, empty included, means
        // StartApp.
        if (ad_type_banner_option.equals("AppNext")) loadAppNextBanner(lytAdView1, lytAdView2, lytAdView3, banner);
        else loadStartAppBanner(lytAdView1, lytAdView2, lytAdView3);
    }

    private static void loadFbBanner(Activity activity, LinearLayout lytAdView1, LinearLayout lytAdView2, LinearLayout lytAdView3, BannerView banner) {
        // Areas 2 and 3 are hidden at once. Area 1 is made visible only when FB delivers an ad.
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);
        AdView adView = new AdView(activity, fb_banner_id, AdSize.BANNER_HEIGHT_50);
        // A new AdView is added to area 1 on each call, before loading starts. If the load fails,
        // the view stays in area 1, but the fallback network hides that area.
        lytAdView1.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // An FB error falls back to the option network, and an AppNext error there goes on
                // to StartApp, so a double failure ends with area 3 shown.
                loadBannerOption(lytAdView1, lytAdView2, lytAdView3, banner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                lytAdView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    private static void loadAppNextBanner(LinearLayout lytAdView1, LinearLayout lytAdView2, LinearLayout lytAdView3, BannerView banner) {
        lytAdView1.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);
        // The BannerView passed in is reused: each call replaces its placement id and listener
        // before loading again.
        banner.setPlacementId(placement_banner);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                lytAdView2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(AppnextError appnextError) {
                // An AppNext error goes straight to StartApp and never back to FB.
                loadStartAppBanner(lytAdView1, lytAdView2, lytAdView3);
            }
        });
        banner.loadAd(new BannerAdRequest());
    }

    private static void loadStartAppBanner(LinearLayout lytAdView1, LinearLayout lytAdView2, LinearLayout lytAdView3) {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        // StartApp needs no load step here: area 3 is shown as soon as this runs.
        lytAdView3.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one interstitial from the network that ad_type_full names, chosen as ChannelAdapter
     * chooses. Nothing opens after it.
     */
    public static void viewInterstitialAds(Activity activity) {
        // Unlike the banners, interstitials have no "NO" case: any value other than "FB",
        // "AppNext" or "Both", including "NO" or an empty string, shows a StartApp interstitial.
        switch (ad_type_full) {
            case "FB":
                showFbInterstitial(activity);
                break;
            case "AppNext":
                showAppNextInterstitial(activity);
                break;
            case "Both":
                // When is_fb is false the option network is used and the flag becomes true; the
                // next "Both" ad then uses FB and sets the flag back to false. The flag flips
                // whether or not the ad loads.
                if (is_fb) showFbInterstitial(activity);
                else showInterstitialOption(activity);
                is_fb = !is_fb;
                break;
            default:
                showStartAppInterstitial(activity);
                break;
        }
    }

    private static void showInterstitialOption(Activity activity) {
        // Only "AppNext" selects AppNext; anything else, empty included, falls to StartApp.
        if (ad_type_full_option.equals("AppNext")) showAppNextInterstitial(activity);
        else showStartAppInterstitial(activity);
    }

    private static void showFbInterstitial(Activity activity) {
        // Below Android 6.0 (API level 23) FB is skipped and the option network is used at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showInterstitialOption(activity);
            return;
        }
        // The method returns as soon as loading starts. The ad is shown from the load callback,
        // and its dismissal is not waited for.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, fb_interstitial_id);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An FB load failure falls back to the option network, which can in turn fall back
                // to StartApp.
                showInterstitialOption(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    private static void showAppNextInterstitial(Activity activity) {
        Interstitial interstitialAd = new Interstitial(activity, placement_interstitial);
        // The load and error callbacks are set before loadAd: a successful load shows the ad at
        // once, and an error falls back to StartApp.
        interstitialAd.setOnAdLoadedCallback((bannerId, creativeType) -> interstitialAd.showAd());
        interstitialAd.setOnAdErrorCallback(adError -> showStartAppInterstitial(activity));
        interstitialAd.loadAd();
    }

    private static void showStartAppInterstitial(Activity activity) {
        StartAppAd startAppAd = new StartAppAd(activity);
        // StartApp is the end of the chain: if it fails to receive an ad, nothing is shown and
        // nothing else is tried.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        });
    }

    public static void ShareApp(Activity activity) {
        String appLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        if (share_app_url != null && !share_app_url.isEmpty()) {
            appLink = share_app_url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a newline, then the link.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + appLink);
        open(activity, Intent.createChooser(intent, "Share via"));
    }

    public static void RateUs(Activity activity) {
        // Rate Us always opens the store page for this package; share_app_url plays no part here.
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public static void MoreApp(Activity activity) {
        // more_app_url is used exactly as the config gave it, with no default link.
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(more_app_url)));
    }

    /**
     * Share, Rate Us and More Apps all end here, so each shows the same toast when no app can
     * handle the intent; any other exception is not caught.
     */
    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }
}
