/*
 * Lazily creates one interstitial helper that every screen shares. Both setting up a screen's ad
 * layout and the end of an interstitial ask it to load an ad, so one ad is always being readied
 * for the next request.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Holds the interstitial helper of the ad network. The network is a stand-in (stubs/), which
 * shows no banner, so the ad layout stays empty.
 */
public final class AdManager
{
	private static InterstitialHelperBase interstitialHelper;

	static InterstitialHelperBase getInterstitialHelper()
	{
		if (interstitialHelper == null) {
			interstitialHelper = new StandInInterstitialHelper();
		}
		return interstitialHelper;
	}

	public static void setupAdLayout(Activity activity, LinearLayout adLayout, AdPlacement.AdType adType)
	{
		getInterstitialHelper().loadAd();
	}

	/**
	 * After an interstitial has run its course, the next one is loaded.
	 */
	public static void interstitialDone()
	{
		getInterstitialHelper().loadAd();
	}
}
