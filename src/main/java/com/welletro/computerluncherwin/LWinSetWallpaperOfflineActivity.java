/*
 * Shows a preview of a wallpaper image and, on apply, stretches it to the current screen size and
 * sets it as the system wallpaper. The image comes from ThemeConfig.tempThemeUri when that is set,
 * otherwise from a temporary JPEG in external storage or in the app's files directory. The apply
 * listener must call readScreenSize before createScaledWallpaper, because scaling reads the size
 * fields that it fills. After setBitmap succeeds, it writes WALL=1 to the "service_validation"
 * preferences. onWindowFocusChanged hides the system bars again each time the window regains
 * focus.
 */
package com.welletro.computerluncherwin;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welletro.computerluncherwin.utileswin.BitmapLoader;
import com.welletro.computerluncherwin.utileswin.ThemeConfig;

import java.io.File;
import java.io.IOException;

public class LWinSetWallpaperOfflineActivity extends Activity
{
	ImageButton applyButton, backButton;
	WallpaperManager wallpaperManager;
	/**
	 * originalBitmap is set once in onCreate and is both the preview and the scaling source;
	 * scaledBitmap is only filled by createScaledWallpaper at apply time.
	 */
	Bitmap scaledBitmap, originalBitmap;
	DisplayMetrics displayMetrics;
	ImageView wallpaperView;
	/**
	 * Read from the default display each time apply is pressed, unlike displayWidth/displayHeight,
	 * which are read once in onCreate and only bound the decoding.
	 */
	int screenWidth, screenHeight;
	Uri imageUri;
	private File tempFile;

	int displayWidth, displayHeight;

	/**
	 * Fills screenWidth/screenHeight, which stay 0 until this runs; Bitmap.createScaledBitmap
	 * rejects a size of 0, so this must come first.
	 */
	public void readScreenSize()
	{
		this.displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		this.screenWidth = this.displayMetrics.widthPixels;
		this.screenHeight = this.displayMetrics.heightPixels;
	}

	/**
	 * Stretches to the exact screen size without keeping the aspect ratio, so a 1000x1000 image on
	 * a 1080x2340 screen becomes 1080x2340; filter=false samples the nearest pixel instead of
	 * smoothing.
	 */
	public void createScaledWallpaper()
	{
		this.scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, this.screenWidth, this.screenHeight, false);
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
		// requestWindowFeature has to be called before setContentView below, or the platform
		// throws.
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
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		// A URI left in ThemeConfig takes precedence over the temporary file.
		if (ThemeConfig.tempThemeUri != null)
		{
			imageUri = ThemeConfig.tempThemeUri;

			try
			{
				originalBitmap = BitmapLoader.loadFromUri(getApplicationContext(), imageUri, displayHeight);
				// The copy is mutable and uses ARGB_4444, which takes 2 bytes per pixel instead of
				// the 4 bytes of ARGB_8888.
				originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_4444, true);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
				// Nothing to show or apply.
				finish();
			}
		}
		else
		{
			// The same file name is looked up in external storage when it is mounted, otherwise in
			// the app's private files directory.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				tempFile = new File(Environment.getExternalStorageDirectory(), "tempBackgroung.jpg");
			}
			else
			{
				tempFile = new File(getFilesDir(), "tempBackgroung.jpg");
			}

			// The decode is bounded by the display height and width, then the file-based
			// processing step gets both the file and the decoded bitmap, and the result is copied
			// as mutable ARGB_8888.
			originalBitmap = BitmapLoader.decodeFile(tempFile, displayHeight, displayWidth);
			originalBitmap = BitmapLoader.processFileBitmap(tempFile, originalBitmap);
			originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		wallpaperView.setImageBitmap(originalBitmap);

		wallpaperManager = WallpaperManager.getInstance(this.getApplicationContext());

		applyButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Order matters: the size, then the scaled bitmap, then setBitmap, which reads
				// scaledBitmap.
				readScreenSize();
				createScaledWallpaper();

				wallpaperManager = WallpaperManager.getInstance(LWinSetWallpaperOfflineActivity.this);
				try
				{
					wallpaperManager.setBitmap(scaledBitmap);
					// Asks for a wallpaper exactly one screen in size, to match the bitmap just
					// set.
					wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
					// finish only schedules teardown, so the preference write below still runs in
					// this callback; it is reached only when setBitmap did not throw.
					finish();
					prefs = getSharedPreferences("service_validation", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("WALL", 1);
					editor.commit();

				}
				catch (IOException e)
				{
					// On failure the activity stays open and the WALL flag keeps its previous
					// value.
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
	/**
	 * SYSTEM_UI_FLAG_HIDE_NAVIGATION set in onCreate is cleared by the platform once the user
	 * touches the screen, so the full immersive-sticky set is reapplied on every focus gain.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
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
