/*
 * Runs a paged image walkthrough: a start overlay hides when tapped and reveals the image area and
 * the bottom button bar. loadStickers builds one list with the images from the "stickers/borders"
 * assets first and the files in filesDir/Stickers/borders after them. It then shows the page given
 * by the "position" intent extra. The next and previous buttons move currentPosition by one within
 * the list, and showPage sets which of next, previous, skip and done are visible for the first,
 * middle and last page. Universal Image Loader is set up globally, but pages are decoded here with
 * BitmapFactory.
 */
package com.welletro.computerluncherwin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welletro.computerluncherwin.utileswin.LabeledFlag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LWinStartTutorialActivity extends Activity
{
	ImageView tutorialImage;
	TextView nextButton, prevButton, skipButton, doneButton;
	ImageButton getStartButton;
	Bitmap currentBitmap;
	RelativeLayout getStartLayout, bottomLayout;
	FrameLayout imageEditorLayout;

	/**
	 * Index into stickerItems of the page on screen; it starts from the "position" extra,
	 * defaulting to 0.
	 */
	int currentPosition;
	DisplayImageOptions displayOptions;

	/**
	 * Names the subfolder under filesDir/Stickers; the asset folder used by loadStickers is
	 * written out separately as "stickers/borders".
	 */
	String stickerFolder = "borders";
	/**
	 * Asset entries come first, so an index below assetPaths.length matches the same index in
	 * assetPaths; later indices are files.
	 */
	ArrayList<LabeledFlag> stickerItems = new ArrayList<LabeledFlag>();
	String[] assetPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_start_tutorial);
		currentPosition = getIntent().getIntExtra("position", 0);
		Log.e("Position==>", "" + currentPosition);
		// Views must be bound before setupClickListeners and loadStickers, because both use them.
		initImageLoader();
		ImageLoader.getInstance();
		bindViews();
		setupClickListeners();
		loadStickers();
	}

	private void setupClickListeners()
	{

		// The overlay only swaps visibility; no page change happens here.
		getStartButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getStartLayout.setVisibility(View.INVISIBLE);
				imageEditorLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}

		});
		nextButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// At the last index this does nothing; for example, with 5 items and
				// currentPosition 4, the tap is ignored. showPage gets the new index before the
				// field is updated.
				if (currentPosition != stickerItems.size() - 1)
				{
					showPage(currentPosition + 1);
					currentPosition += 1;
				}
			}
		});
		prevButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Mirrors next: at index 0 the tap is ignored.
				if (currentPosition != 0)
				{
					showPage(currentPosition - 1);
					currentPosition -= 1;
				}
			}
		});
		skipButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		doneButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Turns bare asset names into full asset paths, for example "stickers/borders" and "a.png"
	 * become "stickers/borders/a.png", rewriting the array returned by the asset manager.
	 */
	private String[] listAssetFiles(String path)
	{
		String[] list;
		try
		{
			list = getAssets().list(path);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			list = null;
		}

		for (int i = 0; i < list.length; i++)
		{
			list[i] = path + "/" + list[i];
		}
		return list;
	}

	private void loadStickers()
	{

		try
		{
			String[] list = getAssets().list("stickers");
		}
		catch (IOException e1)
		{
		}

		// Clearing first keeps a repeated call from adding the same entries twice.
		stickerItems.clear();

		assetPaths = listAssetFiles("stickers/" + "borders");
		for (String path : assetPaths)
		{
			stickerItems.add(new LabeledFlag("assets://" + path, true));
		}

		File stickerFile = new File(getFilesDir() + "/Stickers/" + stickerFolder);
		// The folder is created when missing because File.listFiles returns null for a path that
		// is not a directory.
		if (!stickerFile.exists())
		{
			stickerFile.mkdirs();
		}

		File[] filesThemes = stickerFile.listFiles();

		for (File path : filesThemes)
		{
			stickerItems.add(new LabeledFlag("file://" + path.getAbsolutePath(), true));
		}

		// The first page is shown only after both sources are in the list, since showPage checks
		// the list size.
		showPage(currentPosition);
	}

	private void initImageLoader()
	{
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.NONE).showImageForEmptyUri(0).bitmapConfig(Bitmap.Config.ARGB_4444).build();

		// This second builder replaces the first options; the kept ones cache in memory, scale
		// EXACTLY and decode as ARGB_4444.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_4444).build();

		ImageLoaderConfiguration.Builder imageConfigBuilder = new ImageLoaderConfiguration.Builder(this);

		imageConfigBuilder.defaultDisplayImageOptions(displayOptions);
		// WeakMemoryCache holds bitmaps weakly, so the garbage collector can reclaim cached images
		// under memory pressure.
		imageConfigBuilder.memoryCache(new WeakMemoryCache());

		ImageLoaderConfiguration config = imageConfigBuilder.build();

		// Configures the process-wide ImageLoader singleton.
		ImageLoader.getInstance().init(config);
	}

	private void bindViews()
	{
		tutorialImage = (ImageView) findViewById(R.id.iv_image);
		nextButton = (TextView) findViewById(R.id.btnnext);
		prevButton = (TextView) findViewById(R.id.btnprv);
		skipButton = (TextView) findViewById(R.id.btnSkip);
		doneButton = (TextView) findViewById(R.id.btnDone);
		getStartButton = (ImageButton) findViewById(R.id.imgGetStart);
		imageEditorLayout = (FrameLayout) findViewById(R.id.flIImgEditor);
		getStartLayout=  (RelativeLayout) findViewById(R.id.relGetstart);
		bottomLayout=(RelativeLayout) findViewById(R.id.relBottum);
	}

	/**
	 * Position 0 is tested before the last index, so a list of one item shows next and skip, not
	 * done; with 3 items, page 1 shows next and previous.
	 */
	private void showPage(int position)
	{
		if (position == 0)
		{

			nextButton.setVisibility(View.VISIBLE);
			prevButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.INVISIBLE);

		}
		else if (position == (stickerItems.size() - 1))
		{

			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			doneButton.setVisibility(View.VISIBLE);

		}
		else
		{
			nextButton.setVisibility(View.VISIBLE);
			prevButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			doneButton.setVisibility(View.INVISIBLE);
		}

		LabeledFlag item = stickerItems.get(position);
		// Positions past the asset images throw here and are read from their files.
		try (InputStream in = getAssets().open(assetPaths[position]))
		{
			currentBitmap = BitmapFactory.decodeStream(in);
			Log.i(">>NAmes>>>>", "" + currentBitmap.toString());
		}
		catch (Exception e)
		{
			currentBitmap = BitmapFactory.decodeFile(item.name.replace("file://", ""));
		}
		// Every entry is created with flag true in loadStickers, so the decoded image is shown for
		// every page.
		if (item.flag)
		{

			tutorialImage.setImageBitmap(currentBitmap);
		}

	}

	@Override
	public void onBackPressed()
	{
		// Back closes the tutorial directly, like skip and done.
		finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	protected void onDestroy()
	{
		// The keep-screen-on flag is cleared in onPause, onStop and onDestroy; clearing a flag
		// that is not set changes nothing.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
}
