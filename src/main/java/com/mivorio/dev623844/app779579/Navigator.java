/*
 * Wraps the start of an activity in a Runnable and hands it to the shared interstitial helper,
 * which decides when the Runnable runs relative to any ad.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;
import android.content.Intent;

public final class Navigator
{
	/**
	 * Starts the intent through the interstitial flow: at once when no ad is ready, otherwise as
	 * the ad's state says.
	 */
	public static void launch(final Activity activity, final Intent intent)
	{
		AdManager.getInterstitialHelper().requestAd(new Runnable()
			{
			@Override
			public void run()
				{
				activity.startActivity(intent);
				}
			});
	}
}
