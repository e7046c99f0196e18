/*
 * Builds the launcher screen in onCreate: the installed apps that have a launch intent fill both
 * the desktop grid and a separate, searchable start-menu copy; the external storage root fills the
 * explorer's folder list and file pane; the palette and asset images fill the personalize strips.
 * Taskbar buttons all route through onClick, which toggles the panels through togglePanel (leaving
 * at most one showing), cycles the file view mode or opens other screens. The fileEntryAdapter
 * field is replaced on every folder change, and the file search, row clicks and view-mode button
 * all read it at the moment they run. onResume chooses the desktop background each time the screen
 * returns, and the signal listener registered in onCreate is removed in onDestroy.
 */
package com.welletro.computerluncherwin;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welletro.computerluncherwin.adapter.AppListAdapter;
import com.welletro.computerluncherwin.adapter.ColorAdapter;
import com.welletro.computerluncherwin.adapter.ColorSelectAdapter;
import com.welletro.computerluncherwin.adapter.HomeAdapter;
import com.welletro.computerluncherwin.adapter.HomeAppGridAdapter;
import com.welletro.computerluncherwin.adapter.OnColorClickListener;
import com.welletro.computerluncherwin.adapter.OnColorSelectListener;
import com.welletro.computerluncherwin.adapter.OnItemClickListener;
import com.welletro.computerluncherwin.adapter.OnStickerClickListener;
import com.welletro.computerluncherwin.adapter.PersonalizeAdapter;
import com.welletro.computerluncherwin.adapter.StickerAdapter;
import com.welletro.computerluncherwin.model.WallpaperEntry;
import com.welletro.computerluncherwin.swipemenulistviewwin.LWinSwipeMenuListView;
import com.welletro.computerluncherwin.swipemenulistviewwin.MenuCreator;
import com.welletro.computerluncherwin.swipemenulistviewwin.SwipeMenu;
import com.welletro.computerluncherwin.swipemenulistviewwin.SwipeMenuItem;
import com.welletro.computerluncherwin.ui.activity.BaseListActivity;
import com.welletro.computerluncherwin.ui.adapter.FileEntryAdapter;
import com.welletro.computerluncherwin.ui.adapter.FileExplorerAdapter;
import com.welletro.computerluncherwin.ui.model.FileItem;
import com.welletro.computerluncherwin.utileswin.ColorPalette;
import com.welletro.computerluncherwin.utileswin.SignalStrengthListener;
import com.welletro.computerluncherwin.utileswin.ThemeConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launcher: the desktop of installed apps over the chosen theme or the system wallpaper, and a
 * taskbar whose buttons show the start menu, the file explorer and the personalize panel. The
 * explorer's file pane is the list of this ListActivity.
 */
public class LWinHomeLauncherActivity extends BaseListActivity implements View.OnClickListener
{
	/**
	 * Request code for the gallery pick; onActivityResult acts only on a result that carries it.
	 */
	private static final int PICK_IMAGE = 1;
	/**
	 * Static so that the static setSignalLevelIcon can reach it; each onCreate overwrites it with
	 * the newest launcher's icon, and it stays null until the first onCreate has run.
	 */
	private static ImageView signalIcon;

	GridView desktop;
	View taskbar, startPanel, explorerPanel, personalizePanel;
	AppListAdapter appListAdapter;
	FileEntryAdapter fileEntryAdapter;
	/**
	 * File pane view mode, kept in the range 1 to 8 and starting at 5; openFolder hands it to each
	 * new adapter, and the view-mode button advances it.
	 */
	int viewMode = 5;
	TelephonyManager telephonyManager;
	/**
	 * The same instance is passed to listen in onCreate and again with LISTEN_NONE in onDestroy.
	 */
	SignalStrengthListener signalListener = new SignalStrengthListener();

	/**
	 * Shows the signal level, 0 to 4, on the taskbar's signal icon.
	 */
	public static void setSignalLevelIcon(int level)
	{
		// Needs an earlier onCreate to have stored signalIcon.
		signalIcon.setImageLevel(level);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_launcher);

		desktop = (GridView) findViewById(R.id.desktop);
		taskbar = findViewById(R.id.taskbar);
		startPanel = findViewById(R.id.startPanel);
		explorerPanel = findViewById(R.id.explorerPanel);
		personalizePanel = findViewById(R.id.personalizePanel);
		signalIcon = (ImageView) findViewById(R.id.signalIcon);
		// The six buttons share this activity as listener, and onClick tells them apart by view
		// id.
		for (int id : new int[] { R.id.startButton, R.id.explorerButton, R.id.personalizeButton, R.id.viewModeButton,
				R.id.themesButton, R.id.galleryButton })
		{
			findViewById(id).setOnClickListener(this);
		}

