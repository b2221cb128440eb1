/*
 * Shows a list of AppData entries as rows with a name and an icon, and opens an entry's app_url
 * when its row is tapped. Rows are inflated from row_more_app. Binding reads the entry at the
 * row's position, sets the name's visibility and text, and loads the icon with Picasso. It then
 * attaches a click listener that captures that position for clickEvents.
 */
package com.live.cricket.tv.live.cricket.score.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.cricket.tv.live.cricket.score.R;
import com.live.cricket.tv.live.cricket.score.dataModel.AppData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppDataAdapter extends RecyclerView.Adapter<AppDataAdapter.ViewHolder> {
    private final Activity activity;
    private final List<AppData> dataList;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout appListLayout;
        public TextView appNameView;
        public ImageView appIconView;

        public ViewHolder(View v) {
            super(v);

            appListLayout = v.findViewById(R.id.lyt_app_list);
            appNameView = v.findViewById(R.id.txt_app_name);
            appIconView = v.findViewById(R.id.img_app_icon);
        }

        public static TextView getAppName(ViewHolder holder) {
            return holder.appNameView;
        }

        public static ImageView getAppIcon(ViewHolder holder) {
            return holder.appIconView;
        }
    }

    public AppDataAdapter(Activity activity, List<AppData> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    /**
     * Builds an ACTION_VIEW intent from the entry's app_url and starts it from the held activity.
     * If no installed app can handle the URI, the ActivityNotFoundException is caught and a short
     * toast is shown instead.
     */
    private void clickEvents(int position) {
        final String appUrl = dataList.get(position).getApp_url();
        Uri uri = Uri.parse(appUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position){

            // An empty name hides the text view. The text is still set afterwards, so the view
            // holds the current value either way.
            if (dataList.get(position).getApp_name().isEmpty()) {
                ViewHolder.getAppName(holder).setVisibility(View.GONE);
            } else {
                ViewHolder.getAppName(holder).setVisibility(View.VISIBLE);
            }
            ViewHolder.getAppName(holder).setText(dataList.get(position).getApp_name());
            // The icon is only requested when a non-empty URL exists, and Picasso shows app_logo
            // if the load fails. With no URL, the image view keeps whatever it already shows.
            if(dataList.get(position).getApp_icon() !=null && !dataList.get(position).getApp_icon().isEmpty()){
                Picasso.get().load(dataList.get(position).getApp_icon()).error(R.drawable.app_logo).into(ViewHolder.getAppIcon(holder));
            }

        holder.appListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvents(position);
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_more_app, parent,false);
        return new ViewHolder(v);

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. A holder is therefore only
        // reused for the same position, and onCreateViewHolder runs once for each new position.
        return position;
    }
}
