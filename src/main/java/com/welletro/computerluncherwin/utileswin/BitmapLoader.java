package com.welletro.computerluncherwin.utileswin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

	/**
	 * Reads the image through the ContentResolver, subsampled by a power of two so that its longer
	 * side is not decoded at twice maxSide or more.
	 */
	public static Bitmap loadFromUri(Context context, Uri uri, int maxSide) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int longerSide = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = sampleSize(longerSide, longerSide, maxSide, maxSide);
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * Null where BitmapFactory gives null, as for a missing file.
	 */
	public static Bitmap decodeFile(File file, int height, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);

		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Turns the bitmap upright by the file's EXIF orientation; without one the same bitmap is
	 * returned.
	 */
	public static Bitmap processFileBitmap(File file, Bitmap bitmap) {
		int orientation;
		try {
			orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			return bitmap;
		}

		int degrees;
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// The largest power of two that keeps both sides at least as large as asked.
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
