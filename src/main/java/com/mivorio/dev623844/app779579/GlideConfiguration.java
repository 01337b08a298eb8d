package com.mivorio.dev623844.app779579;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
	public final void a(GlideBuilder builder)
	{
		// Decodes images as ARGB_8888, so full colour depth costs more memory.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
