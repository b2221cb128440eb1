/*
 * Shows the splash screen. It starts three ad SDKs, reads the installed version and any channel
 * extras, then either reuses a cached server response or posts a request whose reply fills shared
 * settings in Utils. viewResponse parses that JSON, copies non-empty ad and display settings into
 * Utils, and shows a blocking update dialog when the server's app_version is above the installed
 * version code. When that happens, is_alert stops the delayed move to MainActivity. The dialog
 * either opens a store or download link or, for direct APK links, asks for storage permission and
 * runs UpdateApp, which downloads the file off the UI thread and launches the package installer.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.comman.AppController;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Later steps read the state kept in these fields. InternetConnection overwrites the request parts
 * below before getData uses them, and is_alert, set in viewResponse, decides whether
 * openMainActivity navigates.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds between a successful server check and opening MainActivity, passed to
     * Handler.postDelayed in startApp.
     */
    public int SPLASH_TIME_OUT = 2000;
    /**
     * Request code matched in onRequestPermissionsResult to resume the APK download once storage
     * permission is granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout lytProgressBar;

    /**
     * Base address copied from Utils.link when the activity is created; getData appends resource
     * strings and the path fields below to it.
     */
    public String url = "" + Utils.link;
    public String tag_string_req = "string_req";
    /**
     * These starting values are replaced before any request is sent: InternetConnection sets
     * str_2, and getData sets str_1 to my_version_code and str_3 to AppController.formatted of the
     * package name.
     */
    public String str_1 = "PAK NEWS API1";
    public String str_2 = "PAKNEWS API2";
    public String str_3 = "PAK NEWSAPI3";
    /**
     * Set to true once the update dialog is shown; openMainActivity then does nothing, so the user
     * stays on the splash screen with the non-cancelable dialog.
     */
    public boolean is_alert = false;
    public String str_val = "" + "";
    /**
     * Defaults used only if the package lookup in onCreate fails. Otherwise onCreate replaces them
     * with the installed versionCode and Utils.getVersion. current_version_code is compared with
     * the server's app_version and sent as v_code.
     */
    public int current_version_code = 17;
    public String my_version_code = "17";
    /**
     * These path parts are reassigned in InternetConnection before getData joins them, so getData
     * depends on that branch having run first.
     */
    public String str_ad_id = "pak_api";
    public String str_ads_id = "api_pak_news";
    public String my_id = "php";
    public String str_banners = "pak_news";
    /**
     * Extras read from the launching intent in onCreate and passed unchanged to MainActivity; each
     * is null when the extra is absent.
     */
    public String channel_name = "";
    public String channel_type = "";
    public String youtube_id = "";


    // Builds the binary form but returns the input unchanged.
    public static String toBinaryForm(String s) {
        byte[] bytes = s.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(Integer.toBinaryString(aByte));
        }
        return s;
    }

    /**
     * Joins Integer.toBinaryString of each byte in the platform default charset, with no padding
     * or separator, so codes of different bit length run together; for example "A" (65) gives
     * "1000001". Negative bytes from non-ASCII characters become 32-bit two's-complement strings.
     */
    private String toBinary(String s) {
        byte[] bytes = s.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(Integer.toBinaryString(aByte));
        }
        return sb.toString();
    }

    /**
     * Bound as the Snackbar RETRY action; repeats the connectivity check and everything that
     * follows it.
     */
    private void onRetryClicked(View view) {
        InternetConnection();
    }

    /**
     * Message precedence: the server's notice_msg wins. Otherwise, if share_app_url is non-empty
     * and does not contain this package name, a new-app text replaces the default update text.
     */
    private void alertDialogUpdate() {
        String txt_msg, txt_btn, direct_update, click_url;
        String message = "Please Update this App & get the new & more features<br><br>then press <b> OK </b> button after update the New App and enjoying with new APP";
        direct_update = Utils.direct_update;
        click_url = Utils.share_app_url;
        txt_msg = Utils.notice_message;
        txt_btn = Utils.btn_name;

        if (txt_msg != null && !txt_msg.isEmpty()) {
            message = Utils.notice_message;
        } else if (click_url != null && !click_url.isEmpty() && !Utils.share_app_url.contains(getPackageName())) {
            message = "Please Install the new App because this app can't available on PLAY STORE<br><br>So, press <b> OK </b> button then after download the new app and enjoying with new App<br>";
        }
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, and its height wraps
        // the content.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        double width = screenWidth * 0.8;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press cannot dismiss it, and with is_alert set the splash never moves on, so the
        // buttons are the only way forward.
        dialog.setCancelable(false);
        TextView txt_desc;
        txt_desc = dialog.findViewById(R.id.txt_desc);
        // The flagged Html.fromHtml overload exists from API 24; older devices use the
        // one-argument form, so <br> and <b> in the message render on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_desc.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_desc.setText(Html.fromHtml(message));
        }
        TextView btnOK, btnGo;
        btnOK = dialog.findViewById(R.id.txt_ok);
        btnGo = dialog.findViewById(R.id.txt_go_now);
        // The in-app download button replaces OK only when direct_update is exactly "yes" and the
        // share URL contains ".apk"; otherwise OK stays and opens the link in another app.
        if (direct_update != null && !direct_update.isEmpty() && Utils.direct_update.equals("yes")) {
            if (click_url != null && !click_url.isEmpty() && Utils.share_app_url.contains(".apk")) {
                btnGo.setVisibility(View.VISIBLE);
                btnOK.setVisibility(View.GONE);
                // The label comes from the server's btn_name, falling back to the update_now
                // string resource.
                if (txt_btn != null && !txt_btn.isEmpty()) {
                    btnGo.setText(Utils.btn_name);
                } else {
                    txt_btn = getResources().getString(R.string.update_now);
                    btnGo.setText(txt_btn);
                }
            }
        }
        // Neither handler dismisses the dialog, so it stays on screen while the store page or
        // download runs.
        btnOK.setOnClickListener(this::openStoreLink);
        btnGo.setOnClickListener(this::onUpdateClicked);

        dialog.show();
    }


    /**
     * Opens share_app_url when the server supplied one, else the Play Store details page for this
     * package, through an ACTION_VIEW intent.
     */
    private void openStoreLink(View v) {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String in_app_url;
        in_app_url = Utils.share_app_url;
        if (in_app_url != null && !in_app_url.isEmpty()) {
            url = Utils.share_app_url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URI, an indefinite red Snackbar reports it instead of
            // letting the exception end the activity.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "Unable to find market app", Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Both write and read external storage must be granted; if either is missing, onUpdateClicked
     * requests them instead of downloading.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * With both permissions held, the download of share_app_url starts at once; otherwise it
     * resumes from onRequestPermissionsResult after the user grants them.
     */
    private void onUpdateClicked(View v) {
        if (checkPermission()) {
            // attachActivity has to run before execute so the task has a context for the progress
            // dialog, the storage directory and the toasts.
            UpdateApp updateApp = new UpdateApp();
            updateApp.attachActivity(this);
            updateApp.execute(Utils.share_app_url);
        } else {
            requestPermission();
        }
    }

    /**
     * Must run before InternetConnection, because the Snackbars and error dialogs are anchored on
     * coordinatorLayout.
     */
    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytProgressBar = findViewById(R.id.lyt_progress_bar);
    }

    /**
     * Caches the raw reply in Utils.response so a later InternetConnection call can reuse it
     * without a new request.
     */
    private void handleResponse(String response) {
        Utils.response = response;
        viewResponse();
    }

    private void showServerError(VolleyError error) {
        Utils.alert_dialogServerError(SplashActivity.this, coordinatorLayout);
    }

    /**
     * Skips navigation when the update dialog was shown. Otherwise it forwards the channel extras
     * and finishes, so back does not return to the splash screen.
     */
    private void openMainActivity() {
        if (!is_alert) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("channel_name", channel_name);
            intent.putExtra("channel_type", channel_type);
            intent.putExtra("youtube_id", youtube_id);
            startActivity(intent);
            finish();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * The required fields code and msg use getString, so a missing one throws and ends in the
     * server-error dialog. Every other key uses optString, which yields an empty string when the
     * key is absent.
     */
    private void viewResponse() {
        String code = "", message = "";

        try {
            JSONObject jObj = new JSONObject(Utils.response);
            code = jObj.getString("code");
            message = jObj.getString("msg");
            // These assignments are unconditional, so a key missing from the reply leaves its
            // Utils value empty.
            Utils.notice_message = jObj.optString("notice_msg");
            Utils.btn_name = jObj.optString("btn_name");
            Utils.direct_update = jObj.optString("direct_update");
            Utils.click_url = jObj.optString("click_url");
            Utils.visibility = jObj.optString("visibility");
            Utils.share_app_url = jObj.optString("share_app_url");
            Utils.more_app_url = jObj.optString("more_app_url");
            Utils.auto_ads_time = jObj.optString("auto_ads_time");
            Utils.screen_view = jObj.optString("screen_view");
            // From here on, each setting overwrites its Utils default only when the key is present
            // and non-empty; otherwise the built-in default is kept.
            String ad_type_full = jObj.optString("ad_type_full");
            if (!ad_type_full.isEmpty()) {
                Utils.ad_type_full = ad_type_full;
            }
            String ad_type_bnr = jObj.optString("ad_type_banner");
            if (!ad_type_bnr.isEmpty()) {
                Utils.ad_type_banner = ad_type_bnr;
            }
            String ad_type_native = jObj.optString("ad_type_native");
            if (!ad_type_native.isEmpty()) {
                Utils.ad_type_native = ad_type_native;
            }
            String ad_option_full = jObj.optString("ad_type_full_option");
            if (!ad_option_full.isEmpty()) {
                Utils.ad_type_full_option = ad_option_full;
            }
            String ad_option_banner = jObj.optString("ad_type_banner_option");
            if (!ad_option_banner.isEmpty()) {
                Utils.ad_type_banner_option = ad_option_banner;
            }
            String ad_option_native = jObj.optString("ad_type_native_option");
            if (!ad_option_native.isEmpty()) {
                Utils.ad_type_native_option = ad_option_native;
            }
            String first_view = jObj.optString("first_view");
            if (!first_view.isEmpty()) {
                // Non-numeric text throws NumberFormatException, which the outer handler catches;
                // it then shows the server-error dialog and startApp is never reached.
                Utils.first_view = Integer.parseInt(first_view);
            }
            String last_view = jObj.optString("last_view");
            if (!last_view.isEmpty()) {
                Utils.last_view = Integer.parseInt(last_view);
            }
            String fb_height_size = jObj.optString("fb_height_size");
            if (!fb_height_size.isEmpty()) {
                Utils.fb_height_size = Integer.parseInt(fb_height_size);
            }
            String app_next_b = jObj.optString("app_next_banner");
            if (!app_next_b.isEmpty()) {
                Utils.placement_banner = app_next_b;
            }
            String app_next_i = jObj.optString("app_next_interstitial");
            if (!app_next_i.isEmpty()) {
                Utils.placement_interstitial = app_next_i;
            }
            String app_next_n = jObj.optString("app_next_native");
            if (!app_next_n.isEmpty()) {
                Utils.placement_native = app_next_n;
            }
            String fb_banner_id = jObj.optString("fb_banner_id");
            if (!fb_banner_id.isEmpty()) {
                Utils.fb_banner_id = fb_banner_id;
            }
            String fb_interstitial_id = jObj.optString("fb_interstitial_id");
            if (!fb_interstitial_id.isEmpty()) {
                Utils.fb_interstitial_id = fb_interstitial_id;
            }
            String fb_native_id = jObj.optString("fb_native_id");
            if (!fb_native_id.isEmpty()) {
                Utils.fb_native_id = fb_native_id;
            }
            String fb_native_banner_id = jObj.optString("fb_native_banner_id");
            if (!fb_native_banner_id.isEmpty()) {
                Utils.fb_native_banner_id = fb_native_banner_id;
            }

            // Boolean.parseBoolean gives true only for "true" in any letter case; any other
            // non-empty text sets false.
            String isBlack = jObj.optString("is_black");
            if (!isBlack.isEmpty()) {
                Utils.is_black = Boolean.parseBoolean(isBlack);
            }
            // A server version above the installed code, e.g. 18 against 17, sets is_alert and
            // shows the update dialog. A malformed number here is only logged, unlike the integer
            // fields above.
            String versions = jObj.optString("app_version");
            if (!versions.isEmpty()) {
                int app_version;
                try {
                    app_version = Integer.parseInt(versions);
                    if (app_version > this.current_version_code) {
                        is_alert = true;
                        alertDialogUpdate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // startApp still runs after the update dialog when code is "1", but openMainActivity
            // then returns without navigating because is_alert is set.
            if (code.equals("1")) {
                startApp();
            } else {
                Utils.alert_dialogError(SplashActivity.this, coordinatorLayout, message);

            }
        } catch (Exception e) {
            // Any JSON or number-parsing failure is logged and shows the generic server-error
            // dialog.
            e.printStackTrace();
            Utils.alert_dialogServerError(SplashActivity.this, coordinatorLayout);
        }
    }

    /**
     * When offline, shows an indefinite Snackbar whose RETRY action calls this method again;
     * nothing else proceeds until a connection is found.
     */
    public void InternetConnection() {
        if (Utils.isNetworkDisconnected(this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", this::onRetryClicked);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

        } else {

            // These assignments set the request path parts and str_2 before getData reads them;
            // str_ads_id is reassigned and then extended with a suffix.
            str_ads_id = "newsapp";
            str_val = "inders";
            str_ad_id = AppController.tags;
            str_banners = "ketTV";
            str_2 = "PAKNEWSAPI";
            str_ads_id = str_ads_id + "zone.";

            // A cached response is reused only if it contains the exact text "code":"1" with no
            // spaces; otherwise a fresh request is sent.
            String response = Utils.response;
            if (response != null && !response.isEmpty() && Utils.response.contains("\"code\":\"1\"")) {
                viewResponse();
            } else {
                getData();
            }
        }
    }

    /**
     * Posts to url followed by resource strings and the path fields. Volley delivers the body to
     * handleResponse, or the failure to showServerError, on the main thread.
     */
    public void getData() {
        // str_1 and str_3 are set here rather than in InternetConnection, so my_version_code must
        // already hold the version string read in onCreate.
        str_1 = this.my_version_code;
        str_3 = AppController.formatted(getPackageName());
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                url +
                        getResources().getString(R.string.fb_test_id) + str_val + str_ad_id + getResources().getString(R.string.banner_ads)
                        + str_banners + "/" + str_ads_id + my_id,
                response -> handleResponse(response),

                error -> showServerError(error)) {
            // The token header is toBinary(str_1), then toBinary(str_3), then str_1 as plain text,
            // since toBinaryForm hands back its argument.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("token", toBinary(str_1) + toBinary(str_3) + toBinaryForm(str_1));
                return map;
            }

            // The form fields carry the binary forms of str_1, str_2 and str_3 separately, a
            // combined token in a different order from the header, and the installed version code
            // as v_code.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", toBinary(str_3) + toBinaryForm(str_1) + toBinary(str_1));
                params.put("token1", toBinary(str_1));
                params.put("token2", toBinary(str_2));
                params.put("token3", toBinary(str_3));
                params.put("v_code", String.valueOf(current_version_code));
                return params;
            }
        };
        // The first timeout is Utils.timeout seconds converted to milliseconds, e.g. 10 gives
        // 10000 ms, with up to 3 retries at the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Utils.timeout * 1000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag files the request in the shared queue that AppController holds.
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);

    }

    /**
     * Ad SDKs start before the views are bound, and the StartApp splash ad is disabled so it does
     * not cover this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AudienceNetworkAds.initialize(SplashActivity.this);
        Appnext.init(SplashActivity.this);
        StartAppSDK.init(this,getResources().getString(R.string.start_app_id),false);
        StartAppAd.disableSplash();

        findViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        PackageInfo pInfo;
        try {
            // If the lookup fails, the field defaults stay in place and the version comparison
            // uses them.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.current_version_code = pInfo.versionCode;
            this.my_version_code = Utils.getVersion(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The extras are read before InternetConnection so they are ready if the response leads to
        // openMainActivity.
        Intent intent = getIntent();
        if (intent != null) {
            channel_name = intent.getStringExtra("channel_name");
            channel_type = intent.getStringExtra("channel_type");
            youtube_id = intent.getStringExtra("youtube_id");
        }
        // Starts the whole flow: connectivity check, then a cached or fresh server response.
        InternetConnection();
    }

    /**
     * Only this activity's request code is handled. The download starts when both the write (index
     * 0) and read (index 1) results are granted, matching the order in requestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalFile && readExternalFile) {
                        UpdateApp updateApp = new UpdateApp();
                        updateApp.attachActivity(this);
                        updateApp.execute(Utils.share_app_url);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void startApp() {
        // The no-argument Handler binds to the calling thread's Looper, the main thread here, so
        // openMainActivity runs on the UI thread after SPLASH_TIME_OUT ms.
        new Handler().postDelayed(this::openMainActivity, SPLASH_TIME_OUT);
    }

    /**
     * Download task for the update APK. attachActivity supplies the context and shows the dialog,
     * doInBackground saves the URL's content as my_apk.apk in the app's external files directory
     * and calls installApk, and the UI callbacks update or close the dialog and report the result
     * with a Toast.
     */
    public class UpdateApp extends AsyncTask<String, Integer, String> {

        public Context context;
        public ProgressDialog progressDialog;

        private void showProgressDialog() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Reads the same fixed path that doInBackground writes, so the two must agree on directory
         * and file name.
         */
        public final void installApk() {
            try {
                File dir = context.getExternalFilesDir(null);
                Objects.requireNonNull(dir);
                String pathToExternalStorage = dir.getAbsolutePath();
                File file = new File(pathToExternalStorage + "/my_apk.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri uri = FileProvider.getUriForFile(context,
                            context.getApplicationContext()
                                    .getPackageName() + ".provider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    List<ResolveInfo> resInfoList = context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        context.grantUriPermission(context.getApplicationContext().getPackageName() + ".provider", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // This is the outer SplashActivity's startActivity, launched with
                // FLAG_ACTIVITY_NEW_TASK; any failure is only logged.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        /**
         * Stores the activity as context and posts showProgressDialog to the UI thread. It must
         * come before execute so progressDialog exists when onPreExecute shows it again.
         */
        public void attachActivity(Activity context) {
            this.context = context;
            context.runOnUiThread(this::showProgressDialog);
        }

        /**
         * Runs on the UI thread before doInBackground; re-showing the dialog created in
         * attachActivity keeps it visible.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }


        /**
         * Runs on a worker thread and returns null on success or an error text on any exception,
         * which onPostExecute turns into a Toast.
         */
        @Override
        public String doInBackground(String... sUrl) {

            try {
                // Only the first argument is used as the download URL.
                URL url = new URL(sUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                // The size from the response header is the denominator of the percentage progress.
                int lengthOfFile = connection.getContentLength();
                File dir = context.getExternalFilesDir(null);
                Objects.requireNonNull(dir);
                String pathToExternalStorage = dir.getAbsolutePath();
                File file = new File(pathToExternalStorage);
                file.mkdirs();
                File outputFile = new File(file, "my_apk.apk");
                // Any earlier download is deleted so the new file starts empty.
                if (outputFile.exists()) {
                    outputFile.delete();

                }

                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[1024];
                long total = 0;
                int len1;
                // Reads in 1024-byte chunks and reports the percentage written so far, e.g. 512000
                // of 1024000 bytes gives 50.
                while ((len1 = is.read(buffer)) != -1) {
                    total += len1;
                    fos.write(buffer, 0, len1);
                    publishProgress((int) ((total * 100) / lengthOfFile));
                }
                fos.close();
                is.close();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The installer starts from the worker thread as soon as both streams are closed.
                this.installApk();

            } catch (Exception e) {
                return "Update error! " + e.getMessage();
            }
            return null;
        }


        /**
         * A non-null result is the error text from doInBackground; null means the file was saved.
         */
        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "File Downloaded", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The first progress value switches the dialog from indeterminate to a 0 to 100 bar.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


            if (progressDialog != null) {
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(values[0]);
            }
        }

    }
}
