/*
 * Integer codes from 0 to 3 for the point in an interstitial's life at which its pending action
 * runs.
 */
package com.mivorio.dev623844.app779579;

/**
 * When an interstitial's pending action runs: see InterstitialHelperBase.requestAd.
 */
public final class AdState
{
	public static final int IMMEDIATE = 0;
	public static final int ON_SHOW = 1;
	public static final int ON_FINISH = 2;
	public static final int ON_FINISH_OR_FAIL = 3;
}
