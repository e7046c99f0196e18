/*
 * Loads the image named by the "path" intent extra into the preview with Glide and, on apply, uses
 * what the ImageView currently shows as the wallpaper. Nothing keeps the source bitmap:
 * captureView renders the view into a bitmap, createScaledWallpaper stretches that bitmap to the
 * screen size read by readScreenSize, and WallpaperManager sets it. The apply listener calls these
 * in that order. Once setBitmap succeeds, WALL=1 is written to the "service_validation"
 * preferences. The system bars are hidden again on every focus gain.
 */
package com.welletro.computerluncherwin;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;

public class LWinSetWallpaperOnlineActivity extends Activity
{
	ImageButton applyButton, backButton;
	WallpaperManager wallpaperManager;
	Bitmap scaledBitmap;
	DisplayMetrics displayMetrics;
	ImageView wallpaperView;
	int screenWidth, screenHeight;

	public void readScreenSize()
	{
		this.displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		this.screenWidth = this.displayMetrics.widthPixels;
		this.screenHeight = this.displayMetrics.heightPixels;
	}

	/**
	 * The wallpaper is taken from the view's rendering, so its detail is limited to the view's
	 * on-screen size and scaling, not the source file's resolution.
	 */
	public void createScaledWallpaper()
	{
		this.scaledBitmap = Bitmap.createScaledBitmap(captureView(), this.screenWidth, this.screenHeight, false);
	}

	/**
	 * Renders the ImageView through its drawing cache and returns a bitmap made from that cache
	 * before the cache is destroyed.
	 */
	public Bitmap captureView()
	{
		// postInvalidate only queues a redraw for a later frame; buildDrawingCache below draws the
		// view's current state without waiting for it.
		wallpaperView.postInvalidate();

		wallpaperView.setDrawingCacheEnabled(true);
		wallpaperView.buildDrawingCache();

		Bitmap bitmap = Bitmap.createBitmap(wallpaperView.getDrawingCache());

		wallpaperView.destroyDrawingCache();
		return bitmap;
	}

	SharedPreferences prefs;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(uiOptions);

		setContentView(R.layout.activity_wallpaper);

		applyButton = (ImageButton) findViewById(R.id.button);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		wallpaperView = (ImageView) findViewById(R.id.imageView);

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;

		// May be null when the extra is absent; the "" + path concatenation keeps the log call
		// from receiving null.
		String path = getIntent().getStringExtra("path");
		Log.e("path=>", "" + path);

		// Glide loads asynchronously, so the view shows the image only once the load completes.
		Glide.with(getApplicationContext()).load(path).into(wallpaperView);
		wallpaperManager = WallpaperManager.getInstance(this.getApplicationContext());

		applyButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// readScreenSize must run first, because createScaledWallpaper scales to
				// screenWidth/screenHeight.
				readScreenSize();
				createScaledWallpaper();

				wallpaperManager = WallpaperManager.getInstance(LWinSetWallpaperOnlineActivity.this);
				try
				{
					wallpaperManager.setBitmap(scaledBitmap);
					// Asks for a wallpaper exactly one screen in size, the same size as the bitmap
					// just set.
					wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
					finish();
					// This runs after finish because finish only schedules teardown; it is skipped
					// when setBitmap throws.
					prefs = getSharedPreferences("service_validation", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("WALL", 1);
					editor.commit();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
	        // Reapplies immersive-sticky mode, because the single hide-navigation flag set in
	        // onCreate is cleared after user interaction.
	        getWindow().getDecorView().setSystemUiVisibility(
	                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                        | View.SYSTEM_UI_FLAG_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 
	                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	    }
	  }
}
