/*
 * Checks that FileUtils gives folders and files their own icons in both sizes and formats their
 * sizes. It uses a real folder and a 2048-byte file created under the test application's cache
 * directory.
 */
package com.welletro.computerluncherwin.ui.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.ui.model.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void folderAndFileGetTheirOwnIconsAndSizes() throws Exception {
        File folder = new File(context.getCacheDir(), "folder");
        folder.mkdirs();
        File file = new File(folder, "data.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes. The expected "2.05 kB" matches 2048 / 1000 = 2.048, rounded to two
            // decimals.
            out.write(new byte[2048]);
        }

        assertEquals(R.drawable.ic_folder, resId(FileUtils.getFileIcon(context, folder)));
        assertEquals(R.drawable.ic_folder_small, resId(FileUtils.getSmallFileIcon(context, folder)));
        assertEquals(R.drawable.ic_file, resId(FileUtils.getFileIcon(context, file)));
        assertEquals(R.drawable.ic_file_small, resId(FileUtils.getSmallFileIcon(context, file)));

        // A folder gets an empty size string, not a total of its contents.
        assertEquals("", FileUtils.getFileSize(new FileItem(folder), context));
        assertEquals("2.05 kB", FileUtils.getFileSize(new FileItem(file), context));
    }

    private static int resId(Drawable drawable) {
        // Robolectric's shadow records the resource id a drawable was created from, so each icon
        // compares against an R.drawable constant as an int.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
