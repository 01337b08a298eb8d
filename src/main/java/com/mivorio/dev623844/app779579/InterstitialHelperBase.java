/*
 * Base class for interstitial ad helpers that run a caller's action before, after or instead of an
 * ad, as decided by the state that getAdState reports. requestAd stores the action. The subclass
 * callbacks onAdFinished and onAdFailed run it when the state calls for it, and every path reports
 * back to AdManager.interstitialDone. runPendingAction clears the action after running it, so one
 * request runs it at most once.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	private Runnable pendingAction;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static AudioItem pendingAudio;
	static boolean audioWasPaused;
	boolean adsEnabled = true;

	private void runPendingAction() {
		if (this.pendingAction != null) {
			this.pendingAction.run();
			this.pendingAction = null;
		}
	}

	/**
	 * With IMMEDIATE the action runs at once. It also runs now if no ad is ready or the state is
	 * ON_SHOW. Otherwise it waits for the finish or fail callback. The return value tells the
	 * caller whether an ad is ready.
	 */
	public final boolean requestAd(Runnable action) {
		this.pendingAction = action;
		if (getAdState() == AdState.IMMEDIATE) {
			runPendingAction();
			AdManager.interstitialDone();
		}
		boolean adReady = isAdReady();
		if ((!adReady) || (getAdState() == AdState.ON_SHOW)) {
			runPendingAction();
			AdManager.interstitialDone();
		}
		return adReady;
	}

	protected final void onAdFinished() {
		if ((getAdState() == AdState.ON_FINISH) || (getAdState() == AdState.ON_FINISH_OR_FAIL)) {
			runPendingAction();
		}
		AdManager.interstitialDone();
	}

	protected final void onAdFailed() {
		// A failure runs the action only under ON_FINISH_OR_FAIL. Under ON_FINISH the action stays
		// stored.
		if (getAdState() == AdState.ON_FINISH_OR_FAIL) {
			runPendingAction();
		}
		AdManager.interstitialDone();
	}

	protected abstract int getAdState();

	protected abstract boolean isAdLoaded();

	protected abstract boolean isAdReady();

	protected abstract void loadAd();

	protected void onAdDismissed() {
	}

	protected abstract boolean showAd(Activity activity);

	public static class AudioServiceReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && ("".equals(intent.getAction()))) {
				String stateDescr = intent.getStringExtra("");
				switch (AudioService.PlaybackState.valueOf(stateDescr))
				{
					case Paused:
						// Stores the intent's parcelable as pendingAudio only while audioWasPaused
						// is set, then clears the flag so the next Paused state does not overwrite
						// it.
						if (InterstitialHelperBase.audioWasPaused) {
							InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
							InterstitialHelperBase.audioWasPaused = false;
						}
						break;
					default:
						break;
				}

			}
		}
	}
}
