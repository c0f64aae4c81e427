package android.app.wallpaper;

/**
 * For the test host only: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the
 * SDK 35 jar lacks, so the first use of WallpaperManager would fail to load without it.
 */
public final class WallpaperDescription {
}
