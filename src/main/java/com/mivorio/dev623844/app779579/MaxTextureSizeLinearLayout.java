/*
 * A LinearLayout that reads the maximum bitmap size supported by its hardware-accelerated canvas
 * and stores it in TextureLimits for other code to read.
 */
package com.mivorio.dev623844.app779579;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A LinearLayout skips onDraw by default, so drawing is turned on here to get the one
		// measuring draw.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	// Records the canvas's maximum bitmap size on the first draw, then stops drawing.
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only hardware-accelerated canvases on Ice Cream Sandwich or later are measured.
		// Otherwise the limits are left as they were, and drawing is switched off either way.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && canvas.isHardwareAccelerated()) {
			TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		}
		setWillNotDraw(true);
	}
}
