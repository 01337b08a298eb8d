/*
 * An AsyncTask that opens an asset, decodes it on a pool thread, stores the drawable in the shared
 * BitmapCache and then sets it on the view on the main thread. The view is held weakly, so the
 * views of a finished screen can be collected while a decode is still running.
 */
package com.mivorio.dev623844.app779579;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread into the BitmapCache, then shows it on the view if
 * the view's tag still names that path (a recycled view may wait for another one by then).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final WeakReference<ImageView> viewRef;
	private final String path;
	private final Resources resources;
	private final BitmapCache cache;

	public ImageLoadTask(ImageView view, String path)
	{
		this.viewRef = new WeakReference<ImageView>(view);
		this.path = path;
		// Resources and the cache are taken here, on the calling thread, so doInBackground never
		// touches the view.
		this.resources = view.getResources();
		this.cache = BitmapCache.getInstance(view.getContext());
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		Bitmap bitmap = null;
		try {
			InputStream stream = resources.getAssets().open(path);
			try {
				bitmap = BitmapFactory.decodeStream(stream);
			}
			finally {
				stream.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// A failed open or an undecodable stream gives null, which is neither cached nor shown.
		if (bitmap == null) {
			return null;
		}
		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
		cache.put(path, drawable);
		return drawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable)
	{
		ImageView view = viewRef.get();
		if ((drawable != null) && (view != null) && path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// Clearing the tag means a later task for the same path finds no match and leaves the
			// view alone.
			view.setTag(null);
		}
	}
}
