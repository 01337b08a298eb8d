package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * signatures, so WallpaperManager fails to load on SDK 35 unless a newer compile SDK is on the
 * class path (robolectric/robolectric#11520). Nothing makes or reads one.
 */
public final class WallpaperDescription
{
}
