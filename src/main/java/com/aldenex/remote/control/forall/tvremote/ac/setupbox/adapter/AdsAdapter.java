/*
 * Binds a list of promoted apps to square tiles, each showing an image loaded with Picasso, the
 * app name and a corner badge. The tile size comes from a static itemWidth that is measured once
 * from a laid-out row and then reused for every later bind. A tile stays hidden until its image
 * loads, and a tap opens the item's play URL with an ACTION_VIEW intent.
 */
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

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
    /**
     * Static, so the width measured here is shared by every AdsAdapter instance for the life of
     * the process; 0 means not yet measured.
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

        public AdViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.iv_ad_image);
            adImageContainer = itemView.findViewById(R.id.fl_ad_image);
            progressBar = itemView.findViewById(R.id.progressBar);
            appName = itemView.findViewById(R.id.tv_app_name);
            imageLayout = itemView.findViewById(R.id.rll_ad_image);
            cornerAd = itemView.findViewById(R.id.iv_corner_ad);
        }
    }

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdViewHolder adViewHolder, final int position) {
        // Holders are never reused, so each bind works on a fresh view and the callbacks captured
        // below cannot act on a row that now shows another item.
        adViewHolder.setIsRecyclable(false);
        // The image container keeps its space but stays hidden until the image arrives.
        adViewHolder.adImageContainer.setVisibility(View.INVISIBLE);
        adViewHolder.appName.setText(ads.get(position).getName());
        // Until a width is known, each bind registers its own one-shot layout listener, so several
        // rows bound before the first layout each measure and resize themselves.
        if (itemWidth == 0) {
            // measure the item width once, then size every row from it
            adViewHolder.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on the first layout pass, so it runs only
                        // once per row; the older method name is used on API levels below Jelly
                        // Bean.
                        adViewHolder.imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        adViewHolder.imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    itemWidth = adViewHolder.imageLayout.getMeasuredWidth();
                    resizeViews(adViewHolder);
                }
            });
        } else {
            resizeViews(adViewHolder);
        }
        // Picasso loads the image asynchronously; the tile, progress bar and name change only
        // after a successful load.
        Picasso.with(this.context).load(ads.get(position).getImgurl()).into(adViewHolder.adImage, new Callback() {
            @Override
            public void onSuccess() {
                System.gc();
                adViewHolder.adImageContainer.setVisibility(View.VISIBLE);
                adViewHolder.progressBar.setVisibility(View.INVISIBLE);
                adViewHolder.appName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
        adViewHolder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Makes the image container a square of itemWidth and sizes the corner badge to itemWidth /
     * 3.6 wide, with height = width * 90 / 87. For example, an itemWidth of 360 gives a 360 by 360
     * container and a badge about 100 wide and 103 tall; the int casts truncate.
     */
    private void resizeViews(AdViewHolder adViewHolder) {
        adViewHolder.adImageContainer.getLayoutParams().height = itemWidth;
        adViewHolder.adImageContainer.getLayoutParams().width = itemWidth;
        adViewHolder.cornerAd.getLayoutParams().height = (int) ((itemWidth / 3.6) * 90 / 87);
        adViewHolder.cornerAd.getLayoutParams().width = (int) (itemWidth / 3.6);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
