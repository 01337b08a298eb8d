/*
 * Shows a set of bundled photos in a swipeable pager and lets the user share the current photo or
 * set it as wallpaper. The adapter builds each page from three parallel string-array resources
 * (file names, titles, captions) indexed by page position, and keeps weak references to live pages
 * so caption changes can reach them. Setting a wallpaper runs in order: storage permission, copy
 * of the asset into the public pictures folder, a MediaStore lookup or insert, then an attach-data
 * chooser, with WallpaperManager as the last resort. The captionsShown flag is shared by all pages
 * and survives recreation through the saved instance state.
 */
package com.mivorio.dev623844.app779579;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery144599_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Toasts success only for wallpaper changes this activity started through WallpaperManager.
	 * The pending flag filters out changes made elsewhere, and clearing it stops a later change
	 * from toasting again.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Gallery144599_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery144599_Content.this.wallpaperPending = false;
			}
		}
	}
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * Maps a position to the fragment last instantiated there. The references are weak so the
		 * map does not keep destroyed pages alive. The captions toggle reads this map to update
		 * off-screen pages.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// The reference is cleared but the entry stays, so later lookups see a reference whose
			// get() returns null.
			WeakReference<Fragment> ref = fragmentRefs.get(position);

			if (ref != null) {
				ref.clear();
			}
		}

		public final int getCount()
		{
			// The file-name array sets the page count, so the title and caption arrays must be at
			// least as long, because getItem indexes all three by the same position.
			return Gallery144599_Content.this.getResources().getStringArray(R.array.Gallery144599_photo_files).length;
		}

		public final Fragment getItem(int position) {
			PhotoViewerFragment page = null;
			Resources res = Gallery144599_Content.this.getResources();
			if (res != null) {
				String[] fileNames = res.getStringArray(R.array.Gallery144599_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery144599_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery144599_photo_captions);
				if ((fileNames != null) && (titles != null) && (captions != null)) {
					// Each page gets the asset folder prefix plus its file name, the current
					// caption state as its starting visibility, and the activity's shared bitmap
					// cache. That cache must already be set in onCreate.
					page = PhotoViewerFragment.newInstance("Gallery144599/gallery_779579_623844_144599/" + fileNames[position], titles[position], captions[position], Gallery144599_Content.this.captionsShown, bitmapCache);
				}
			}
			return page;
		}

		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass may hand back a fragment that the FragmentManager already holds
			// rather than a new one. Either way, its weak reference replaces the previous one for
			// this position.
			Object obj = super.instantiateItem(container, position);

			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)obj;

				WeakReference<Fragment> ref = this.fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				this.fragmentRefs.put(position, new WeakReference<>(fragment));
			}
			return obj;
		}
	}

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * Only set here in this class.
	 */
	int lastPosition = -1;

	/**
	 * When true, onCreate jumps to the page given by the launching intent's index_position extra.
	 */
	private boolean restorePosition = true;

	/**
	 * Read once when the activity is constructed. It gates both menus and setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsAllowed = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private boolean wallpaperPending = false;
	/**
	 * This is the default before onCreate overrides it from saved state.
	 */
	private boolean captionsShown = this.captionsAllowed;
	/**
	 * Assigned in onCreate before the adapter is created, so every page receives the same cache
	 * instance.
	 */
	private BitmapCache bitmapCache = null;
	/**
	 * Static, so one helper is shared by all instances of this activity.
	 */
	private static DialogHelper helper = new DialogHelper();

	// Copies the photo asset into the public pictures folder and returns the file URI of the copy.
	private Uri exportPhotoUri(int index, boolean toWallpaper) {
		String assetPath = getPhotoAssetPath(index);
		Uri result;
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				File exportFile = null;
				String assetName = assetUri.getLastPathSegment();
				// The extension keeps its dot: for an asset path ending in photo.png it is .png.
				String extension = assetName.substring(assetName.lastIndexOf("."));
				String filenameBase;
				// Wallpaper copies are always named wallpaper plus the extension. Repeated exports
				// become wallpaper1.png, wallpaper2.png and so on through uniqueFileUri.
				if (toWallpaper) {
					if ((assetName == null) || ("".equals(assetName))) {
						filenameBase = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = assetName.substring(assetName.lastIndexOf("."));
						filenameBase = "wallpaper";
					}
				} else {
					if ((assetName == null) || ("".equals(assetName))) {
						filenameBase = "image";
						extension = ".jpg";
					} else {
						filenameBase = assetName;
					}
				}
				File exportDir;
				// From Froyo on, the public Pictures directory comes from the platform. Older
				// builds assemble the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Military Wallpaper");
				}
				else {
					exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Military Wallpaper");
				}
				if (!exportDir.exists()) {
					exportDir.mkdirs();
				}
				String absPath = exportDir.getAbsolutePath();
				String exportUri = null;
				if (absPath != null) {
					exportUri = uniqueFileUri(absPath, filenameBase, extension);
				}

				if (exportUri != null) {
					result = Uri.parse(exportUri);
					if (result != null) {
						// exportFile stays null unless a URI was built, and no copy is attempted
						// without one.
						exportFile = new File(result.getPath());
					}
				}
				else {
					result = null;
				}
				if (exportFile != null) {
					try {
						// AssetManager.openFd works only for assets stored uncompressed in the
						// package. Otherwise it throws, and the catch below handles the error.
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyStream(afd, exportFile);
						// The scan broadcast lets MediaStore index the copy, which setAsWallpaper
						// then looks up by path. A failed copy is deleted, so setAsWallpaper finds
						// no file and offers nothing.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					}
					catch (IOException e) {
						// On failure the method still returns the URI, but the copy has been
						// deleted.
						e.printStackTrace();
						exportFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}
			} else result = null;
		}
		else result = null;

		return result;
	}

	// Appends a counter to the base name until no file of that name exists.
	private static String uniqueFileUri(String directory, String baseName, String extension) {
		String displayName = baseName + extension;
		File file = new File(directory, displayName);
		int index = 0;
		while (file.exists()) {
			index++;
			displayName = baseName + index + extension;
			file = new File(directory, displayName);
		}
		return "file://" + directory + File.separator + displayName;
	}

	private void setFragmentCaptions(int position, boolean enabled, boolean animate) {
		// Positions outside the adapter are ignored. For example, onPageScrolled passes position +
		// 1 on the last page, which equals the count.
		if ((position < 0) || (position >= this.pagerAdapter.getCount()))
			return;
		// Going through instantiateItem rather than fragmentRefs returns the fragment held for
		// this position or creates one, and it refreshes that position's weak reference.
		PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
		if (fragment != null)
			fragment.setCaptionsVisible(enabled, animate);
	}

	private static void copyStream(AssetFileDescriptor source, File destFile)
			throws IOException
	{
		BufferedOutputStream outputStream = null;
		BufferedInputStream inputStream = null;
		try
		{
			// Copies in 8 KB chunks until read returns -1. Any IOException is printed and rethrown
			// to exportPhotoUri, whose catch deletes the file.
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(source.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			while (true)
			{
				int length = inputStream.read(buffer);
				if (length == -1)
				{
					inputStream.close();
					outputStream.close();
					return;
				}
				outputStream.write(buffer, 0, length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns a chooser wrapping ACTION_SEND, or null when sharing is disabled or the position has
	 * no asset path.
	 */
	private Intent createShareIntent(int position) {
		Intent intent = null;
		if (this.shareEnabled) {
			if (this.shareEnabled) {
				intent = new Intent(Intent.ACTION_SEND);
				// The MIME type is fixed to JPEG whatever the asset's extension.
				intent.setType("image/jpeg");

				String assetPath = getPhotoAssetPath(position);
				if (assetPath != "") {
					// The URI path is the asset path itself, placed under the app's
					// FileAssetProvider authority.
					Uri uri = Uri.parse("content://com.mivorio.dev623844.app779579.provider.FileAssetProvider/" + assetPath);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				else {
					intent = null;
				}

			}
			if (intent != null)
				intent = Intent.createChooser(intent, getString(R.string.share_using));
		}
		return intent;
	}

	/**
	 * Returns an empty string for positions outside the file-name array, for example -1 or the
	 * array length.
	 */
	private String getPhotoAssetPath(int position) {
		Resources resources = getResources();
		String[] fileNames = resources.getStringArray(R.array.Gallery144599_photo_files);
		String assetPath = "";
		if ((position >= 0) && (position < fileNames.length) && (fileNames[position] != "")) {
			assetPath = "Gallery144599/gallery_779579_623844_144599/" + fileNames[position];
		}
		return assetPath;
	}

	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			String assetPath;
			// From Gingerbread on, or when SetAsHelper reports set-as support, the photo is
			// exported and offered to other apps. Otherwise the asset is streamed straight into
			// WallpaperManager in the else branch.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (SetAsHelper.isSetAsAvailable())) {
				if (wallpaperEnabled) {
					assetPath = getPhotoAssetPath(position);
					if (assetPath != "") {
						// wallpaperEnabled is true on this path, so the export is named as a
						// wallpaper copy.
						Uri exportedUri = exportPhotoUri(position, this.wallpaperEnabled);
						Uri wallpaperUri = null;
						File exportedFile = new File(exportedUri.getPath());
						String exportedPath = exportedFile.getAbsolutePath();
						// Looks up the MediaStore row whose DATA column equals the exported file's
						// absolute path, so that the chooser gets a content URI rather than a file
						// URI.
						Cursor cursor = this.getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[] {exportedPath}, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
							wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (exportedFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, exportedPath);
							wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (wallpaperUri != null) {
							String mimeType = "image/*";

							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(wallpaperUri, mimeType);
							intent.putExtra("mimeType", mimeType);
							// The grant flags let the chosen app read the content URI. NEW_TASK on
							// the chooser starts it in its own task.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooser);
							}
							catch (ActivityNotFoundException ex) {
								// When no activity handles the chooser, the SetAsHelper fallback
								// is tried first. Only if there is none is the asset streamed into
								// WallpaperManager.
								if (SetAsHelper.hasFallback()) {
									SetAsHelper.launchFallback(this);
								} else {
									try {
										assetPath = getPhotoAssetPath(position);
										if (assetPath != "") {
											InputStream stream = null;
											try
											{
												// The flag is raised before setStream so the
												// wallpaper-changed broadcast produces the success
												// toast, and it is lowered again if opening or
												// setting the stream fails.
												this.wallpaperPending = true;
												stream = getResources().getAssets().open(assetPath);
												WallpaperManager manager = WallpaperManager.getInstance(this);
												manager.setStream(stream);
											}
											catch (IOException e)
											{
												this.wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
											finally
											{
												closeQuietly(stream);
											}
										}

									}
									catch (NullPointerException e)
									{
									}
								}
							}
						}
					}
				}
			} else {
				assetPath = getPhotoAssetPath(position);
				if (assetPath != "") {
					InputStream stream = null;
					try
					{
						// Same direct path as the fallback above: the pending flag marks this
						// change for the receiver, and a failure resets it and toasts.
						this.wallpaperPending = true;
						stream = getResources().getAssets().open(assetPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(stream);
					}
					catch (IOException e)
					{
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					finally
					{
						closeQuietly(stream);
					}
				}

			}
		}

	}

	private int storagePermissionRequestCode;
	/**
	 * Request code 2 must match the case in onRequestPermissionsResult, which continues to
	 * setAsWallpaper once the permission is granted. If the permission is already held, it goes
	 * straight there for the current page.
	 */
	private void requestStoragePermission() {
		storagePermissionRequestCode = 2;
		int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// When the platform asks for a rationale, a dialog explains the request first. Only
			// its OK button triggers the request, and Cancel does nothing.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery144599_Content.this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										storagePermissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
							default:
								break;
						}
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
			} else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Group ids match onCreateContextMenu: group 1 is wallpaper and group 3 is share. Group 2 is
	 * consumed with no action, and other groups go to the superclass.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		int position = pager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (this.wallpaperEnabled) {
						requestStoragePermission();
					}
					break;
				case 2:
					break;
				case 3:
					if (this.shareEnabled) {
						Intent intent = createShareIntent(position);
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		}
		else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initActivity();

		if (savedInstanceState != null)
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		else {
			this.captionsShown = this.captionsAllowed;
		}
		// The cache must be set before the adapter is attached, because getItem passes it to every
		// page.
		bitmapCache = BitmapCache.getInstance(this);
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(this.wallpaperReceiver, wallpaperFilter);

		this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		this.pager = findViewById(R.id.pager);

		// A 16 dp gap between pages.
		this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));

		this.pager.setAdapter(this.pagerAdapter);

		// The activity itself receives page events, which keep caption visibility in step while
		// swiping.
		this.pager.setOnPageChangeListener(this);

		if (this.restorePosition) {
			int restoreIndex = -1;
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				restoreIndex = extras.getInt("index_position", -1);
			}

			if (restoreIndex != -1)
				this.pager.setCurrentItem(restoreIndex, false);
		}
		AdManager.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdPlacement.AdType.CONTENT);
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled) {
			// The group id tells onContextItemSelected which action was picked. The item id is
			// always 0.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (this.shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items that the inflated menu defines are removed when their feature is off, while
			// the share item is added in code only when sharing is on.
			if (!this.captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (this.shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.captions:
				// The current page animates its caption change. Other live pages are updated
				// without animation through their weak references, and collected ones are skipped.
				this.captionsShown = (!this.captionsShown);
				int currentItem = pager.getCurrentItem();
				setFragmentCaptions(currentItem, this.captionsShown, true);

				int count = this.pagerAdapter.getCount();
				for (int i = 0; i < count; i++) {
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					PhotoViewerFragment fragment = ref != null ? (PhotoViewerFragment)ref.get() : null;
					if ((i == currentItem) || (fragment == null)) continue;
					fragment.setCaptionsVisible(this.captionsShown, false);
				}
				break;
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				break;
			case R.id.set_as_wallpaper:
				requestStoragePermission();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					setAsWallpaper(pager.getCurrentItem());

				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Uses the same CaptionState key and default as onCreate and onSaveInstanceState.
		if (savedInstanceState != null)
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume()
	{
		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null)
			outState.putBoolean("CaptionState", this.captionsShown);
	}

	protected void onStart()
	{
		super.onStart();
	}

	protected void onStop()
	{
		super.onStop();
	}

	public final void onPageScrollStateChanged(int state) {

	}

	/**
	 * During a swipe, both the page at position and the one after it can be visible, so both get
	 * the current caption state without animation.
	 */
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		setFragmentCaptions(position, this.captionsShown, false);
		setFragmentCaptions(position + 1, this.captionsShown, false);
	}

	public final void onPageSelected(int position)
	{
		this.pager.currentPhotoView = null;
		// Applies the shared caption state to the newly selected page.
		setFragmentCaptions(position, this.captionsShown, false);
	}

	@Override
	protected final boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected final boolean showStartupDialog() {
		return helper.show(this, "none");
	}

	@Override
	protected final int getThemeStyle() {
		// Unpinned detail styles are swapped for their pinned counterparts. Any other style passes
		// through unchanged.
		int id = super.getThemeStyle();
		if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			id = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
			id = R.style.DetailOverrides_PinnedNoImage;
		}
		return id;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery144599_activity_title);
	}



}
