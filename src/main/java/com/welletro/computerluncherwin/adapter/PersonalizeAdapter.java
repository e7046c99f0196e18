/*
 * Shows wallpaper entries in a recycler view as square thumbnails loaded through Glide, with a
 * progress bar over entries not yet downloaded. The constructor copies the given entries into its
 * own list and adds placeholder entries along the way, so adapter positions run ahead of the
 * caller's indices. hiddenFlags is read by adapter position, so it must hold an entry for every
 * position of that enlarged list. A tap on a thumbnail hands the entry's path to the listener set
 * through setOnItemClickListener.
 */
package com.welletro.computerluncherwin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.model.WallpaperEntry;

import java.util.ArrayList;
import java.util.List;

public class PersonalizeAdapter  extends RecyclerView.Adapter<PersonalizeAdapter.PersonalizeViewHolder> {
    Context context;
    /**
     * Holds the constructor's copy with placeholders inserted, not the caller's list.
     */
    List<WallpaperEntry> items =new ArrayList<>();
    /**
     * Half the screen width in pixels, for example 540 on a 1080-pixel-wide screen.
     */
    private int columnWidth;
    List<Boolean> hiddenFlags=new ArrayList<>();
    OnItemClickListener listener=null;
    private RequestOptions requestOptions;

    public PersonalizeAdapter(Context context, List<WallpaperEntry> items, ArrayList<Boolean> hiddenFlags) {
        ArrayList<WallpaperEntry> tempItems = new ArrayList<>();
        this.context = context;
        this.items = tempItems;
        this.hiddenFlags = hiddenFlags;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        columnWidth = screenWidth / 2;
        // The options carry no settings, so Glide uses its defaults for every thumbnail.
        requestOptions = new RequestOptions();
        // Inserts a placeholder entry before every seventh item.
        for (int i = 0; i < items.size(); i++) {
            // Trace: 15 input entries get placeholders before input 7 and before input 14, so
            // input 7 lands at position 8, input 14 lands at position 16, and the adapter holds 17
            // items.
            if (i > 0 && i % 7 == 0) {
                WallpaperEntry placeholder = new WallpaperEntry("-1", "", "", false);
                this.items.add(placeholder);
            }
            this.items.add(items.get(i));
        }
    }

    @Override
    public PersonalizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVeiw = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_online_persionalize, parent, false);
        return new PersonalizeViewHolder(itemVeiw);
    }

    public class PersonalizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        ImageView personaliseImage;
        ProgressBar progressBar;

        public PersonalizeViewHolder(View itemView) {
            super(itemView);
            RelativeLayout llLatest =itemView.findViewById(R.id.llLatest);
            personaliseImage = itemView.findViewById(R.id.ImgPersionaliz);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getItemCount() {
            return  items.size();
        }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final PersonalizeViewHolder holder, final int position) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The path is read once at bind time, so the click below reports the entry bound at that
        // moment.
        final String path=items.get(position).getPath();
        holder.personaliseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(position, view,path,false);}
            }
        });
        int lpWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, Resources.getSystem().getDisplayMetrics());int lpHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, Resources.getSystem().getDisplayMetrics());

        // 58 dp converted with the system display density, for example 116 pixels at density 2.
        float widthHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,58,
                Resources.getSystem().getDisplayMetrics()
        );
        // This square size with 2-pixel margins is the one the thumbnail receives after the Glide
        // request is made.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)widthHeight,(int)widthHeight);
        layoutParams.setMargins(2,2,2,2);
        // Both download states load the path as a URI with the shared default RequestOptions.
        if(items.get(position).isDownloaded()) {

            Glide.
                    with(context).
                    load(Uri.parse(path)).
                    apply(requestOptions).
                    into(holder.personaliseImage);
        }
        else{

            Glide.
                    with(context).
                    load(Uri.parse(path)).
                    apply(requestOptions).
                    into(holder.personaliseImage);
        }
        holder.personaliseImage.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(lpWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5,5,5,5);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Center crop fills the square thumbnail by trimming the longer side of the image.
        holder.personaliseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A hidden flag forces the progress bar to INVISIBLE. Otherwise it is VISIBLE only for
        // entries not yet downloaded.
        if(hiddenFlags.get(position)){
            // Every branch sets the visibility, since a recycled holder would otherwise keep the
            // bar state of an earlier row.
            holder.progressBar.setVisibility(View.INVISIBLE);
        }else {
            if(!items.get(position).isDownloaded())
                holder.progressBar.setVisibility(View.VISIBLE);
            else
                holder.progressBar.setVisibility(View.INVISIBLE);
        }


    }

}
