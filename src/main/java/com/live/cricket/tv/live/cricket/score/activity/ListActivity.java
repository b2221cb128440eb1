/*
 * Fetches a channel list from a remote endpoint and shows it in a one-column RecyclerView, along
 * with server-driven notices, a scrolling headline, a more-apps link and update prompts. onCreate
 * reads the installed version code and calls InternetConnection, which either shows a retry
 * snackbar or shows ads and then reuses the cached Utils.response or posts a Volley request
 * through getData. The response text is cached in Utils.response and parsed by viewResponse, which
 * fills fields and Utils statics, may open the update dialog, and builds ChannelData items for
 * ChannelAdapter. The update dialog either opens a link or, once both storage permissions are
 * granted, runs UpdateApp to download an APK into the app's external files directory and launch
 * the package installer.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appnext.banners.BannerView;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.adapter.ChannelAdapter;
import com.live.cricket.tv.live.cricket.score.comman.AppController;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.live.cricket.tv.live.cricket.score.dataModel.ChannelData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state lives in public fields so that the inner UpdateApp task, the dialog listeners and
 * the Volley callbacks can all read and write it.
 */
public class ListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView txtDataNotFound;
    public CoordinatorLayout coordinatorLayout;

    public List<ChannelData> dataList;
    public ChannelAdapter recyclerViewAdapter;

    /**
     * Base address; getData appends two string resources and several of the fields below to form
     * the full request URL.
     */
    public String url = Utils.link + "";
    public String tag_string_req = "string_req";
    /**
     * str_1 and str_3 are overwritten in getData before each request, while str_2 keeps this
     * initial value and is sent as token2.
     */
    public String str_1 = "PAK NEWS API1";
    public String str_2 = "PAKNEWS API2";
    public String str_3 = "PAK NEWSAPI3";
    /**
     * Filled by viewResponse with optString, so after a parse an absent key leaves an empty string
     * here rather than null.
     */
    public String notice_message = null, click_url = null, btn_name = null;
    /**
     * Set when the update dialog has been shown, so viewResponse does not also open the plain
     * notice dialog on top of it; nothing resets it during the activity's life.
     */
    public boolean is_alert = false;
    public TextView txtNewsHeadline, txtMoreApps;
    public String str_val = "";
    /**
     * Replaced in onCreate by the installed versionCode and compared with the server's
     * app_version; if the package lookup fails, the value 17 stays.
     */
    public int current_version_code = 17;
    /**
     * Taken from Utils.getVersion in onCreate and copied into str_1 by getData.
     */
    public String my_version_code = "17";
    public String str_ad_id = "pak_api", str_ads_id = "api_pak_news", my_id = "php", str_banners = "pak_news";
    public LinearLayout lytAdView1, lytAdView2, lytAdView3;

    /**
     * Links requestPermission to the matching branch in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Returns its argument as it was given, so in getData this contributes plain str_1 text, for
     * example "17", to the token values.
     */
    public static String logBinary(String s) {
        byte[] bytes = s.getBytes();
        StringBuilder binary = new StringBuilder();
        for (byte b : bytes) {
            binary.append(Integer.toBinaryString(b));
        }

        return s;
    }

    /**
     * The snackbar's RETRY action runs the whole connectivity check again rather than only the
     * fetch.
     */
    private void retryConnection(View view) {
        InternetConnection();
    }

    /**
     * Builds a custom dialog 80% of the screen wide, e.g. a 1080 px screen gives 864 px. When
     * click_url is set, the go-now button replaces OK, so the dialog closes only through that link
     * or by cancelling.
     */
    private void alertDialog(String message) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final double width = screenWidth * .80;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView txtDesc = dialog.findViewById(R.id.txt_desc);
        TextView txtGoNow = dialog.findViewById(R.id.txt_go_now);
        TextView txtOk = dialog.findViewById(R.id.txt_ok);
        if (click_url != null && !click_url.isEmpty()) {
            txtGoNow.setVisibility(View.VISIBLE);
            txtOk.setVisibility(View.GONE);
            if (btn_name != null && !btn_name.isEmpty()) {
                txtGoNow.setText(btn_name);
            }
        }
        // Shown as plain text here, while alertDialogUpdate parses HTML.
        txtDesc.setText(message);
        txtOk.setOnClickListener(view -> dialog.dismiss());
        txtGoNow.setOnClickListener(view -> openClickUrl(view));
        dialog.show();
    }

    /**
     * Picks the message text: a server notice wins. Otherwise, if share_app_url is set and does
     * not contain this package name, the install-new-app text is used. In all other cases the
     * update text is used. The dialog cannot be cancelled, so its buttons are the only way
     * forward.
     */
    private void alertDialogUpdate() {
        String message;
        String direct_update, share_app_url;
        direct_update = Utils.direct_update;
        share_app_url = Utils.share_app_url;

        if (notice_message != null && !notice_message.isEmpty()) {
            message = notice_message;
        } else {
            // Example: a share_app_url that is a store listing for this same package contains
            // getPackageName(), so the update wording is chosen instead.
            if (Utils.share_app_url != null && !Utils.share_app_url.isEmpty() && !Utils.share_app_url.contains(getPackageName())) {
                message = "Please Install the new App because this app can't available on PLAY STORE<br><br>" +
                        "So, press <b> OK </b> button then after download the new app and enjoying with new App<br>";
            } else {
                message = "Please Update this App & get the new & more features<br><br>then press <b> OK </b> button after update the New App and enjoying with new APP";
            }

        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final double width = screenWidth * .80;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView txtDesc = dialog.findViewById(R.id.txt_desc);
        // API 24 and later take the flags overload, and older versions use the single-argument
        // form; both render the <br> and <b> tags in the messages above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtDesc.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtDesc.setText(Html.fromHtml(message));
        }

        TextView txtOk = dialog.findViewById(R.id.txt_ok);
        TextView txtGoNow = dialog.findViewById(R.id.txt_go_now);

        // The download button appears only when direct_update is exactly "yes" and share_app_url
        // contains ".apk"; otherwise OK stays and opens a link instead.
        if (direct_update != null && !direct_update.isEmpty() && Utils.direct_update.equals("yes")) {
            if (share_app_url != null && !share_app_url.isEmpty() && Utils.share_app_url.contains(".apk")) {
                txtGoNow.setVisibility(View.VISIBLE);
                txtOk.setVisibility(View.GONE);
                if (btn_name != null && !btn_name.isEmpty()) {
                    txtGoNow.setText(btn_name);
                } else {
                    txtGoNow.setText(getResources().getString(R.string.update_now));
                }
            }
        }
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to the Play Store listing for this package; a non-empty share_app_url
                // from the server replaces it.
                String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                if (Utils.share_app_url != null && !Utils.share_app_url.isEmpty()) {
                    appLink = Utils.share_app_url;
                }

                Uri uri = Uri.parse(appLink);
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Unable to find market app", Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
                    snackbar.show();
                    snackbar.setActionTextColor(Color.YELLOW);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                }
            }
        });

        txtGoNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download starts only when both storage permissions are held; otherwise the
                // prompt's result in onRequestPermissionsResult starts it.
                if (checkPermission()) {
                    UpdateApp updateApp = new UpdateApp();
                    updateApp.attachActivity(ListActivity.this);
                    updateApp.execute(Utils.share_app_url);
                } else {
                    requestPermission();
                }
            }
        });

        dialog.show();
    }

    /**
     * True only when both WRITE and READ external storage are granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Downloads an APK and launches its installer. attachActivity must be called before execute,
     * because doInBackground and installApk read context and the progress dialog comes from it.
     * doInBackground returns null on success or error text on failure, and onPostExecute turns
     * that into a toast.
     */
    public class UpdateApp extends AsyncTask<String, Integer, String> {
        private Context context;
        private ProgressDialog progressDialog;

        /**
         * Both callers run on the UI thread, so runOnUiThread runs the block at once and the
         * dialog exists before onPreExecute.
         */
        public void attachActivity(Activity context) {
            this.context = context;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                // Only the first URL argument is used; callers pass Utils.share_app_url.
                URL url = new URL(sUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                // get length of file
                int fileLength = connection.getContentLength();
                //setting path where apk will be download
                File file = new File(Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath());
                // The app-specific external directory is created if absent.
                file.mkdirs();
                File outputFile = new File(file, "my_apk.apk");
                // Any earlier download under the same fixed name is removed first, so installApk
                // finds only this run's file.
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = connection.getInputStream();

                //creating byte to write in file
                byte[] buffer = new byte[1024];
                int len1 = 0;
                long total = 0;

                // Each chunk of up to 1024 bytes adds to total before the percentage is computed.
                // Example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. total is a long,
                // so total * 100 does not overflow int for large files.
                while ((len1 = is.read(buffer)) != -1) {
                    total += len1;
                    fos.write(buffer, 0, len1);
                    int progress = (int) ((total * 100) / fileLength);
                    publishProgress(progress);
                }

                fos.close();
                is.close();

                // The dialog is closed before the installer is launched from this background
                // method.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                installApk();
                return null;

            } catch (Exception e) {
                // Any failure during connect, read or write becomes this text, and onPostExecute
                // prefixes it with "Download error: ".
                return "Update error! " + e.getMessage();
            }
        }

        public final void installApk() {
            try {
                File file = new File(Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath() + "/my_apk.apk");
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri uri = FileProvider.getUriForFile(
                            context, context.getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");

                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities
                            (intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        context.grantUriPermission(
                                context.getApplicationContext().getPackageName() + ".provider", uri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // setFlags replaces any earlier flags; the grant flags let the installer read
                    // the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Calls the enclosing activity's startActivity.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A null result means the download finished, since doInBackground returns null only after
         * writing the file.
         */
        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "File Downloaded", Toast.LENGTH_SHORT).show();
        }

        /**
         * The first update switches the dialog from indeterminate to a 0–100 bar.
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (progressDialog != null) {
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(progress[0]);
            }
        }
    }

    /**
     * click_url comes from the server response; if no app can open it, a short toast is shown
     * instead.
     */
    private void openClickUrl(View view) {
        Uri uri = Uri.parse(click_url);
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMoreApps(View view) {
        startActivity(new Intent(this, MoreAppActivity.class));
    }

    /**
     * Must run after setContentView, because every lookup depends on activity_list being inflated.
     */
    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recyclerView = findViewById(R.id.my_recycler_view);
        txtDataNotFound = findViewById(R.id.txt_data_not_found);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        txtNewsHeadline = findViewById(R.id.txt_news_headline);
        txtMoreApps = findViewById(R.id.txt_more_apps);
        txtMoreApps.setOnClickListener(view -> openMoreApps(view));
    }

    /**
     * Concatenates each byte's binary digits without padding or separators. Example: "17" is bytes
     * 49 and 55, which give "110001" + "110111" = "110001110111". A negative byte widens to int,
     * so it yields 32 digits.
     */
    private String toBinary(String s) {
        byte[] bytes = s.getBytes();
        StringBuilder binary = new StringBuilder();
        for (byte b : bytes) {
            binary.append(Integer.toBinaryString(b));
        }
        return binary.toString();
    }

    /**
     * Every "null" substring is replaced with "" before caching. For example, "msg":null becomes
     * "msg":"", so JSON nulls read back as empty strings.
     */
    private void handleResponse(ProgressDialog progressDialog, String response) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Utils.response = response.replace("null", "\"\"");
        viewResponse();
    }

    /**
     * Reached once Volley's retries are used up; the progress dialog is closed and a server error
     * dialog is shown.
     */
    private void handleError(ProgressDialog progressDialog, VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Utils.alert_dialogServerError(this, coordinatorLayout);
    }

    /**
     * Both storage permissions are requested in a single prompt under PERMISSION_REQUEST_CODE.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Restarts the download only when both permissions come back granted. On denial the update
     * dialog stays open, so tapping its button prompts again.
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
        }
    }

    /**
     * Passes the three ad containers and the banner view to Utils, then requests an interstitial.
     */
    private void viewBannerAds() {
        BannerView banner = findViewById(R.id.banner);
        Utils.viewBannerAds(this, lytAdView1, lytAdView2, lytAdView3, banner);
        Utils.viewInterstitialAds(this);
    }

    /**
     * Parses the cached response. "code" and "msg" are required, because getString throws when
     * they are missing, and the catch below then shows the server error dialog. Every optString
     * key defaults to an empty string.
     */
    private void viewResponse() {
        try {
            final JSONObject jsonObject = new JSONObject(Utils.response);
            String success = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            notice_message = jsonObject.optString("notice_msg");
            btn_name = jsonObject.optString("btn_name");
            Utils.direct_update = jsonObject.optString("direct_update");
            click_url = jsonObject.optString("click_url");
            Utils.visibility = jsonObject.optString("visibility");
            Utils.share_app_url = jsonObject.optString("share_app_url");
            Utils.more_app_url = jsonObject.optString("more_app_url");
            String is_view_more_apps = jsonObject.optString("is_view_more_apps");
            // The more-apps link is shown only for the exact text "true".
            if (!is_view_more_apps.isEmpty() && is_view_more_apps.equals("true")) {
                txtMoreApps.setVisibility(View.VISIBLE);
            } else {
                txtMoreApps.setVisibility(View.GONE);
            }
            String newsHeadline = jsonObject.optString("news_headline");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtNewsHeadline.setText(Html.fromHtml(newsHeadline, Html.FROM_HTML_MODE_COMPACT));
            } else {
                txtNewsHeadline.setText(Html.fromHtml(newsHeadline));
            }
            if (!newsHeadline.isEmpty()) {
                txtNewsHeadline.setVisibility(View.VISIBLE);
            } else {
                txtNewsHeadline.setVisibility(View.GONE);
            }
            // A TextView needs the selected state for marquee ellipsizing to scroll.
            txtNewsHeadline.setSelected(true);
            // Numeric comparison: for example, server "18" against an installed 17 opens the
            // update dialog and sets is_alert. Non-numeric text is logged and ignored.
            String app_version = jsonObject.optString("app_version");
            if (!app_version.isEmpty()) {
                try {
                    int server_version = Integer.parseInt(app_version);
                    if (server_version > current_version_code) {
                        is_alert = true;
                        alertDialogUpdate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // These parseInt calls have no local catch, so non-numeric text jumps to the outer
            // catch and the channel list is not built.
            String first_view = jsonObject.optString("first_view");
            if (!first_view.isEmpty()) {
                Utils.first_view = Integer.parseInt(first_view);
            }

            String last_view = jsonObject.optString("last_view");
            if (!last_view.isEmpty()) {
                Utils.last_view = Integer.parseInt(last_view);
            }
            // Only code "1" builds the list; any other code shows the server's msg instead.
            if (success.equals("1")) {
                dataList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("channelData");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every entry must have channel_id, channel_name, channel_url and view_type,
                    // or getString throws and the whole parse fails. is_live, channel_logo and
                    // logo_scale_type are optional.
                    String channel_id = jsonArray.getJSONObject(i).getString("channel_id"), channel_name = jsonArray.getJSONObject(i).getString("channel_name"), channel_url = jsonArray.getJSONObject(i).getString("channel_url"), view_type = jsonArray.getJSONObject(i).getString("view_type"), is_live = jsonArray.getJSONObject(i).optString("is_live");
                    String channel_logo = jsonArray.getJSONObject(i).optString("channel_logo");
                    String scaleType = jsonArray.getJSONObject(i).optString("logo_scale_type");
                    // An entry is kept when id and name are non-empty and it has a URL or is_live
                    // is "1" or "2". Example: url "" with is_live "1" is kept, and url "" with
                    // is_live "0" is dropped.
                    if (!channel_id.isEmpty() && !channel_name.isEmpty() && (!channel_url.isEmpty() || is_live.equals("1") || is_live.equals("2"))) {
                        ChannelData channelData = new ChannelData();
                        channelData.setChannel_id(channel_id);
                        channelData.setChannel_name(channel_name);
                        // The channel_url value is stored through setChannel_youtube_id.
                        channelData.setChannel_youtube_id(channel_url);
                        channelData.setView_type(view_type);
                        channelData.setIs_live(is_live);
                        channelData.setChannel_logo(channel_logo);
                        channelData.setLogo_scale_type(scaleType);
                        dataList.add(channelData);
                    }
                }

                // A span count of 1 gives a single column; a new adapter is created on every
                // parse.
                recyclerView.setLayoutManager(new GridLayoutManager(ListActivity.this, 1));
                recyclerViewAdapter = new ChannelAdapter(ListActivity.this, dataList);
                recyclerView.setAdapter(recyclerViewAdapter);

                // An empty list hides the RecyclerView and shows the not-found text.
                if (dataList != null && dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }

                // The notice dialog opens only if the update dialog has not been shown in this
                // activity instance.
                if (notice_message != null && !notice_message.isEmpty()) {
                    if (!is_alert) {
                        alertDialog(notice_message);
                    }
                }

            } else {
                Utils.alert_dialogError(ListActivity.this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert_dialogServerError(ListActivity.this, coordinatorLayout);
        }
    }

    /**
     * InternetConnection needs coordinatorLayout and the other views, so findViews and the version
     * lookup must come first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);

        findViews();
        try {
            current_version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            my_version_code = Utils.getVersion(ListActivity.this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        InternetConnection();

    }

    /**
     * The action bar's up arrow closes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cached response is reused only if it contains the exact text "code":"1". An error
     * response such as "code":"0" triggers a fresh fetch.
     */
    public void InternetConnection() {
        if (Utils.isNetworkDisconnected(ListActivity.this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", view -> retryConnection(view));
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            viewBannerAds();
            if (Utils.response == null || Utils.response.isEmpty() || !Utils.response.contains("\"code\":\"1\"")) {
                getData();
            } else {
                viewResponse();
            }
        }
    }

    /**
     * The non-cancelable progress dialog is closed in handleResponse or handleError. str_1 and
     * str_3 are set before the request is queued, because getHeaders and getParams read them when
     * Volley builds the request.
     */
    public void getData() {
        final ProgressDialog progressDialog = new ProgressDialog(ListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        progressDialog.show();
        str_1 = my_version_code;
        str_3 = AppController.formatted(getPackageName());

        StringRequest strReq;
        // POST to the base url joined with the two resource strings and the fields str_val,
        // str_ad_id, str_banners, str_ads_id and my_id.
        strReq = new StringRequest(Request.Method.POST, url + getResources().getString(R.string.fb_test_id) + str_val + str_ad_id + getResources().getString(R.string.banner_ads) + str_banners + "/" + str_ads_id + my_id, response -> handleResponse(progressDialog, response), error -> handleError(progressDialog, error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header holds toBinary(str_1), then toBinary(str_3), then plain str_1.
                headers.put("token", toBinary(str_1) + toBinary(str_3) + ListActivity.logBinary(str_1));
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The token parameter has the same three parts as the header, in a different
                // order.
                params.put("token", toBinary(str_3) + ListActivity.logBinary(str_1) + toBinary(str_1));
                params.put("token1", toBinary(str_1));
                params.put("token2", toBinary(str_2));
                params.put("token3", toBinary(str_3));
                return params;
            }
        };

        // Timeout is Utils.timeout seconds converted to milliseconds, with up to 3 retries at the
        // default backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utils.timeout * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued under tag_string_req.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
