package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names: on SDK 35
 * it is missing, and WallpaperManager does not load without it. Empty on purpose.
 */
public class WallpaperDescription {
}
