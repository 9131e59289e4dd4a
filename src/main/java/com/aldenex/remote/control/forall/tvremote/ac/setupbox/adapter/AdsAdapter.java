package com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.AdsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of promoted apps. Each row is sized from a single width measurement shared by every
 * instance.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
    /**
     * Static, so the measured width survives across adapter instances. It stays 0 until the first
     * layout pass measures a row.
     */
    public static int itemWidth;
    Context context;

    List<AdsModel> ads = new ArrayList<>();


    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage,cornerAd;
        RelativeLayout adImageContainer;
        ProgressBar progressBar;
        TextView appName;
        RelativeLayout imageLayout;

        public AdViewHolder(View inflate) {
            super(inflate);
            adImage = (ImageView) inflate.findViewById(R.id.iv_ad_image);
            adImageContainer = (RelativeLayout) inflate.findViewById(R.id.fl_ad_image);
            progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
            appName = (TextView) inflate.findViewById(R.id.tv_app_name);
            LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.sfl_main);
            imageLayout = (RelativeLayout) inflate.findViewById(R.id.rll_ad_image);
            cornerAd = (ImageView) inflate.findViewById(R.id.iv_corner_ad);
        }
    }

    public AdsAdapter(Context context2,List<AdsModel> list) {
        context = context2;
        ads = list;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdViewHolder adViewHolder, final int i) {
        // Rows are never recycled, so each holder keeps its own image load and click listener.
        adViewHolder.setIsRecyclable(false);
        // 4 is INVISIBLE. The image container keeps its space but stays hidden until the image
        // arrives.
        adViewHolder.adImageContainer.setVisibility(4);
        adViewHolder.appName.setText(ads.get(i).getName());
        if (itemWidth == 0) {
            // measure the item width once, then size every row from it
            adViewHolder.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16. Older devices use the
                    // earlier name.
                    if (Build.VERSION.SDK_INT >= 16) {
                        // The listener removes itself on the first callback, so each registration
                        // measures only once.
                        adViewHolder.imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        adViewHolder.imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // If the measured width is 0, itemWidth stays 0, and later binds register a
                    // listener again.
                    itemWidth = adViewHolder.imageLayout.getMeasuredWidth();
                    resizeViews(adViewHolder);
                }
            });
        } else {
            resizeViews(adViewHolder);
        }
        Picasso.with(this.context).load(ads.get(i).getImgurl()).into(adViewHolder.adImage, new Callback() {
            @Override
            public void onSuccess() {
                System.gc();
                adViewHolder.adImageContainer.setVisibility(0);
                adViewHolder.progressBar.setVisibility(4);
                adViewHolder.appName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
        adViewHolder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets this start from a non-Activity
                // context.
                AdsAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ads.get(i).getPlayurl())).setFlags(268435456));
            }
        });
    }

    /**
     * Makes the container an itemWidth square and sizes the corner badge from it. Example:
     * itemWidth 360 gives a badge 100 wide (360 / 3.6) and 103 high (100 × 90 / 87 = 103.4,
     * truncated).
     */
    private void resizeViews(AdViewHolder adViewHolder) {
        adViewHolder.adImageContainer.getLayoutParams().height = itemWidth;
        adViewHolder.adImageContainer.getLayoutParams().width = itemWidth;
        adViewHolder.cornerAd.getLayoutParams().height = (int) (((double) itemWidth / 3.6) * 90 / 87);
        adViewHolder.cornerAd.getLayoutParams().width = (int) (((double) itemWidth) / 3.6);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
