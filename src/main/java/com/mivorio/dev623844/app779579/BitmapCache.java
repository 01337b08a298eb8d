/*
 * A process-wide singleton around an LruCache whose budget is counted in bytes: sizeOf charges
 * each entry its bitmap's byte count. loadBitmap either returns a hit or starts the given
 * ImageLoadTask, which stores its result back through put.
 */
package com.mivorio.dev623844.app779579;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's cache of decoded thumbnails, keyed by asset path and sized to an eighth of the heap.
 */
public final class BitmapCache
{
	private static BitmapCache instance;
	private final LruCache<String, BitmapDrawable> cache;

	private BitmapCache()
	{
		// The budget is an eighth of the VM's maximum heap; for example, 256 MB gives 32 MB, and
		// above that the least recently used thumbnails are evicted.
		cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8))
			{
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable)
				{
				return drawable.getBitmap().getByteCount();
				}
			};
	}

	public static synchronized BitmapCache getInstance(Context context)
	{
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the path; otherwise starts the task, which decodes and
	 * caches it, and returns null.
	 */
	public BitmapDrawable loadBitmap(String path, ImageLoadTask task)
	{
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable)
	{
		cache.put(path, drawable);
	}
}