		// The apps a user can start: those with a launch intent.
		final PackageManager packageManager = getPackageManager();
		final List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo app : packageManager.getInstalledApplications(0))
		{
			// getInstalledApplications(0) also returns packages with no UI, so only those the
			// package manager can build a launch intent for are kept.
			if (packageManager.getLaunchIntentForPackage(app.packageName) != null)
			{
				apps.add(app);
			}
		}
		desktop.setAdapter(new HomeAppGridAdapter(this, R.layout.homapp_gride_row, apps));
		desktop.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click indexes apps directly, so a grid position is taken to be the same
				// position in this list.
				launch(apps.get(position));
			}
		});

		// setupExplorer ends in openFolder, which creates fileEntryAdapter; the file search and
		// the view-mode button both need that adapter before they run.
		setupStartMenu(apps);
		setupExplorer();
		setupPersonalize();

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void setupStartMenu(List<ApplicationInfo> apps)
	{
		// A list of its own: the adapter sorts and filters the list it is given.
		appListAdapter = new AppListAdapter(this, R.layout.app_list_row, new ArrayList<ApplicationInfo>(apps));
		LWinSwipeMenuListView appList = (LWinSwipeMenuListView) findViewById(R.id.appList);
		appList.setMenuCreator(new MenuCreator()
		{
			@Override
			public void onMenuCreate(SwipeMenu menu)
			{
				SwipeMenuItem uninstall = new SwipeMenuItem(LWinHomeLauncherActivity.this);
				// The width is 90 density-independent pixels turned into pixels, for example 180
				// px at density 2.0.
				uninstall.setWidth((int) (90 * getResources().getDisplayMetrics().density));
				uninstall.setBackground(new ColorDrawable(Color.RED));
				uninstall.setTitle(R.string.uninstall);
				uninstall.setTitleSize(16);
				uninstall.setTitleColor(Color.WHITE);
				menu.addMenuItem(uninstall);
			}
		});
		appList.setOnMenuItemClickListener(new LWinSwipeMenuListView.OnMenuItemClickListener()
		{
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index)
			{
				// position is the row's index in appListAdapter as it now stands, sorted and
				// perhaps filtered, so the package is the one shown in that row; ACTION_DELETE
				// with a package: URI asks the system to uninstall it.
				Uri app = Uri.parse("package:" + appListAdapter.getItem(position).packageName);
				startActivity(new Intent(Intent.ACTION_DELETE, app));
			}
		});
		appList.setAdapter(appListAdapter);
		appList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click reads the adapter rather than apps, because the start menu's order and
				// filtering differ from the desktop's.
				launch(appListAdapter.getItem(position));
			}
		});
		((EditText) findViewById(R.id.appSearch)).addTextChangedListener(new SearchWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				appListAdapter.filter(s.toString());
			}
		});

		ArrayList<String> stickers = new ArrayList<String>();
		for (String name : listAssets("stickers/borders"))
		{
			stickers.add("assets://stickers/borders/" + name);
		}
		StickerAdapter stickerAdapter = new StickerAdapter(this, stickers, ImageLoader.getInstance());
		stickerAdapter.setOnStickerClickListener(new OnStickerClickListener()
		{
			@Override
			public void onStickerClick(int pos, View v, String stickerUrl, boolean font)
			{
				// Only the tapped position is passed on, as the "position" extra; the URL and flag
				// are ignored.
				startActivity(new Intent(LWinHomeLauncherActivity.this, LWinStartTutorialActivity.class).putExtra("position", pos));
			}
		});
		showStrip(R.id.stickerList, stickerAdapter);
	}

	private void setupExplorer()
	{
		// The storage root is both the source of the folder list and the first folder the file
		// pane shows.
		File root = Environment.getExternalStorageDirectory();
		ArrayList<File> folders = new ArrayList<File>();
		for (File file : listFiles(root))
		{
			// Only the root's direct subfolders are listed, one level deep; files at the root
			// appear only in the file pane.
			if (file.isDirectory())
			{
				folders.add(file);
			}
		}
		final FileExplorerAdapter folderAdapter = new FileExplorerAdapter(this, folders);
		ListView folderList = (ListView) findViewById(R.id.folderList);
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tapped folder replaces the file pane with a fresh adapter and fresh items, so
				// any earlier search result and selection go with the old adapter.
				openFolder((File) folderAdapter.getItem(position));
			}
		});
		((EditText) findViewById(R.id.fileSearch)).addTextChangedListener(new SearchWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				// The field is read at each keystroke, so the search always runs on the folder
				// shown at that moment.
				fileEntryAdapter.new ItemFilter().filter(s.toString());
			}
		});
		openFolder(root);
	}

	/**
	 * Shows the folder in the file pane. Each folder gets an adapter of its own, as the adapter's
	 * search runs over the list it was made with.
	 */
	private void openFolder(File folder)
	{
		// listFiles gives an empty array for a missing or unreadable folder, which then shows an
		// empty pane instead of failing.
		ArrayList<FileItem> items = new ArrayList<FileItem>();
		for (File file : listFiles(folder))
		{
			items.add(new FileItem(file));
		}
		fileEntryAdapter = new FileEntryAdapter(this, items);
		// The current mode is carried over, so a newly opened folder keeps the view the user last
		// chose.
		fileEntryAdapter.setViewMode(viewMode);
		setListAdapter(fileEntryAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// position indexes fileEntryAdapter as it currently shows, after any search, so the item
		// is read from the adapter and not from the folder listing.
		FileItem item = (FileItem) fileEntryAdapter.getItem(position);
		if (item.getFile().isDirectory())
		{
			openFolder(item.getFile());
		}
		else
		{
			// A file tap flips its selection, so a second tap on the same row clears it.
			fileEntryAdapter.toggleSelection(position);
		}
	}

	private void setupPersonalize()
	{
		// One colour list backs both strips; each strip gets its own flag list, one flag per
		// colour, all false until the first tap, after which select keeps exactly one true.
		final ArrayList<Integer> colors = ColorPalette.buildColorList();
		final ArrayList<Boolean> taskbarSelected = new ArrayList<Boolean>(Collections.nCopies(colors.size(), false));
		final ColorAdapter colorAdapter = new ColorAdapter(this, colors, taskbarSelected);
		colorAdapter.setOnColorClickListener(new OnColorClickListener()
		{
			@Override
			public void onColorClick(int pos, String id, boolean flag, int cropAspectY, View v)
			{
				// The tapped colour paints the taskbar; then the flag moves to this swatch, and
				// notifyDataSetChanged redraws every swatch so the old check mark goes away.
				taskbar.setBackgroundColor(colors.get(pos));
				select(taskbarSelected, pos);
				colorAdapter.notifyDataSetChanged();
			}
		});
		showStrip(R.id.taskbarColors, colorAdapter);

		final ArrayList<Boolean> menuSelected = new ArrayList<Boolean>(Collections.nCopies(colors.size(), false));
		final ColorSelectAdapter colorSelectAdapter = new ColorSelectAdapter(this, colors, menuSelected);
		colorSelectAdapter.setOnColorSelectListener(new OnColorSelectListener()
		{
			@Override
			public void onColorSelect(int pos, View v, String id, boolean flag, int cropAspectY)
			{
				// The same steps as the taskbar strip, but they paint the start panel and use the
				// second strip's own flags.
				startPanel.setBackgroundColor(colors.get(pos));
				select(menuSelected, pos);
				colorSelectAdapter.notifyDataSetChanged();
			}
		});
		showStrip(R.id.menuColors, colorSelectAdapter);

		String[] themes = listAssets("stickers/ztheme");
		final ArrayList<WallpaperEntry> wallpapers = new ArrayList<WallpaperEntry>();
		for (int i = 0; i < themes.length; i++)
		{
			String uri = "file:///android_asset/stickers/ztheme/" + themes[i];
			wallpapers.add(new WallpaperEntry(String.valueOf(i), uri, uri, true));
		}
		HomeAdapter homeAdapter = new HomeAdapter(this, wallpapers);
		// HomeAdapter reports the tapped entry's id, which is its index here.
		homeAdapter.setClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(int pos, View v, String selectedItemUrl, boolean isSelected)
			{
				openWallpaper(wallpapers.get(pos).getUri());
			}
		});
		showStrip(R.id.homeWallpapers, homeAdapter);

		// One flag a row: the entries and a placeholder before every seventh.
		ArrayList<Boolean> hiddenFlags = new ArrayList<Boolean>(Collections.nCopies(wallpapers.size() + wallpapers.size() / 7, true));
		// With fewer than seven themes no placeholder is added (three themes give three flags);
		// fourteen would give 14 + 14 / 7 = 16 flags, all starting true.
		PersonalizeAdapter personalizeAdapter = new PersonalizeAdapter(this, wallpapers, hiddenFlags);
		personalizeAdapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(int pos, View v, String selectedItemUrl, boolean isSelected)
			{
				// This strip passes on the URL the adapter reports instead of indexing wallpapers,
				// since its positions include placeholder rows.
				openWallpaper(selectedItemUrl);
			}
		});
		showStrip(R.id.personalizeWallpapers, personalizeAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.startButton:
				togglePanel(startPanel);
				break;
			case R.id.explorerButton:
				togglePanel(explorerPanel);
				break;
			case R.id.personalizeButton:
				togglePanel(personalizePanel);
				break;
			case R.id.viewModeButton:
				// Cycles through 1 to 8: from 5 it goes 6, 7, 8, then 8 % 8 + 1 = 1, and on up to
				// 5 again.
				viewMode = viewMode % 8 + 1;
				fileEntryAdapter.setViewMode(viewMode);
				// The rows are rebuilt in the new mode without listing the folder again.
				fileEntryAdapter.notifyDataSetChanged();
				break;
			case R.id.themesButton:
				startActivity(new Intent(this, LWinThemeGridActivity.class));
				break;
			case R.id.galleryButton:
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null)
		{
			// The picked URI reaches the preview screen only through this static field; the Intent
			// carries no data.
			ThemeConfig.tempThemeUri = data.getData();
			startActivity(new Intent(this, LWinSetWallpaperOfflineActivity.class));
		}
	}

	/**
	 * The desktop shows the system wallpaper once one was applied ("WALL" 1), else the chosen theme.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// recreate() rebuilds the activity, so this pass returns at once and the background choice
		// is left to the next onResume; the flag is cleared before that.
		if (settingsChanged)
		{
			settingsChanged = false;
			recreate();
			return;
		}
		// The first check that holds wins: a wallpaper applied, then a theme bitmap chosen in this
		// process, then the saved theme file, then the default colour.
		File themeFile = new File(Environment.getExternalStorageDirectory(), ThemeConfig.tempThemeFileName);
		if (getSharedPreferences("service_validation", MODE_PRIVATE).getInt("WALL", 0) == 1)
		{
			desktop.setBackgroundColor(Color.TRANSPARENT);
		}
		else if (LWinThemeGridActivity.selectedBitmap != null)
		{
			// selectedBitmap is a static field and lasts only as long as the process; once it is
			// null, the saved file below takes its place.
			desktop.setBackground(new BitmapDrawable(getResources(), LWinThemeGridActivity.selectedBitmap));
		}
		else if (themeFile.exists())
		{
			// Drawable.createFromPath gives null for a file it can't decode, and
			// setBackground(null) then leaves the desktop with no background.
			desktop.setBackground(Drawable.createFromPath(themeFile.getPath()));
		}
		else
		{
			desktop.setBackgroundResource(R.color.desktop);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Stops the updates before the activity is torn down, using the instance that was
		// registered.
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	private void launch(ApplicationInfo app)
	{
		// The launch intent is looked up again at tap time instead of being kept from onCreate.
		startActivity(getPackageManager().getLaunchIntentForPackage(app.packageName));
	}

	private void openWallpaper(String path)
	{
		startActivity(new Intent(this, LWinSetWallpaperOnlineActivity.class).putExtra("path", path));
	}

	private void togglePanel(View panel)
	{
		// Visibility is read before all three panels are hidden: tapping the open panel's button
		// closes it, and tapping another button closes the open panel and shows that one.
		boolean show = panel.getVisibility() != View.VISIBLE;
		startPanel.setVisibility(View.GONE);
		explorerPanel.setVisibility(View.GONE);
		personalizePanel.setVisibility(View.GONE);
		panel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showStrip(int id, RecyclerView.Adapter adapter)
	{
		RecyclerView strip = (RecyclerView) findViewById(id);
		// Horizontal and not reversed, so items run left to right.
		strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		strip.setAdapter(adapter);
	}

	private static void select(List<Boolean> selected, int position)
	{
		// An out-of-range position makes set throw after the fill has already cleared every flag.
		Collections.fill(selected, false);
		selected.set(position, true);
	}

	private String[] listAssets(String path)
	{
		try
		{
			return getAssets().list(path);
		}
		catch (IOException e)
		{
			// A missing or unreadable asset folder yields an empty array, so its strip is simply
			// empty.
			return new String[0];
		}
	}

	private static File[] listFiles(File folder)
	{
		File[] files = folder.listFiles();
		// File.listFiles returns null when the path is not a readable folder; callers then loop
		// over nothing.
		return files == null ? new File[0] : files;
	}

	/**
	 * Empties the two TextWatcher methods that the search boxes don't use, so each watcher only
	 * has to write afterTextChanged.
	 */
	private abstract static class SearchWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}
}
