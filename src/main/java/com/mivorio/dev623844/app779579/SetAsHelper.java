/*
 * Gives fixed answers for the set-as flow: the chooser always counts as available and there is
 * never a fallback. launchFallback opens a chooser over ACTION_SET_WALLPAPER, titled with the
 * app's string.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;
import android.content.Intent;

/**
 * The set-as (ATTACH_DATA) chooser, which every Android version offers, and the fallback for when
 * no app takes it: with none, the screens set the wallpaper themselves.
 */
public final class SetAsHelper
{
	public static boolean isSetAsAvailable()
	{
		return true;
	}

	public static boolean hasFallback()
	{
		return false;
	}

	public static void launchFallback(Activity activity)
	{
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}
}
