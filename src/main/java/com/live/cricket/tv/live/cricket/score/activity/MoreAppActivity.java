/*
 * Shows a three-column grid of apps built from the JSON text cached in Utils.response, with banner
 * and interstitial ads around it. onCreate resolves the views and then runs the connectivity
 * check. Only when online are the ads loaded and the response parsed into AppData items for
 * AppDataAdapter. When offline, an indefinite snackbar's RETRY re-runs the same check.
 */
package com.live.cricket.tv.live.cricket.score.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.google.android.material.snackbar.Snackbar;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.adapter.AppDataAdapter;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.live.cricket.tv.live.cricket.score.dataModel.AppData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends AppCompatActivity{

    public RecyclerView recyclerView;
    /**
     * This list is rebuilt from scratch on every successful parse.
     */
    public List<AppData> dataList;
    public CoordinatorLayout coordinatorLayout;
    public TextView txtDataNotFound;
    public LinearLayout lytAdView1,lytAdView2,lytAdView3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ActionBar supportActionBar = getSupportActionBar();
        // This throws if the theme provides no action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        Objects.requireNonNull(supportActionBar).setDisplayHomeAsUpEnabled(true);
        findViews();
        InternetConnection();
    }

    private void retryConnection(View view) {
        InternetConnection();
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recyclerView = findViewById(R.id.my_recycler_view);
        txtDataNotFound = findViewById(R.id.txt_data_not_found);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
    }

    //Json start
    private void viewResponse() {
        // Any parse failure lands in the catch below and shows the generic server error dialog,
        // including getString or getJSONArray on a missing key.
        try {
            JSONObject jsonObj = new JSONObject(Utils.response);

            String code = jsonObj.getString("code");
            String msg = jsonObj.getString("msg");

            // Any code other than "1" shows the server's msg instead of the list.
            if (code.equals("1")) {

                dataList = new ArrayList<>();
                JSONArray appDataArray = jsonObj.getJSONArray("appData");

                for (int i = 0; i < appDataArray.length(); i++) {

                    String app_id = appDataArray.getJSONObject(i).getString("app_id");
                    String app_name = appDataArray.getJSONObject(i).getString("app_name");
                    String app_icon = appDataArray.getJSONObject(i).getString("app_icon");
                    String app_url = appDataArray.getJSONObject(i).getString("app_url");

                    // Items without an id or URL are skipped, while an empty name or icon is kept.
                    // For example, 5 entries with 2 empty app_url values give 3 items, which fill
                    // one full grid row.
                    if (!app_id.isEmpty() && !app_url.isEmpty()) {

                        AppData appData = new AppData();
                        appData.setApp_id(app_id);
                        appData.setApp_name(app_name);
                        appData.setApp_icon(app_icon);
                        appData.setApp_url(app_url);
                        dataList.add(appData);
                    }
                }

                recyclerView.setLayoutManager(new GridLayoutManager(this ,3));
                AppDataAdapter adapter = new AppDataAdapter(this, dataList);
                recyclerView.setAdapter(adapter);

                // dataList was just created, so this branch turns only on the size check: zero
                // valid items shows the "not found" text.
                if (dataList != null && dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }

            } else {
                Utils.alert_dialogError(this, coordinatorLayout, msg);
            }

        } catch (final Exception e) {
            // A failure keeps whatever the views showed before and adds only the error dialog.
            e.printStackTrace();
            Utils.alert_dialogServerError(this, coordinatorLayout);
        }

    }
//Json End

    public void InternetConnection() {

        // Parsing happens only in the online branch, so the grid stays empty while the RETRY
        // snackbar is shown.
        if (Utils.isNetworkDisconnected(this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", this::retryConnection);

            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();

            // The action text is yellow here, while MainActivity uses white for the same snackbar.
            snackbar.setActionTextColor(Color.YELLOW);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        }

        else {
            BannerView banner = findViewById(R.id.banner);
            Utils.viewBannerAds(this, lytAdView1, lytAdView2, lytAdView3, banner);
            Utils.viewInterstitialAds(this);
            viewResponse();
        }
    }

    /**
     * The up arrow enabled in onCreate finishes this activity, and any other item goes to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
