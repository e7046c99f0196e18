/*
 * Tests BitmapLoader on real JPEG files written to the app cache directory. A helper encodes blank
 * bitmaps of chosen sizes, and the tests decode them through decodeFile or loadFromUri. They check
 * turning by the EXIF orientation tag, getting the same bitmap back when no tag is set, null for a
 * missing file, and power-of-two subsampling.
 */
package com.welletro.computerluncherwin.utileswin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode runs Android's real bitmap code, so the JPEGs are truly encoded and decoded
 * with their actual sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void processFileBitmapTurnsByExifOrientation() throws Exception {
        File turned = jpeg("turned.jpg", 40, 20);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // Rotate-90 is saved into the file before decoding, so the 40 by 20 image should come back
        // 20 wide and 40 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = BitmapLoader.processFileBitmap(turned, BitmapLoader.decodeFile(turned, 20, 40));
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());

        File plain = jpeg("plain.jpg", 40, 20);
        Bitmap bitmap = BitmapLoader.decodeFile(plain, 20, 40);
        // Without an orientation tag, the very same Bitmap instance is expected back, not a copy.
        assertSame(bitmap, BitmapLoader.processFileBitmap(plain, bitmap));
        // A file that does not exist decodes to null instead of throwing.
        assertNull(BitmapLoader.decodeFile(new File(context.getCacheDir(), "missing.jpg"), 20, 40));
    }

    @Test
    public void imagesAreSubsampledByPowersOfTwo() throws Exception {
        File large = jpeg("large.jpg", 1000, 500);
        // The longer side stays at least maxSide: 1000 / 4 = 250 >= 200
        assertEquals(250, BitmapLoader.loadFromUri(context, Uri.fromFile(large), 200).getWidth());
        // Both sides stay at least as asked: 500 / 2 = 250 >= 200, 500 / 4 < 200
        assertEquals(500, BitmapLoader.decodeFile(large, 200, 100).getWidth());
    }

    /**
     * Pixel content does not matter here; only the stored width and height are checked.
     */
    private File jpeg(String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
