package com.welletro.computerluncherwin.model;

/**
 * One wallpaper of the wallpaper strips. An entry with id "-1" is a placeholder row.
 */
public class WallpaperEntry {
    private String id;
    private String uri;
    private String path;
    private boolean downloaded;

    public WallpaperEntry(String id, String uri, String path, boolean downloaded) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.downloaded = downloaded;
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
