/*
 * Checks under Robolectric that each of the two wallpaper adapters fits one placeholder row among
 * eight entries. The home adapter is checked by view type and the personalize adapter by item id.
 */
package com.welletro.computerluncherwin.adapter;

import static org.junit.Assert.assertEquals;

import com.welletro.computerluncherwin.model.WallpaperEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The wallpaper strips put a placeholder row before every 4th entry (HomeAdapter, an ad slot) and
 * every 7th (PersonalizeAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdaptersTest {
    /**
     * Eight entries with ids "0" to "7". JUnit 4 builds a new test instance for each test, so each
     * test gets a fresh list.
     */
    private final ArrayList<WallpaperEntry> entries = new ArrayList<>();

    public WallpaperAdaptersTest() {
        for (int i = 0; i < 8; i++) {
            entries.add(new WallpaperEntry(String.valueOf(i), "file:///w" + i, "file:///w" + i, true));
        }
    }

    @Test
    public void homeAdapterHasAnAdSlotAfterEveryFourth() {
        HomeAdapter adapter = new HomeAdapter(RuntimeEnvironment.getApplication(), entries);
        // Eight entries plus one slot at row 4 gives 9. No slot follows the eighth entry.
        assertEquals(9, adapter.getItemCount());
        for (int row = 0; row < 9; row++) {
            // View type 0 marks the slot and 1 marks a wallpaper, so rows 0 to 3 and 5 to 8 are
            // wallpapers.
            assertEquals("row " + row, row == 4 ? 0 : 1, adapter.getItemViewType(row));
        }
    }

    @Test(timeout = 10000)
    public void personalizeAdapterCopiesEntriesWithAPlaceholderBeforeTheSeventh() {
        PersonalizeAdapter adapter = new PersonalizeAdapter(RuntimeEnvironment.getApplication(), entries,
                new ArrayList<>(Collections.nCopies(9, true)));
        assertEquals(9, adapter.getItemCount());
        // The caller's list stays at 8, so the placeholder went only into the adapter's own items.
        assertEquals(8, entries.size());
        for (int row = 0; row < 9; row++) {
            String id = adapter.items.get(row).getId();
            // Rows 0 to 6 hold ids 0 to 6, row 7 holds the placeholder id "-1", and row 8 holds
            // entry 7.
            assertEquals("row " + row, row == 7 ? "-1" : String.valueOf(row < 7 ? row : row - 1), id);
        }
    }
}
