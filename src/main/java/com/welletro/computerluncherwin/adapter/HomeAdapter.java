/*
 * Feeds a RecyclerView with wallpaper thumbnails interleaved with native ad rows. The constructor
 * copies the given entries into items and adds a placeholder entry with id "-1" between groups of
 * four. getItemViewType maps placeholders to type 0 and other entries to type 1, and
 * onCreateViewHolder picks NativeAdHolder or LatestHolder to match. Each holder fills itself in
 * bind, and thumbnails load through Glide into squares of imageSize pixels. Thumbnail taps reach
 * the listener given to setClickListener, carrying the entry id parsed as an int.
 */
package com.welletro.computerluncherwin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.model.WallpaperEntry;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.BaseHolder> {
    Context context;
    /**
     * Side length in pixels of each square cell: half the screen width, measured when the adapter
     * is built.
     */
    private int imageSize;
    private RequestOptions options;
    OnItemClickListener listener = null;
    ArrayList<WallpaperEntry> items = new ArrayList<>();

    public HomeAdapter(Context context, ArrayList<WallpaperEntry> mediaArrayList) {
        this.context = context;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // For a 1080-pixel-wide screen this gives 540, so two cells fill a row.
        imageSize = width / 2;
        // Shared Glide options: the image_thumb drawable shows while a thumbnail loads.
        this.options = new RequestOptions().placeholder(R.drawable.image_thumb);

        // After every fourth entry a placeholder with id "-1" is inserted; it is shown as a native ad.
        for (int i = 0; i < mediaArrayList.size(); i++) {
            // For 9 entries, placeholders are added before indexes 4 and 8, giving 11 items:
            // e0–e3, ad, e4–e7, ad, e8. No placeholder follows the last group, so a list of four
            // entries or fewer gets no ad.
            if (i > 0 && i % 4 == 0) {
                WallpaperEntry wallpaperEntry = new WallpaperEntry("-1", "", "", false);
                this.items.add(wallpaperEntry);
            }
            this.items.add(mediaArrayList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A placeholder with id "-1" is type 0, the ad row, and every other entry is type 1.
        return (this.items == null || !this.items.get(position).getId().equals("-1")) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Each holder subclass overrides bind, so this one call fills either an ad row or a
        // thumbnail.
        holder.bind(this.items.get(position));
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NativeAdHolder(LayoutInflater.from(this.context).inflate(R.layout.native_ad_item, parent, false));
        }
        if (viewType == 1) {
            return new LatestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_homelatest, parent, false));
        }
        // Reached only for types other than 0 and 1, which getItemViewType does not return. The
        // plain view and no-op bind would leave the row empty.
        return new BaseHolder(new View(this.context));
    }

    /**
     * Common base, so the adapter can hold both row kinds under one type and call bind on either.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        void bind(Object obj) {
        }

        BaseHolder(View view) {
            super(view);
        }
    }

    class NativeAdHolder extends BaseHolder {
        ImageView icon;
        RelativeLayout container;
        TextView title;
        TextView description;
        Button button;

        @Override
        void bind(Object obj) {
            // A new ad object is created and loaded on every bind, so a recycled ad row requests a
            // fresh ad each time it is bound again.
            final StartAppNativeAd nativeAd = new StartAppNativeAd(HomeAdapter.this.context);
            // Asks for one ad with its bitmap downloaded by the SDK. The row's views are filled
            // only when onReceiveAd runs and the first ad is non-null.
            nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                    if (ads.size() > 0) {
                        NativeAdDetails item = ads.get(0);
                        if (item != null) {
                            NativeAdHolder.this.icon.setImageBitmap(item.getImageBitmap());
                            NativeAdHolder.this.title.setText(item.getTitle());
                            NativeAdHolder.this.description.setText(item.getDescription());
                            // The button label depends on whether the ad promotes an app.
                            NativeAdHolder.this.button.setText(item.isApp() ? "Install" : "Open");
                            // Hands the whole row to the SDK so it can track the impression and
                            // handle taps on the ad.
                            item.registerViewForInteraction(NativeAdHolder.this.itemView);
                        }
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                }
            });
        }

        private NativeAdHolder(View view) {
            super(view);
            // The ad container gets the same square size as a thumbnail, so ad rows line up with
            // the grid.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
            layoutParams.setMargins(0, 0, 0, 0);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.title = (TextView) view.findViewById(R.id.title);
            this.description = (TextView) view.findViewById(R.id.description);
            this.button = (Button) view.findViewById(R.id.button);
            this.container = (RelativeLayout) view.findViewById(R.id.rowContainer);
            this.container.setLayoutParams(layoutParams);
            this.container.setPadding(0, 0, 0, 0);
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes button taps through the row's own click handling, which the SDK
                    // registered on itemView.
                    NativeAdHolder.this.itemView.performClick();
                }
            });
        }
    }

    public class LatestHolder extends BaseHolder implements View.OnClickListener {
        ImageView image;

        /**
         * Row-level clicks do nothing. Taps are handled by the listener that bind sets on the
         * image.
         */
        @Override
        public void onClick(View view) {
        }

        public LatestHolder(View itemView) {
            super(itemView);
            RelativeLayout latestLayout = (RelativeLayout) itemView.findViewById(R.id.llLatest);
            this.image = (ImageView) itemView.findViewById(R.id.ImgLatest_Iv);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object obj) {
            final WallpaperEntry entry = (WallpaperEntry) obj;
            if (entry != null) {
                DisplayMetrics dm = HomeAdapter.this.context.getResources().getDisplayMetrics();
                // A new listener is set on each bind so it captures the entry now shown in this
                // recycled holder. The adapter's listener is read at tap time, so a listener set
                // after binding still gets the tap. Integer.parseInt throws NumberFormatException
                // for an id that is not a decimal integer.
                this.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        OnItemClickListener clickListener = HomeAdapter.this.listener;
                        if (clickListener != null) {
                            clickListener.onItemClick(Integer.parseInt(entry.getId()), v, "", false);
                        }
                    }
                });
                Resources system = Resources.getSystem();
                // Converts 120 dp to pixels using the system display density; at density 3.0 this
                // gives 360.
                float lpWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, system.getDisplayMetrics());
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, system.getDisplayMetrics());
                // The image becomes an imageSize square, centred in its parent, with 5-pixel
                // margins.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
                lp.setMargins(5, 5, 5, 5);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                RequestBuilder<Drawable> load;
                // Downloaded and other entries load the same way: the entry's URI string goes to
                // Glide with the shared placeholder options.
                if (entry.isDownloaded()) {
                    load = Glide.with(HomeAdapter.this.context).load(Uri.parse(entry.getUri()));
                    load.apply(HomeAdapter.this.options);
                    load.into(this.image);
                } else {
                    load = Glide.with(HomeAdapter.this.context).load(Uri.parse(entry.getUri()));
                    load.apply(HomeAdapter.this.options);
                    load.into(this.image);
                }
                this.image.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) lpWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(5, 5, 5, 5);
                lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                // CENTER_CROP scales the picture to cover the whole square and trims whatever
                // overflows.
                this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Replaces the single click listener. Passing null stops taps from being reported.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
