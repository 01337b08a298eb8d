/*
 * Holds a single playback state, Paused, as an enum that receivers can compare against.
 */
package com.mivorio.dev623844.app779579;

/**
 * Only the playback states that InterstitialHelperBase.AudioServiceReceiver reads; this app plays
 * no audio.
 */
public final class AudioService
{
	public enum PlaybackState
	{
		Paused
	}
}
