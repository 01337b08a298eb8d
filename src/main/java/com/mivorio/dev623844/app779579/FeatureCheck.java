/*
 * Build switches whose checks return constants, so callers' branches for a disabled feature never
 * run.
 */
package com.mivorio.dev623844.app779579;

/**
 * Features that a build of the app can switch off.
 */
public final class FeatureCheck
{
	/**
	 * Set as wallpaper stays on in this app.
	 */
	public static boolean isWallpaperDisabled()
	{
		return false;
	}
}
