/*
 * Chooses a file's icon and size text for explorer rows: both icon getters pick the folder or the
 * file drawable by isDirectory, and getFileSize formats the length with the platform Formatter.
 */
package com.welletro.computerluncherwin.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.ui.model.FileItem;

import java.io.File;

public class FileUtils {

    public static Drawable getFileIcon(Context context, File file) {
        return context.getDrawable(file.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file);
    }

    public static Drawable getSmallFileIcon(Context context, File file) {
        return context.getDrawable(file.isDirectory() ? R.drawable.ic_folder_small : R.drawable.ic_file_small);
    }

    /**
     * The file's size, human-readable, for example "1.5 kB". A folder shows none.
     */
    public static String getFileSize(FileItem item, Context context) {
        File file = item.getFile();
        // File.length is read only for files; a folder's length says nothing about its contents.
        return file.isDirectory() ? "" : Formatter.formatFileSize(context, file.length());
    }
}
