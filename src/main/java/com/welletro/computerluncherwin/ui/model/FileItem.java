package com.welletro.computerluncherwin.ui.model;

import java.io.File;

/**
 * One row of the explorer's file pane.
 */
public class FileItem {
    private File file;

    public FileItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    /**
     * The last-modified time in milliseconds since the epoch.
     */
    public long getTime() {
        return file.lastModified();
    }
}
