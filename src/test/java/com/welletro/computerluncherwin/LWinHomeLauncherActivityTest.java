/*
 * Drives the launcher end to end under Robolectric with native graphics, so colours are checked on
 * real pixels. Each test starts the activity through startLauncher from the package's own launch
 * intent, then acts through helpers that click, type or dispatch touches and idle the main looper
 * afterwards. start() follows any screen the launcher opens by taking its next started intent. The
 * fixtures are fake packages in the shadow package manager, files under external storage, and PNGs
 * written into the app's files and cache folders.
 */
package com.welletro.computerluncherwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welletro.computerluncherwin.ui.model.FileItem;
import com.welletro.computerluncherwin.utileswin.ColorPalette;
import com.welletro.computerluncherwin.utileswin.LWinMyApplication;
import com.welletro.computerluncherwin.utileswin.ThemeConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the launcher, run as a user runs it: the launcher started from its MAIN/LAUNCHER
 * intent, then taps on its taskbar, panels and lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LWinHomeLauncherActivityTest {
    /**
     * The test application; one test checks that it is the app's own LWinMyApplication class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can pause and resume the same launcher, which runs onResume's background
     * choice and any recreate.
     */
    private ActivityController<LWinHomeLauncherActivity> controller;
    private LWinHomeLauncherActivity launcher;

    /**
     * Both fields are static and set by these flows; resetting them makes each test start with no
     * chosen theme and no picked picture.
     */
    @After
    public void clearStatics() {
        LWinThemeGridActivity.selectedBitmap = null;
        ThemeConfig.tempThemeUri = null;
    }

    @Test
    public void homeScreenShowsInstalledAppsAndTapLaunchesOne() throws Exception {
        installApp("com.example.maps", "Maps", true);
        // Installed without a launcher activity, so it has no launch intent and the desktop must
        // leave it out.
        installApp("com.example.service", "Service", false);
        startLauncher();

        AdapterView<?> desktop = launcher.findViewById(R.id.desktop);
        List<String> shown = packages(desktop.getAdapter());
        assertTrue(shown.contains("com.example.maps"));
        assertTrue(!shown.contains("com.example.service"));
        assertTrue(app instanceof LWinMyApplication);

        // Writes a screenshot to disk; it asserts nothing.
        saveScreen();
        tapItem(desktop, shown.indexOf("com.example.maps"));
        Intent started = next();
        // The package manager's launch intent is ACTION_MAIN, aimed at the fake package's Main
        // activity.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("com.example.maps", started.getComponent().getPackageName());
    }

    @Test
    public void startMenuSortsFiltersLaunchesAndUninstalls() throws Exception {
        installApp("com.example.maps", "Maps", true);
        installApp("com.example.gmail", "Gmail", true);
        installApp("com.example.calc", "calculator", true);
        startLauncher();
        tap(R.id.startButton);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.startPanel).getVisibility());

        AdapterView<?> appList = launcher.findViewById(R.id.appList);
        // The launcher's own package has a launch intent too, so it is listed; "calculator" comes
        // before "Computer Launcher", which shows that the labels are compared without regard to
        // case.
        assertEquals(Arrays.asList("calculator", "Computer Launcher", "Gmail", "Maps"), labels(appList.getAdapter()));

        type(R.id.appSearch, "MA");
        // The filter ignores case: "MA" matches the two labels that contain "ma" and drops the
        // other two.
        assertEquals(Arrays.asList("Gmail", "Maps"), labels(appList.getAdapter()));
        // Position 1 is in the filtered list, so this taps the second match, the maps package.
        tapItem(appList, 1);
        assertEquals("com.example.maps", next().getComponent().getPackageName());

        // A leftward drag on the first row reveals its menu; a tap on the menu's box uninstalls.
        idle();
        // A drag from x 250 to 40 at the first row's height passes the slop and pulls out more
        // than half the menu, so the UP snaps the menu open.
        drag(appList, 250, 20, 40);
        // With the row scrolled left, x 300 near the right edge lands on the uninstall box of the
        // first filtered row.
        touch(appList, MotionEvent.ACTION_DOWN, 300, 20);
        touch(appList, MotionEvent.ACTION_UP, 300, 20);
        idle();
        Intent uninstall = next();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.gmail"), uninstall.getData());

        // An empty search brings back all four apps.
        type(R.id.appSearch, "");
        assertEquals(4, appList.getAdapter().getCount());
    }

    @Test
    public void signalIndicatorShowsLevel() {
        startLauncher();
        ImageView icon = launcher.findViewById(R.id.signalIcon);
        // The GSM strength in ASU, 99 unknown, and the level each band shows
        int[][] bands = { { 99, 0 }, { 2, 0 }, { 3, 1 }, { 5, 2 }, { 8, 3 }, { 12, 4 } };
        for (int[] band : bands) {
            // Converts GSM ASU to dBm as 2 × ASU - 113, so ASU 5 gives -103 and ASU 12 gives -89;
            // ASU 99 becomes Integer.MAX_VALUE, the platform's value for an unknown strength.
            int rssi = band[0] == 99 ? Integer.MAX_VALUE : band[0] * 2 - 113;
            SignalStrength strength = new SignalStrength(new android.telephony.CellSignalStrengthCdma(),
                    new CellSignalStrengthGsm(rssi, 0, 0), new android.telephony.CellSignalStrengthWcdma(),
                    new android.telephony.CellSignalStrengthTdscdma(), new android.telephony.CellSignalStrengthLte(),
                    new android.telephony.CellSignalStrengthNr());
            // The level is checked right after the shadow's setter, so the update has to reach the
            // icon at once.
            shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setSignalStrength(strength);
            assertEquals("asu " + band[0], band[1], icon.getDrawable().getLevel());
        }
    }

    @Test
    public void explorerBrowsesFoldersSelectsFilesCyclesViewModesAndSearches() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File pictures = new File(root, "Pictures");
        // mkdirs on Pictures/Old also creates Pictures, which gives two root folders next to the
        // root file notes.txt.
        new File(pictures, "Old").mkdirs();
        new File(root, "Music").mkdirs();
        write(new File(root, "notes.txt"), 10);
        // 1500 bytes, so that the size column later reads "1.50 kB".
        write(new File(pictures, "holiday.jpg"), 1500);
        write(new File(pictures, "Holiday2019.png"), 20);
        write(new File(pictures, "Old/scan.pdf"), 30);
        startLauncher();
        tap(R.id.explorerButton);

        AdapterView<?> folders = launcher.findViewById(R.id.folderList);
        List<String> folderNames = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            folderNames.add(((File) folders.getAdapter().getItem(i)).getName());
        }
        // Only the two folders show, and notes.txt stays out. Names are sorted because
        // File.listFiles has no fixed order.
        assertEquals(Arrays.asList("Music", "Pictures"), sorted(folderNames));

        tapItem(folders, folderNames.indexOf("Pictures"));
        assertEquals(Arrays.asList("Holiday2019.png", "Old", "holiday.jpg"), sorted(fileNames()));

        AdapterView<?> files = launcher.getListView();
        // Old is a folder, so tapping it in the file pane opens it instead of selecting it.
        tapItem(files, fileNames().indexOf("Old"));
        assertEquals(Arrays.asList("scan.pdf"), fileNames());

        // Opening Pictures again from the folder list gives a fresh adapter with nothing selected.
        tapItem(folders, folderNames.indexOf("Pictures"));
        int holiday = fileNames().indexOf("holiday.jpg");
        tapItem(files, holiday);
        assertEquals(1, launcher.fileEntryAdapter.getSelectedCount());
        View row = launcher.getListAdapter().getView(holiday, null, files);
        assertEquals(Color.parseColor("#3366A7E8"), ((ColorDrawable) row.getBackground()).getColor());
        tapItem(files, holiday);
        assertEquals(0, launcher.fileEntryAdapter.getSelectedCount());

        // Modes 6 to 4, then back to 5: 6 and 8 show sizes, 7 and 1-4 are icon views.
        for (int mode : new int[] { 6, 7, 8, 1, 2, 3, 4, 5 }) {
            // viewMode starts at 5 and each tap moves it one step, so the loop visits each mode
            // once and ends where it began.
            tap(R.id.viewModeButton);
            row = launcher.getListAdapter().getView(holiday, null, files);
            boolean iconView = mode < 5 || mode == 7;
            assertEquals("mode " + mode, iconView, row.findViewById(R.id.gridview_fileicon) != null);
            if (mode == 6 || mode == 8) {
                assertEquals("1.50 kB", ((android.widget.TextView) row.findViewById(R.id.listview_filesize)).getText().toString());
            }
        }
        // The row last built, in mode 5, carries a selection checkbox.
        assertNotNull(row.findViewById(R.id.file_checkbox));

        search("HOLI", "Holiday2019.png", "holiday.jpg");
        // A selection stays on its file when the search moves or drops it.
        tapItem(files, fileNames().indexOf("holiday.jpg"));
        search("holiday.jpg", "holiday.jpg");
        assertEquals(Color.parseColor("#3366A7E8"), rowColor(files));
        search("2019", "Holiday2019.png");
        assertEquals(0, rowColor(files));
    }

    @Test
    public void colorsPaintTaskbarAndStartMenu() {
        startLauncher();
        tap(R.id.personalizeButton);
        List<Integer> palette = ColorPalette.buildColorList();

        RecyclerView taskbarColors = launcher.findViewById(R.id.taskbarColors);
        // findViewHolderForAdapterPosition only finds bound rows, so the strip has to be laid out
        // by the time the panel is open.
        View swatch = taskbarColors.findViewHolderForAdapterPosition(2).itemView;
        swatch.findViewById(R.id.color_Iv).performClick();
        idle();
        assertEquals((int) palette.get(2), ((ColorDrawable) launcher.findViewById(R.id.taskbar).getBackground()).getColor());
        // The swatch shows its colour, tinted from the asset
        Bitmap shown = ((BitmapDrawable) ((ImageView) swatch.findViewById(R.id.color_Iv)).getDrawable()).getBitmap();
        // The centre pixel must equal the colour exactly, not just fall within hasColor's
        // tolerance.
        assertEquals((int) palette.get(2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertChecked(taskbarColors, 2);

        RecyclerView menuColors = launcher.findViewById(R.id.menuColors);
        menuColors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.color_Iv).performClick();
        idle();
        assertEquals((int) palette.get(3), ((ColorDrawable) launcher.findViewById(R.id.startPanel).getBackground()).getColor());
        assertChecked(menuColors, 3);
    }

    @Test
    public void themeTapSavesThemeAndDesktopShowsIt() throws Exception {
        startLauncher();
        View desktop = launcher.findViewById(R.id.desktop);
        // The fallback colour onResume uses when there is no wallpaper flag, no theme bitmap and
        // no theme file.
        assertEquals(0xFF1E4E8C, ((ColorDrawable) desktop.getBackground()).getColor());
        // A PNG under files/Stickers/ztheme adds a fourth grid entry after the three asset themes.
        writePng(new File(app.getFilesDir(), "Stickers/ztheme/mine.png"), Color.GREEN);
        tap(R.id.personalizeButton);
        tap(R.id.themesButton);
        LWinThemeGridActivity grid = start(LWinThemeGridActivity.class);
        AdapterView<?> themes = grid.findViewById(R.id.gridView1);
        assertEquals(4, themes.getAdapter().getCount());
        ImageView thumb = themes.getAdapter().getView(3, null, themes).findViewById(R.id.ivpip_tiny1);
        // The thumbnail loads off the main thread, so the test waits for green to appear.
        assertColor(0x00FF00, awaitBitmap(thumb, 0x00FF00));
        // Entry 1 is an asset theme coloured 0x7B1FA2; picking it saves the theme file, sets
        // selectedBitmap and closes the grid.
        tapItem(themes, 1);

        assertTrue(grid.isFinishing());
        File saved = new File(Environment.getExternalStorageDirectory(), ThemeConfig.tempThemeFileName);
        assertTrue(saved.exists());
        assertColor(0x7B1FA2, LWinThemeGridActivity.selectedBitmap);
        // selectedBitmap, onResume's second choice, now paints the desktop, and it is that very
        // bitmap.
        controller.pause().resume();
        assertEquals(LWinThemeGridActivity.selectedBitmap, ((BitmapDrawable) desktop.getBackground()).getBitmap());
        // After a restart the saved file shows
        LWinThemeGridActivity.selectedBitmap = null;
        // With the static field cleared, the saved file is the only source left, and it holds the
        // same colour.
        controller.pause().resume();
        assertColor(0x7B1FA2, ((BitmapDrawable) desktop.getBackground()).getBitmap());

        // While a wallpaper is applied the desktop shows it; the default button goes back to the theme.
        prefs().edit().putInt("WALL", 1).commit();
        tap(R.id.themesButton);
        grid = start(LWinThemeGridActivity.class);
        grid.findViewById(R.id.btnSetWallDef).performClick();
        assertEquals(0, prefs().getInt("WALL", -1));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void galleryPickAppliesSystemWallpaper() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        writePng(picture, Color.RED);
        startLauncher();
        tap(R.id.personalizeButton);
        tap(R.id.galleryButton);
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult feeds the pick back through onActivityResult, as if the gallery had
        // returned this file.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), ThemeConfig.tempThemeUri);

        LWinSetWallpaperOfflineActivity preview = start(LWinSetWallpaperOfflineActivity.class);
        preview.findViewById(R.id.button).performClick();
        // Applying sets the red picture as the system wallpaper, sets WALL to 1 and closes the
        // preview.
        assertAppliedWallpaper(preview, 0xFF0000);
        controller.pause().resume();
        // After resume, WALL 1 wins and the desktop goes transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) launcher.findViewById(R.id.desktop).getBackground()).getColor());

        // A picture that can't be read closes the preview.
        tap(R.id.galleryButton);
        pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // A URI to a file that was never written, so the preview closes itself without applying
        // anything.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertTrue(start(LWinSetWallpaperOfflineActivity.class).isFinishing());
    }

    @Test
    public void wallpaperListsOpenPreviewAndApply() throws Exception {
        startLauncher();
        tap(R.id.personalizeButton);
        RecyclerView home = launcher.findViewById(R.id.homeWallpapers);
        // Three entries, one per theme asset.
        assertEquals(3, home.getAdapter().getItemCount());
        home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ImgLatest_Iv).performClick();
        Intent open = shadowOf(launcher).peekNextStartedActivity();
        // Entry 1 carries the android_asset URL built for the second theme.
        assertEquals("file:///android_asset/stickers/ztheme/theme2.jpg", open.getStringExtra("path"));

        LWinSetWallpaperOnlineActivity preview = start(LWinSetWallpaperOnlineActivity.class);
        awaitBitmap(preview.findViewById(R.id.imageView), 0x7B1FA2);
        preview.findViewById(R.id.button).performClick();
        assertAppliedWallpaper(preview, 0x7B1FA2);

        RecyclerView personalize = launcher.findViewById(R.id.personalizeWallpapers);
        // With only three themes the personalize strip has no placeholder, so position 2 is the
        // third theme.
        personalize.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ImgPersionaliz).performClick();
        assertEquals("file:///android_asset/stickers/ztheme/theme3.jpg", next().getStringExtra("path"));
    }

    @Test
    public void stickersOpenTutorialAtThatImage() {
        startLauncher();
        tap(R.id.startButton);
        RecyclerView stickers = launcher.findViewById(R.id.stickerList);
        ImageView sticker = stickers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ImageSticker_Iv);
        // Sticker 2 loads asynchronously through the image loader; its colour is 0x1976D2.
        assertColor(0x1976D2, awaitBitmap(sticker, 0x1976D2));

        LWinStartTutorialActivity tutorial = openTutorialFromSticker(2);
        assertEquals(2, tutorial.getIntent().getIntExtra("position", 0));
        assertColor(0x1976D2, ((BitmapDrawable) ((ImageView) tutorial.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
    }

    @Test
    public void tutorialGetStartNextPreviousSkipDone() throws Exception {
        LWinStartTutorialActivity tutorial = openTutorialFromSticker(1);
        View frame = tutorial.findViewById(R.id.flIImgEditor);
        // The image frame stays hidden until Get Start is tapped.
        assertEquals(View.INVISIBLE, frame.getVisibility());
        tutorial.findViewById(R.id.imgGetStart).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.relBottum).getVisibility());

        // From position 1, next reaches the last of the three stickers, where previous and done
        // show.
        tutorial.findViewById(R.id.btnnext).performClick();
        assertVisible(tutorial, R.id.btnprv, R.id.btnDone);
        assertColor(0x1976D2, shownBitmap(tutorial));
        // Two steps back reach position 0, where next and skip show and the first sticker's colour
        // is drawn.
        tutorial.findViewById(R.id.btnprv).performClick();
        tutorial.findViewById(R.id.btnprv).performClick();
        assertVisible(tutorial, R.id.btnnext, R.id.btnSkip);
        assertColor(0xD32F2F, shownBitmap(tutorial));
        tutorial.findViewById(R.id.btnSkip).performClick();
        assertTrue(tutorial.isFinishing());

        tutorial = openTutorialFromSticker(2);
        tutorial.findViewById(R.id.btnDone).performClick();
        assertTrue(tutorial.isFinishing());

        // The app's own sticker files follow the asset images.
        writePng(new File(app.getFilesDir(), "Stickers/borders/mine.png"), Color.GREEN);
        tutorial = openTutorialFromSticker(2);
        tutorial.findViewById(R.id.btnnext).performClick();
        assertVisible(tutorial, R.id.btnprv, R.id.btnDone);
        assertColor(0x00FF00, shownBitmap(tutorial));
    }

    @Test
    public void themePreferenceRestylesLauncherOnResume() {
        startLauncher();
        // callGetThemeResId reads the style the activity was built with; with no "theme" value
        // set, that is the dark style.
        assertEquals(R.style.LauncherTheme_Dark, (int) shadowOf(launcher).callGetThemeResId());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme", "light").commit();
        // After the preference change, onResume recreates the activity, and the controller then
        // holds a new instance.
        controller.pause().resume();
        idle();
        LWinHomeLauncherActivity restyled = controller.get();
        assertNotSame(launcher, restyled);
        assertEquals(R.style.LauncherTheme_Light, (int) shadowOf(restyled).callGetThemeResId());

        launcher = restyled;
        // A change to a different key rebuilds the launcher as well.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("useQuickActions", true).commit();
        controller.pause().resume();
        idle();
        assertNotSame(launcher, controller.get());
    }

    private LWinStartTutorialActivity openTutorialFromSticker(int position) {
        // Reuses a launcher the test has already started; otherwise it starts one and opens the
        // start menu so that the sticker strip gets laid out.
        if (launcher == null) {
            startLauncher();
            tap(R.id.startButton);
        }
        // The sticker strip loads through ImageLoader, which must already be initialised while the
        // launcher runs.
        assertTrue(ImageLoader.getInstance().isInited());
        RecyclerView stickers = launcher.findViewById(R.id.stickerList);
        assertEquals(3, stickers.getAdapter().getItemCount());
        stickers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ImageSticker_Iv).performClick();
        return start(LWinStartTutorialActivity.class);
    }

    private void startLauncher() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest makes this activity the package's launch entry before starting
        // it with that intent.
        assertEquals(LWinHomeLauncherActivity.class.getName(), main.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views are measured and laid out.
        controller = Robolectric.buildActivity(LWinHomeLauncherActivity.class, main).setup();
        launcher = controller.get();
    }

    /**
     * Starts the activity that the launcher last asked for, with the intent it gave.
     */
    private <T extends Activity> T start(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent next() {
        // getNextStartedActivity consumes the intent, so each call sees the next one;
        // peekNextStartedActivity leaves it in place for a later start().
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private void tap(int id) {
        launcher.findViewById(id).performClick();
        idle();
    }

    private void tapItem(AdapterView<?> list, int position) {
        // A freshly built row view stands in for the clicked one, and the position doubles as the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, null), position, position);
        idle();
    }

    private void type(int id, String text) {
        ((EditText) launcher.findViewById(id)).setText(text);
        idle();
    }

    private void drag(View view, float fromX, float y, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        // Moves go from fromX down to toX in 30 px steps, including toX when the gap is a multiple
        // of 30: 250 to 40 sends 250, 220 and so on down to 40.
        for (float x = fromX; x >= toX; x -= 30) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, toX, y);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the coordinates are relative to the view
        // receiving the event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, so posted click work, adapter updates
        // and layout passes finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertAppliedWallpaper(Activity preview, int rgb) {
        assertTrue(preview.isFinishing());
        assertEquals(1, prefs().getInt("WALL", 0));
        // The shadow WallpaperManager keeps the bitmap that was set for the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertColor(rgb, wallpaper);
    }

    private static void assertColor(int rgb, Bitmap bitmap) {
        assertTrue(Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)), hasColor(rgb, bitmap));
    }

    private static boolean hasColor(int rgb, Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Compares only red, green and blue, each within 8: for 0x7B1FA2 the wanted values are
        // 123, 31 and 162, so a centre pixel of 120, 35, 160 still passes.
        int[] want = { rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF };
        int[] got = { Color.red(pixel), Color.green(pixel), Color.blue(pixel) };
        for (int i = 0; i < 3; i++) {
            if (Math.abs(want[i] - got[i]) > 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits for an image that loads off the main thread to show the colour, and returns what it shows.
     */
    private static Bitmap awaitBitmap(ImageView view, int rgb) {
        // Up to 100 tries 20 ms apart, about two seconds, idling the looper each time so a
        // finished load can be posted; after that it returns whatever shows, for the caller to
        // check.
        for (int i = 0; i < 100; i++) {
            if (view.getDrawable() instanceof BitmapDrawable && hasColor(rgb, ((BitmapDrawable) view.getDrawable()).getBitmap())) {
                break;
            }
            SystemClock.sleep(20);
            idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertChecked(RecyclerView swatches, int picked) {
        // Checks only the first four swatches: the picked one shows its check and the rest are
        // GONE.
        for (int i = 0; i < 4; i++) {
            View check = swatches.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.colorCheck);
            assertEquals("swatch " + i, i == picked ? View.VISIBLE : View.GONE, check.getVisibility());
        }
    }

    private void search(String text, String... names) {
        type(R.id.fileSearch, text);
        // Up to 50 tries 20 ms apart, about one second, since the filtered list can arrive after
        // the text is set.
        for (int i = 0; i < 50 && !sorted(fileNames()).equals(Arrays.asList(names)); i++) {
            SystemClock.sleep(20);
            idle();
        }
        assertEquals(Arrays.asList(names), sorted(fileNames()));
    }

    private int rowColor(AdapterView<?> files) {
        // Row 0 of the current list; a colour of 0 means the row is not selected.
        return ((ColorDrawable) launcher.getListAdapter().getView(0, null, files).getBackground()).getColor();
    }

    private static Bitmap shownBitmap(Activity tutorial) {
        return ((BitmapDrawable) ((ImageView) tutorial.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
    }

    private static void assertVisible(Activity activity, int... ids) {
        // All four buttons are checked: the ones named must be VISIBLE, and the others INVISIBLE,
        // not GONE.
        for (int id : new int[] { R.id.btnnext, R.id.btnprv, R.id.btnSkip, R.id.btnDone }) {
            boolean wanted = Arrays.stream(ids).anyMatch(i -> i == id);
            assertEquals(wanted ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file onResume reads WALL from.
        return app.getSharedPreferences("service_validation", Application.MODE_PRIVATE);
    }

    private List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < launcher.getListAdapter().getCount(); i++) {
            names.add(((FileItem) launcher.getListAdapter().getItem(i)).getName());
        }
        return names;
    }

    private List<String> labels(android.widget.Adapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The nonLocalizedLabel set in installApp is what loadLabel returns for the fake
            // packages.
            labels.add(((ApplicationInfo) adapter.getItem(i)).loadLabel(app.getPackageManager()).toString());
        }
        return labels;
    }

    private static List<String> packages(android.widget.Adapter adapter) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            packages.add(((ApplicationInfo) adapter.getItem(i)).packageName);
        }
        return packages;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        // Sorting a copy leaves the caller's list and its positions untouched; null sorts in
        // natural String order, which is case-sensitive, so Holiday2019.png comes before
        // holiday.jpg.
        copy.sort(null);
        return copy;
    }

    private static void writePng(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A 40 × 60 bitmap of one colour, saved as lossless PNG so the centre pixel keeps the
        // exact colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the given count; only the file size matters.
            out.write(new byte[size]);
        }
    }

    private void installApp(String packageName, String label, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        // Only a launchable package gets an activity with a MAIN/LAUNCHER filter, which is what
        // getLaunchIntentForPackage resolves.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }

    private void saveScreen() throws Exception {
        View screen = launcher.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
