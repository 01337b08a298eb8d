/*
 * Plain static ints shared by the whole process, read as the width and height bounds for bitmaps.
 */
package com.mivorio.dev623844.app779579;

/**
 * The largest bitmap that a hardware-accelerated canvas draws, recorded by
 * MaxTextureSizeLinearLayout; 0 until then.
 */
public final class TextureLimits
{
	public static int maxBitmapWidth;
	public static int maxBitmapHeight;
}
