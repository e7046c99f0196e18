/*
 * Lays out sticker thumbnails in a recycler view, each loaded from a string source through
 * Universal Image Loader's displayImage. Every bind forces the image into a 58 dp square with
 * small margins and padding, and reports taps on it, with the sticker string, to the listener set
 * through setOnStickerClickListener. The caller supplies the image loader, and the adapter uses it
 * as given.
 */
package com.welletro.computerluncherwin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.welletro.computerluncherwin.R;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter  extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Context context;
    List<String> stickers=new ArrayList<>();
    OnStickerClickListener listener=null;
    ImageLoader imageLoader;
    /**
     * One third of the screen width in pixels, for example 360 on a 1080-pixel-wide screen.
     */
    private int columnWidth;
    public StickerAdapter(Context context, List<String> stickers,ImageLoader imageLoader) {
        this.context = context;
        this.stickers=stickers;
        this.imageLoader=imageLoader;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        columnWidth = screenWidth / 3;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVeiw = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_stickers, parent, false);
        return new StickerViewHolder(itemVeiw);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView stickerImage,tempImage;
        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage=itemView.findViewById(R.id.ImageSticker_Iv);
            tempImage=itemView.findViewById(R.id.Temp);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // Reads the list when the sticker is tapped rather than at bind time, and
                    // passes false as the font flag.
                    listener.onStickerClick(position, view,stickers.get(position),false);}
            }
        });
        String sticker=stickers.get(position);
        // The Temp view in raw_stickers must carry a background drawable; otherwise getBackground
        // returns null and this line throws.
        int widthHeight_=holder.tempImage.getBackground().getIntrinsicWidth();
        // 58 dp in pixels via the system density, for example 87 at density 1.5.
        float widthHeight= TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,58,
                Resources.getSystem().getDisplayMetrics()
        );;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                ((int)widthHeight,(int)widthHeight);
        layoutParams.setMargins(2,2,2,2);
        holder.stickerImage.setLayoutParams(layoutParams);
        imageLoader.displayImage(sticker, holder.stickerImage );
        // The 2-pixel padding shrinks the drawing area by 4 pixels each way, for example from 116
        // to 112 at density 2.
        holder.stickerImage.setPadding(2, 2, 2, 2);
        holder.stickerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);



    }

}
