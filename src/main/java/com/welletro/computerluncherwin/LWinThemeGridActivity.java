/*
 * Lists theme images in a grid and saves the one the user taps as a JPEG for other screens to use.
 * onCreate builds themeItems from the "stickers/ztheme" assets first and the files in
 * filesDir/Stickers/ztheme after them, and ThemeAdapter draws thumbnails of that list with Glide.
 * A tap decodes the full image into the static selectedBitmap, writes it to external storage under
 * ThemeConfig.tempThemeFileName at JPEG quality 80 and closes the screen. The default button
 * writes WALL=0 to the "service_validation" preferences and closes.
 */
package com.welletro.computerluncherwin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.welletro.computerluncherwin.utileswin.LabeledFlag;
import com.welletro.computerluncherwin.utileswin.ThemeConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LWinThemeGridActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	GridView themeGrid;
	ThemeAdapter themeAdapter;
	String[] themeAssetPaths;
	ArrayList<LabeledFlag> themeItems = new ArrayList<LabeledFlag>();
	DisplayMetrics displayMetrics;
	ImageView backButton, setDefaultButton;
	/**
	 * Static, so the last chosen bitmap stays reachable from other classes after this activity
	 * finishes.
	 */
	public static Bitmap selectedBitmap;

	/**
	 * Prefixes each asset name with its folder, for example "stickers/ztheme/t1.jpg", so entries
	 * can be passed straight to AssetManager.open.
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

	SharedPreferences prefs;

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(uiOptions);
		setContentView(R.layout.activity_theme_grid);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		try
		{
			String[] list = getAssets().list("stickers");
		}
		catch (IOException e1)
		{
		}
		backButton = (ImageView) findViewById(R.id.btnBack);
		setDefaultButton = (ImageView) findViewById(R.id.btnSetWallDef);
		setDefaultButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Resets the WALL flag to 0; commit writes synchronously, so the value is stored
				// before finish runs.
				prefs = getSharedPreferences("service_validation", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("WALL", 0);
				editor.commit();
				finish();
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

		themeItems.clear();

		// Asset entries are added first, so a grid position below themeAssetPaths.length indexes
		// the same asset path in onItemClick.
		themeAssetPaths = listAssetFiles("stickers/" + "ztheme");
		for (String path : themeAssetPaths)
		{
			themeItems.add(new LabeledFlag("assets://" + path, true));
		}

		File themeFile = new File(getFilesDir() + "/Stickers/ztheme");
		// The folder is created when missing because File.listFiles returns null for a path that
		// is not a directory.
		if (!themeFile.exists())
		{
			themeFile.mkdirs();
		}

		File[] filesThemes = themeFile.listFiles();
		for (File path : filesThemes)
		{

			themeItems.add(new LabeledFlag("file://" + path.getAbsolutePath(), true));
		}

		themeGrid = (GridView) findViewById(R.id.gridView1);
		themeAdapter = new ThemeAdapter(this);
		themeGrid.setAdapter(themeAdapter);
		themeGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The grid position indexes themeItems directly, because the adapter is backed by the same
		// list.
		LabeledFlag item = themeItems.get(position);

		File f = new File(Environment.getExternalStorageDirectory(), ThemeConfig.tempThemeFileName);
		Log.e("item.path=>", item.name);

		f.getName();

		themeAdapter.notifyDataSetChanged();
		if (item.flag)
		{
			// A position past the asset count makes the array access throw, and the catch decodes
			// the file instead; for example, with 3 assets, position 4 reads themeItems[4] from
			// disk.
			try (InputStream in = getAssets().open(themeAssetPaths[position]))
			{
				selectedBitmap = BitmapFactory.decodeStream(in);
			}
			catch (Exception e)
			{
				selectedBitmap = BitmapFactory.decodeFile(item.name.replace("file://", ""));

			}
			// FileOutputStream truncates the target, so each tap replaces the previously saved
			// theme.
			try (FileOutputStream out = new FileOutputStream(f))
			{
				selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			Log.e("f.getAbsolutePath()=>", f.getAbsolutePath());
			// The screen closes after the write attempt whether or not it succeeded.
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Reads the outer themeItems list, so positions match onItemClick.
	 */
	private class ThemeAdapter extends BaseAdapter
	{
		public Activity activity;
		private LayoutInflater inflater = null;
		int thumbSize;

		public ThemeAdapter(Activity a)
		{
			activity = a;
			inflater = LayoutInflater.from(a);
			inflater = activity.getLayoutInflater();
			// Sizes square thumbnails to a fifth of the screen width minus 14 px; for example, on
			// a 1080 px wide screen that is 216 - 14 = 202 px.
			thumbSize = (activity.getResources().getDisplayMetrics().widthPixels / 5) - 14;
		}

		public int getCount()
		{
			return themeItems.size();
		}

		public Object getItem(int position)
		{
			return themeItems.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public class ThumbHolder
		{
			ImageView thumbView;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ThumbHolder holder;
			View rowView = convertView;
			// Recycled rows reuse the holder stored in the view's tag, so findViewById and the
			// size setup run only once for each inflated row.
			if (rowView == null)
			{
				holder = new ThumbHolder();
				rowView = inflater.inflate(R.layout.wallpaper_fram_img_raw, null);
				holder.thumbView = (ImageView) rowView.findViewById(R.id.ivpip_tiny1);
				holder.thumbView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				rowView.setTag(holder);
			}
			else
			{
				holder = (ThumbHolder) rowView.getTag();
			}
			final LabeledFlag item = themeItems.get(position);

			RequestOptions options = new RequestOptions().placeholder(R.drawable.image_thumb);

			String path = item.name;
			String replace = path.replaceAll("assets://", "file:///android_asset/");
			Log.e("Path>> ", "" + replace);

			Log.e("item.path=?", item.name);
			if (item.flag)
			{
				RequestBuilder<Drawable> load = Glide.with(getApplicationContext())
				 .load(Uri.parse(replace));
				load.apply(options);
				load.into(holder.thumbView);
			}
			else
			{
				RequestBuilder<Drawable> load = Glide.with(getApplicationContext())
					   .load(Uri.parse(replace));
				load.apply(options);
				load.into(holder.thumbView);
			}

			return rowView;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			// Reapplies immersive-sticky mode whenever focus returns, since the hide-navigation
			// flag set in onCreate is cleared after user interaction.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onClick(View v)
	{
	}
}
