/*
 * A ViewPager that also keeps a package-visible reference to the view of the photo now shown, for
 * the pager screen to manage.
 */
package com.mivorio.dev623844.app779579;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager; the pager screen clears currentPhotoView when another page is selected.
 */
public class PhotoViewPager extends ViewPager
{
	View currentPhotoView;

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
