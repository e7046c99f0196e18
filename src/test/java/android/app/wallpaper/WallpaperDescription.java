package android.app.wallpaper;

/**
 * Test host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its signatures, so WallpaperManager can't start at SDK 35 unless a class of this name
 * is there. Nothing uses it.
 */
public final class WallpaperDescription {
}
