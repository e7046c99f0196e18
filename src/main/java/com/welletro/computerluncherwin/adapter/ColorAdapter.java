/*
 * Shows a row of color swatches in a recycler view, each made by tinting one bundled asset image
 * with the color at that position. colors and selected are parallel lists read by position, so
 * selected needs at least as many entries as colors. Each bind shows or hides the check mark from
 * selected and reports taps on the swatch to the listener set through setOnColorClickListener.
 */
package com.welletro.computerluncherwin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.utileswin.ThemeConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    Context context;
    List<Integer> colors=new ArrayList<>();
    List<Boolean> selected=new ArrayList<>();
    OnColorClickListener listener=null;

    public ColorAdapter(Context context, List<Integer> colors, List<Boolean>selected) {
        this.context = context;
        this.colors=colors;
        this.selected=selected;
    }

    // Tints the bitmap in place, using its top-left pixel as the multiplier.
    public static Bitmap applyColorFilter(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        // LightingColorFilter computes each RGB channel as source times multiplier over 255, plus
        // the added color, capped at 255, and leaves alpha alone; for example, source 100,
        // multiplier 255 and added 50 give 150.
        int pixel = bitmap.getPixel(0,0);
        paint.setColorFilter(new LightingColorFilter(pixel, color));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVeiw = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_color, parent, false);
        return new ColorViewHolder(itemVeiw);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both branches set the visibility because holders are recycled and would otherwise keep
        // the check mark of an earlier row.
        if(selected.get(position)){
            holder.checkMark.setVisibility(View.VISIBLE);
           Log.e("IS","TRUE");
        }else {
            Log.e("IS","FALSE");
            holder.checkMark.setVisibility(View.GONE);
        }
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Passes the position captured at bind time, an empty id, true and
                    // ThemeConfig.cropAspectY; with no listener set, a tap does nothing.
                    listener.onColorClick(position, "",true,ThemeConfig.cropAspectY,v);}
            }
        });
        try {
            // The asset is decoded anew on every bind, and the copy is needed because a Canvas can
            // only draw into a mutable bitmap; ARGB_8888 keeps an alpha channel.
            InputStream inputStream=  context.getAssets().open("1_color-for-change.png");
            Bitmap bitmapOriginal = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            Bitmap bitmap=bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
            bitmap=applyColorFilter(bitmap,colors.get(position));
            holder.colorImage.setImageBitmap(bitmap);

        } catch (IOException e) {
            // If opening or closing the asset fails, the image view keeps whatever bitmap it
            // showed before, which for a recycled holder is another row's color.
            e.printStackTrace();
        }


    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView colorImage,checkMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.color_Iv);
            checkMark = itemView.findViewById(R.id.colorCheck);
            itemView.setOnClickListener(this);
        }

        /**
         * Left empty, so taps on the row outside the swatch do nothing.
         */
        @Override
        public void onClick(View view) {

        }
    }

}
