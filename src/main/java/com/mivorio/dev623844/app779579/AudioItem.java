/*
 * An empty Parcelable: describeContents reports no special objects and writeToParcel writes
 * nothing, so a parcelled item takes no bytes.
 */
package com.mivorio.dev623844.app779579;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paused item that InterstitialHelperBase.AudioServiceReceiver records; this app plays no
 * audio, so it carries nothing.
 */
public final class AudioItem implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}
}
