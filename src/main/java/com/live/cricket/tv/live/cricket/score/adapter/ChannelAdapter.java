/*
 * Lists ChannelData entries as rows that show either a logo or a plain title, and turns a tap into
 * navigation that may first go through a full-screen ad. Every tap passes through
 * showInterstitial, which uses the shared counters and flags in Utils to decide whether an ad is
 * due and which network serves it. If no ad is due, it calls clickEvents directly. When an ad is
 * shown, clickEvents runs later from that ad's close, dismiss or failure callback. StartApp,
 * reached through StartAppLoadListener and AdDismissListener, is the last fallback.
 */
package com.live.cricket.tv.live.cricket.score.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity2;
import com.live.cricket.tv.live.cricket.score.activity.PlayerActivity3;
import com.live.cricket.tv.live.cricket.score.comman.Utils;
import com.live.cricket.tv.live.cricket.score.dataModel.ChannelData;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    public Activity activity;
    public List<ChannelData> dataList;

    /**
     * Each row holds two alternative layouts: textLayout with titleView, and imageLayout with
     * logoView and imageTitleView. Binding makes one of them visible and hides the other.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout textLayout;
        public LinearLayout imageLayout;
        public TextView imageTitleView;
        public TextView titleView;
        public ImageView logoView;

        public ViewHolder(View v) {
            super(v);

            textLayout = v.findViewById(R.id.lyt_text);
            titleView = v.findViewById(R.id.txt_title);
            logoView = v.findViewById(R.id.img_logo);
            imageLayout = v.findViewById(R.id.lyt_image);
            imageTitleView = v.findViewById(R.id.txt_img_title);
        }


    }

    public ChannelAdapter(Activity activity, List<ChannelData> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    /**
     * Both tap targets take the same path, and the clicked view is not used.
     */
    private void onTextClick(int position, View v) {
        showInterstitial(position);
    }

    private void onImageClick(int position, View v) {
        showInterstitial(position);
    }

    /**
     * Dispatches on view_type. "2" and "3" open PlayerActivity2 or PlayerActivity3 with
     * channel_name and youtube_id extras. "4" hands channel_youtube_id to an external player as
     * video/mp4. Any other value, including null or empty, opens it as a URI with ACTION_VIEW.
     * The two outside-app branches catch ActivityNotFoundException.
     */
    final void clickEvents(int position) {
        if (dataList.get(position).getView_type() != null && !(dataList.get(position).getView_type().isEmpty()) && dataList.get(position).getView_type().equals("2")) {
            Intent intent = new Intent(activity, PlayerActivity2.class);
            intent.putExtra("channel_name", dataList.get(position).getChannel_name());
            intent.putExtra("youtube_id", dataList.get(position).getChannel_youtube_id());
            activity.startActivity(intent);
        } else if (dataList.get(position).getView_type() != null && !(dataList.get(position).getView_type().isEmpty()) && dataList.get(position).getView_type().equals("3")) {
            Intent intent = new Intent(activity, PlayerActivity3.class);
            intent.putExtra("channel_name", dataList.get(position).getChannel_name());
            intent.putExtra("youtube_id", dataList.get(position).getChannel_youtube_id());
            activity.startActivity(intent);
        } else if (dataList.get(position).getView_type() != null && !(dataList.get(position).getView_type().isEmpty()) && dataList.get(position).getView_type().equals("4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Type 4 passes channel_youtube_id as the data URI with an explicit video/mp4 MIME
            // type, so the system resolves it to an app that declares it handles that type.
            intent.setDataAndType(Uri.parse(dataList.get(position).getChannel_youtube_id()), "video/mp4");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(activity, "Unable to find video player", Toast.LENGTH_SHORT).show();
            }
        } else {
            final String channelUrl = dataList.get(position).getChannel_youtube_id();
            Uri uri = Uri.parse(channelUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Both titles are set, because which layout is visible depends on the logo check below.
        holder.titleView.setText(dataList.get(position).getChannel_name());
        holder.imageTitleView.setText(dataList.get(position).getChannel_name());

        // A non-empty logo URL selects the image layout and hides the text layout; otherwise the
        // text layout shows and the image layout is hidden.
        if (dataList.get(position).getChannel_logo() != null && !dataList.get(position).getChannel_logo().isEmpty()) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);
            Picasso.get().load(dataList.get(position).getChannel_logo()).error(R.drawable.app_logo).into(holder.logoView);
            // Only the four names CENTER, CENTER_INSIDE, CENTER_CROP and FIT_XY change the scale
            // type. Any other non-empty value leaves the ImageView's current scale type, for
            // example the one set by the layout.
            if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER")) {
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER_INSIDE")) {
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER_CROP")) {
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("FIT_XY")) {
                holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.textLayout.setVisibility(View.VISIBLE);
        }
        // Both lambdas capture the position passed to this bind call, not the holder's current
        // adapter position.
        holder.textLayout.setOnClickListener(v -> onTextClick(position, v));

        holder.imageLayout.setOnClickListener(v -> onImageClick(position, v));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row, parent, false);
        return new ViewHolder(v);


    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same row and
        // onCreateViewHolder runs for every new position.
        return position;
    }

    private void showInterstitial(int position) {
        // SDK_INT is compared with M (API 23) below. On older releases the Facebook interstitial
        // is skipped in favour of the ad_type_full_option fallback.
        int SDK_INT = Build.VERSION.SDK_INT;
        // Utils.cnt_click is shared state that counts taps, and an ad is only due when it equals
        // first_view or last_view. Example with first_view 2 and last_view 5: taps 1, 3 and 4
        // navigate at once, while taps 2 and 5 show an ad. Tap 5 also resets the count to 2, so
        // the next ad comes on tap 8 and then every third tap after that.
        Utils.cnt_click++;
        if (Utils.cnt_click == Utils.first_view || Utils.cnt_click == Utils.last_view) {
            // ad_type_full selects the network: FB, AppNext or Both, and any other value,
            // including null or empty, goes to StartApp.
            if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("FB")) {
                if (SDK_INT >= Build.VERSION_CODES.M) {
                    showFbInterstitialAds(position);
                } else {
                    // Below API 23 the fallback network comes from ad_type_full_option: AppNext
                    // when it equals that name, and StartApp otherwise.
                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        viewAppNextAds(position);
                    } else {
                        viewStartAppAds(position);
                    }
                }
            } else if ((Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("AppNext"))) {
                viewAppNextAds(position);
            } else if ((Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("Both"))) {
                if (Utils.is_fb) {
                    if (SDK_INT >= Build.VERSION_CODES.M) {
                        showFbInterstitialAds(position);
                    } else {
                        if (Utils.ad_type_full_option.equals("AppNext")) {
                            viewAppNextAds(position);
                        } else {
                            viewStartAppAds(position);
                        }
                    }
                } else {
                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        viewAppNextAds(position);
                    } else {
                        viewStartAppAds(position);
                    }
                }
                // Flipping is_fb after each due ad makes the Both mode alternate between Facebook
                // and the fallback network from one ad to the next.
                Utils.is_fb = !Utils.is_fb;
            } else {
                viewStartAppAds(position);
            }
            // The reset runs after the ad is requested, so the next ad is due when the counter
            // climbs from first_view back to last_view.
            if (Utils.cnt_click == Utils.last_view) {
                Utils.cnt_click = Utils.first_view;
            }
        } else {
            clickEvents(position);
        }
    }

    /**
     * Loads a Facebook interstitial behind a non-cancelable progress dialog and navigates to
     * cur_select once the ad is dismissed. A load error hands the tap to AppNext or StartApp, as
     * chosen by ad_type_full_option. Any exception during setup is printed and swallowed.
     */
    private void showFbInterstitialAds(int cur_select) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Ads Loading...");
            progressDialog.setCancelable(false);
            try {
                // The dialog is only shown while the activity is not finishing. A
                // BadTokenException from a window that is already gone is caught, so the ad load
                // still proceeds.
                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            final InterstitialAd interstitialAd = new InterstitialAd(activity, Utils.fb_interstitial_id);
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Navigation for this tap happens here, after the user closes the ad.
                    clickEvents(cur_select);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On a load error the dialog is dropped and the tap is retried on the fallback
                    // network, whose own callbacks then perform the navigation.
                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        viewAppNextAds(cur_select);
                    } else {
                        viewStartAppAds(cur_select);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded; show it, retrying every 2 seconds
                    try {
                        // After loading, the ad is checked up to four times at 2-second intervals
                        // (at 2, 4, 6 and 8 seconds). Each check dismisses the dialog and shows
                        // the ad if isAdLoaded is true. After the fourth unsuccessful check,
                        // nothing further is scheduled.
                        new Handler().postDelayed(() -> {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                new Handler().postDelayed(() -> {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            if (interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    if (interstitialAd.isAdLoaded()) {
                                                        interstitialAd.show();
                                                    }
                                                }, 2000);
                                            }
                                        }, 2000);
                                    }
                                }, 2000);
                            }
                        }, 2000);

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Starts the asynchronous load, and every outcome arrives through
            // interstitialAdListener above.
            interstitialAd.loadAd(
                    interstitialAd
                            .buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an AppNext interstitial with autoplay, sound on, and the back button unable to
     * close it. Closing it navigates to the tapped channel, and an error falls through to
     * StartApp.
     */
    private void viewAppNextAds(int position) {
        Interstitial interstitialAd = new Interstitial(activity, Utils.placement_interstitial);
        interstitialAd.setAutoPlay(true);
        interstitialAd.setMute(false);
        interstitialAd.setCreativeType("managed");
        interstitialAd.setOrientation("automatic");
        interstitialAd.setBackButtonCanClose(false);
        interstitialAd.loadAd();
        // showAd is called right after loadAd, and the callbacks are attached after both calls.
        // Only the close and error callbacks do any work.
        interstitialAd.showAd();
        interstitialAd.setOnAdLoadedCallback((bannerId, creativeType) -> {
        });

        interstitialAd.setOnAdOpenedCallback(() -> {
        });

        interstitialAd.setOnAdClickedCallback(() -> {
        });

        interstitialAd.setOnAdClosedCallback(() -> onAdClosed(position));

        interstitialAd.setOnAdErrorCallback(adError -> {
            onAdError(position, adError);
        });
    }

    /**
     * The AppNext error text is not used; any error moves the tap on to StartApp.
     */
    private void onAdError(int position, String error) {
        viewStartAppAds(position);
    }

    /**
     * StartApp is the last network in the chain. StartAppLoadListener shows the ad once it is
     * received, and a failed load, a hidden ad or an ad that is not displayed all lead back to
     * clickEvents.
     */
    private void viewStartAppAds(int position) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new StartAppLoadListener(this, startAppAd, position));
    }

    private void onAdClosed(int position) {
        clickEvents(position);
    }
}
