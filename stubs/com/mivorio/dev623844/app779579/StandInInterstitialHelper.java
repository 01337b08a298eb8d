/*
 * Every check reports no ad, loading does nothing, and showing returns false.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;

/**
 * STAND-IN for the ad network's interstitial, which is not rebuilt here: it never has an ad ready,
 * so InterstitialHelperBase.requestAd runs each pending action at once.
 */
final class StandInInterstitialHelper extends InterstitialHelperBase
{
	@Override
	protected int getAdState()
	{
		return AdState.ON_FINISH_OR_FAIL;
	}

	@Override
	protected boolean isAdLoaded()
	{
		return false;
	}

	@Override
	protected boolean isAdReady()
	{
		return false;
	}

	@Override
	protected void loadAd()
	{
	}

	@Override
	protected boolean showAd(Activity activity)
	{
		return false;
	}
}
