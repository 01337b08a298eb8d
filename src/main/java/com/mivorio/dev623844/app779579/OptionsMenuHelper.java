/*
 * Looks up the theme resource set on the application element, which MivorioActivity applies unless
 * a screen overrides it.
 */
package com.mivorio.dev623844.app779579;

import android.content.Context;

public final class OptionsMenuHelper
{
	/**
	 * The app's theme style, as the manifest gives it.
	 */
	public static int getThemeId(Context context)
	{
		return context.getApplicationInfo().theme;
	}
}
