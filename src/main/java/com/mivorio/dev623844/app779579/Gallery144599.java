/*
 * Shows a grid of photo thumbnails taken from the app's assets and opens a detail screen when one
 * is tapped. A long press gives a context menu to set the photo as wallpaper or to share it. For
 * wallpaper, onContextItemSelected checks the storage write permission. It may ask for it, and
 * onRequestPermissionsResult then resumes with pendingItemId. setAsWallpaper either streams the
 * asset straight into WallpaperManager, or copies it to the public Pictures folder, registers it
 * with MediaStore and opens a "set as" chooser. The wallpaperPending flag is shared with
 * WallpaperReceiver, which shows a success toast only for a wallpaper change this activity
 * started.
 */
package com.mivorio.dev623844.app779579;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class for displaying the photo album index page
 */

public class Gallery144599 extends MivorioActivity implements ItemClickListener
{
	/**
	 * Static, so the static nested PhotoViewHolder can read it when deciding whether to register a
	 * context menu and add the wallpaper entry.
	 */
	private static boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();
	/**
	 * Static share switch, read by PhotoViewHolder for the context menu and by
	 * onContextItemSelected for group 3.
	 */
	private static boolean shareEnabled = true;

	/**
	 * Shared by every instance of this activity; showStartupDialog passes it the key "none".
	 */
	private static MivorioActivity.DialogHelper helper = new MivorioActivity.DialogHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means no theme has been resolved yet; onCreate fills it from OptionsMenuHelper only in
	 * that case.
	 */
	int themeId = -1;
	private int selectedIndex = -1;
	/**
	 * Set to true just before WallpaperManager.setStream, so the ACTION_WALLPAPER_CHANGED
	 * broadcast that follows produces the success toast. It is reset on failure or once the toast
	 * is shown.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Square cell edge in pixels; onCreate computes it together with columnCount before the
	 * adapter is built.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a GridLayoutManager with spacing decoration; 0 and any other value select a single
	 * LinearLayoutManager list.
	 */
	private int layoutType = 1;

	/**
	 * Request code used by the rationale dialog's OK button; onRequestPermissionsResult acts on
	 * code 2.
	 */
	int permissionRequestCode;
	/**
	 * Item position saved before a permission request, so the wallpaper action can resume after
	 * the user grants access.
	 */
	private int pendingItemId;


	/**
	 * Builds the output name from the asset's last path segment. For wallpaper the base name
	 * becomes "wallpaper" and the asset's extension is kept, so "sunset.jpg" becomes
	 * "wallpaper.jpg", or "wallpaper1.jpg" if that file exists. It then copies the asset there and
	 * asks the media scanner to index the copy.
	 */
	private Uri copyAssetToPictures(int itemId, boolean asWallpaper)
	{
		File outFile = null;
		Uri outFileUri = null;
		String fileExt = null;
		String fileName = null;
		Uri fileUri = null;

		String assetFileName = getPhotoPath(itemId);
		if("" != assetFileName)
			{
			fileUri = Uri.parse(assetFileName);
			if(fileUri != null)
				{
				fileName = fileUri.getLastPathSegment();
				fileExt = fileName.substring(fileName.lastIndexOf("."));
				if(asWallpaper)
					{
					if(fileName == null || "".equals(fileName))
						{
						fileName = "wallpaper";
						fileExt = ".jpg";
						}
					else
						{
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
						}
					}
				else
					{
					if(fileName == null || "".equals(fileName))
						{
						fileName = "image";
						fileExt = ".jpg";
						}
					}

				File pictureFolder = null;
				// FROYO and later use the platform's public Pictures directory; older builds build
				// the same path by hand under the external storage root. Both paths end in the
				// same subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					{
					pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Military Wallpaper");
					}
				else
					{
					pictureFolder = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Military Wallpaper");
					}

				if(!pictureFolder.exists())
					{
					pictureFolder.mkdirs();
					}

				String pictureFolderName = pictureFolder.getAbsolutePath();

				String outFilePath = null;
				if(pictureFolderName != null)
					{
					outFilePath = uniqueFileUri(pictureFolderName, fileName, fileExt);
					}
				if(outFilePath != null)
					{
					outFileUri = Uri.parse(outFilePath);
					if(outFileUri != null)
						{
						outFile = new File(outFileUri.getPath());
						}
					}

				if(outFile != null)
					{
					try
						{
						copyAsset(this.getResources().getAssets().openFd(assetFileName), outFile);
						// The scan request lets MediaStore index the copy, which setAsWallpaper
						// later queries by file path.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outFileUri));
						}
					catch (IOException e)
						{
						e.printStackTrace();
						// Removes the partly written file so no broken image is left in the shared
						// folder.
						outFile.delete();
						final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
						}
					}
				}
			}
		// Returns null when no output location could be built. When the copy fails, the partial
		// file is deleted and the URI of the planned file is still returned, so setAsWallpaper finds
		// no file and offers nothing.
		return outFileUri;
		}

	private static String uniqueFileUri(String dirFullName, String fileName, String fileExt)
		{
		String testFileName = fileName+fileExt;
		File outFile = new File(dirFullName, testFileName);
		int count = 0;
		while(outFile.exists())
			{
			count++;
			testFileName = fileName + count + fileExt;
			outFile = new File(dirFullName, testFileName);
			}
		return "file://" + dirFullName + File.separator + testFileName;
		}

	/**
	 * Streams the asset into destFile in 8 KB chunks until read returns -1. Failures are printed
	 * and rethrown, so copyAssetToPictures can delete the target and show a toast.
	 */
	private static void copyAsset(AssetFileDescriptor src, File destFile) throws IOException
		{
		InputStream is = null;
		java.io.OutputStream os = null;
		try
			{
			is = new java.io.BufferedInputStream(src.createInputStream());
			os = new java.io.BufferedOutputStream(new java.io.FileOutputStream(destFile));
			final byte[] buff = new byte[8192];
			int len;
			while ((len = is.read(buff)) != -1)
				{
				os.write(buff, 0, len);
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
				if (is != null)
					{
					is.close();
					}
				if (os != null)
					{
					os.close();
					}
				}
			catch (IOException e)
				{
				e.printStackTrace();
				throw e;
				}
			}
		}

	/**
	 * Maps a position to an asset path by prefixing the gallery folder to the entry in
	 * photo_files. For example, entry "a.jpg" gives
	 * "Gallery144599/gallery_779579_623844_144599/a.jpg". The adapter shows photo_index_files, so
	 * the two arrays must list photos in the same order. An index past the array's end throws.
	 */
	private String getPhotoPath(int itemId)
		{
	    String returnValue = "";
		String[] photoArray = this.getResources().getStringArray(R.array.Gallery144599_photo_files);
		if(photoArray[itemId] != "")
			{
			String contentPath = "";

			contentPath += "Gallery144599/gallery_779579_623844_144599";
			returnValue = contentPath + "/" + photoArray[itemId];
			}
	    return returnValue;
	    }

	/**
	 * Works in two ways. Before GINGERBREAD with no SetAsHelper, it writes the asset stream
	 * directly as the wallpaper. Otherwise it copies the asset to shared storage, gets a
	 * MediaStore content URI for it and lets the user pick a "set as" app. Nothing happens when
	 * wallpaperEnabled is false.
	 */
	private void setAsWallpaper(final int itemId)
		{
		Uri wallpaperUri = null;

		if(wallpaperEnabled)
			{
			if((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !SetAsHelper.isSetAsAvailable())
				{
				// If we don't have a set as option, set the wallpaper directly from the asset image
				if(wallpaperEnabled)
					{
					String assetPath = getPhotoPath(itemId);
					if("" != assetPath)
						{
						InputStream stream = null;
						try
							{
							// Raised before setStream because the system's wallpaper-changed
							// broadcast is what WallpaperReceiver reacts to.
							wallpaperPending = true;
							stream = this.getResources().getAssets().open(assetPath);
							WallpaperManager wm =	WallpaperManager.getInstance(this);
							wm.setStream(stream);
							}
						catch (IOException e)
							{
							wallpaperPending = false;
							final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
							toast.show();
							}
						finally
							{
							closeQuietly(stream);
							}
						}
					}
				}
			else
				{
				// Otherwise offer the set as chooser

				if(wallpaperEnabled)
					{
					String assetPath = getPhotoPath(itemId);
					if("" != assetPath)
						{
						// The set as function requires a content uri, the asset resides in the APK and is not available to other apps.  So copy the file to external storage and use the content provide there to get a URI.
						Uri contentUri = copyAssetToPictures(itemId, wallpaperEnabled);
						String outFilePath = contentUri.getPath();
						File outFile = new File(outFilePath);
						String filePath = outFile.getAbsolutePath();
						// Looks for an existing MediaStore row whose DATA column equals the copy's
						// absolute path, and reuses its _ID to form a content URI.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);

						if (cursor != null && cursor.moveToFirst())
							{
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
							}
						else
							{
							// The scan request is asynchronous, so the row may not exist yet; if
							// the file is on disk, a row is inserted directly and its URI used.
							if (outFile.exists())
								{
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA, filePath);
								wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								}
							}
						if (cursor != null)
							{
							cursor.close();
							}
						if(wallpaperUri != null)
							{
							// ACTION_ATTACH_DATA with an image type is the system "set as" action;
							// the grant flags let the chosen app open the content URI.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(wallpaperUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							Intent helperIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							helperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try
								{
								startActivity(helperIntent);
								}
							catch (android.content.ActivityNotFoundException ex)
								{
								// If no app accepts the chooser, SetAsHelper's fallback runs when
								// available; otherwise the asset is streamed straight to
								// WallpaperManager, as on older devices.
								if(SetAsHelper.hasFallback())
									{
									SetAsHelper.launchFallback(this);
									}
								else
									{
							 		try
										{
										String fallbackAssetPath = getPhotoPath(itemId);
										if("" != fallbackAssetPath)
											{
											InputStream stream = null;
											try
												{
												wallpaperPending = true;
												stream = this.getResources().getAssets().open(fallbackAssetPath);
												WallpaperManager wm =	WallpaperManager.getInstance(this);
												wm.setStream(stream);
												}
											catch (IOException e)
												{
												wallpaperPending = false;
												final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
												toast.show();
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
				}
			}
		}

	/**
	 * Resolves the detail activity by class name and passes the tapped position as
	 * "index_position". CLEAR_TOP reuses an existing instance in the task. If the class can't be
	 * found, the tap does nothing.
	 */
	@Override
    public final void onItemClick(int position)
		{
		try
			{
			final Class<?> destinationClass = Class.forName("com.mivorio.dev623844.app779579.Gallery144599_Content");
			final Intent intent = new Intent(this, destinationClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
			}
		catch (ClassNotFoundException ex)
			{

			}
		}

	@Override
	protected final boolean showsOwnAds()
		{
		return false;
		}

	@Override
	public final String[] getActivityClasses()
		{
		return getResources().getStringArray(R.array.activity_000_classes);
		}

	@Override
	protected final String getActivityType()
		{
		return "Photo Index";
		}

	@Override
	protected final String getActivityTitle()
		{
		return getString(R.string.Gallery144599_activity_title);
		}

	@Override
	protected final boolean showStartupDialog()
		{
		return helper.show(this, "none");
		}

	@Override
	protected final void setContentLayout()
		{
		setContentView(R.layout.photo_index_main);
		}

	@Override
    public void onBackPressed()
		{
        super.onBackPressed();
		}

	/**
	 * The menu item id carries the adapter position and the group id picks the action: 1 is
	 * wallpaper, 3 is share, and 2 is consumed without action. Any other group, and item id -1, go
	 * to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
		{
		boolean returnValue = true;
        int itemId = item.getItemId();
        if (itemId != -1)
        	{
        	final int group = item.getGroupId();
	        switch(group)
				{
				case 1:
					if(wallpaperEnabled)
						{
						permissionRequestCode = 2;
						pendingItemId = itemId;
						// Copying to public Pictures needs WRITE_EXTERNAL_STORAGE, so the
						// wallpaper action waits until the permission is held.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
							{
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
								{
								String rationale = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
									{
									@Override
									public final void onClick(DialogInterface dialog, int which)
										{
										switch(which)
											{
											case DialogInterface.BUTTON_POSITIVE:
												{
												// Only OK starts the system request; Cancel leaves
												// pendingItemId set but nothing else happens.
												ActivityCompat.requestPermissions(Gallery144599.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												}
												break;
											default:
												break;
											}
										}
									};

								AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
								AlertDialog dialog = builder.create();
								dialog.show();

								}
							else
								{
								// The literal 2 matches permissionRequestCode and the case handled
								// in onRequestPermissionsResult.
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
								}
							}
						else
							{
							// Permission is already held, so the wallpaper is set at once without
							// going through the result callback.
							setAsWallpaper(itemId);
							}
						}
					break;
				case 2:
					break;
				case 3:
					if(shareEnabled)
						{
						Intent shareIntent = null;
						if(shareEnabled)
							{
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String shareImagePath = getPhotoPath(itemId);
							if("" != shareImagePath)
								{
								// Shares through a content URI on the app's FileAssetProvider
								// authority with the asset path appended, so the receiving app can
								// read the asset without a copy; the type is fixed to image/jpeg.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app779579.provider.FileAssetProvider/"+shareImagePath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
								}
							else
								{
								shareIntent = null;
								}
							}
						if(shareIntent != null)
							{
							startActivity(shareIntent);
							}
						}
					break;
				default:
					returnValue = super.onContextItemSelected(item);
				}
			}
        else
        	{
        	returnValue = super.onContextItemSelected(item);
			}
		return returnValue;
		}

	@Override
    public void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
        if(themeId == -1)
            {
            themeId = OptionsMenuHelper.getThemeId(this);
            }
        resetBackground();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
			{
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The cell size starts as a third of the shorter screen side, columns are rounded up,
			// and the size is recomputed to fill the width. For example, a 1000x1800 screen gives
			// min(333, 600)=333 and 1000/333=3 columns. Since 3 < 3.003 that becomes 4 columns,
			// and the size becomes 1000/4=250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;

			if(columnCount < (double)display.getWidth() / thumbnailSize)
				{
				columnCount += 1;
				}
			thumbnailSize = display.getWidth() / columnCount;
			// Set the has fixed size flag to improve performance

			recyclerView.setHasFixedSize(true);

			// Define the layout of the content

			switch (layoutType)
				{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);

			if(layoutType == 1)
				{
				final float spacing = 4;
				// Spacing applies only to the grid layout; the list layout gets none.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, spacing));
				}

			recyclerView.setAdapter(adapter);
			}

		AdManager.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdPlacement.AdType.CONTENT);
        }

	@Override
    public boolean onCreateOptionsMenu(Menu menu)
        {
        return super.onCreateOptionsMenu(menu);
        }

	@Override
    public void onDestroy()
        {
        super.onDestroy();
    	// Pairs with the registerReceiver call in onCreate.
    	unregisterReceiver(wallpaperReceiver);
        }

	@Override
    public boolean onOptionsItemSelected(final MenuItem item)
    	{
    	return super.onOptionsItemSelected(item);
		}

	@Override
    protected void onPause()
        {
        super.onPause();
        }

	/**
	 * Only code 2 is handled here: the saved pendingItemId is used when the first result is
	 * granted, and a denial does nothing. Other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
		switch(requestCode)
			{
			case 2:
				{
				if(grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
					setAsWallpaper(pendingItemId);
					}
				break;
				}
			default:
				{
				super.onRequestPermissionsResult(requestCode,permissions,grantResults);
				}
			}
		}

	@Override
    protected void onResume()
        {
        super.onResume();
        }

	@Override
    protected void onStart()
        {
        super.onStart();
        }

	@Override
    protected void onStop()
        {
        super.onStop();
        }

	/**
	 * Shows the toast only while wallpaperPending is set, so wallpaper changes made outside this
	 * activity are ignored. It then clears the flag, so one change gives one toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
		{
		@Override public final void onReceive(Context context, Intent intent)
			{
			if(wallpaperPending)
				{
				final Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
	            wallpaperPending = false;
				}
			}
		}

    /**
     * Backs the grid with one cell per photo_index_files entry. It loads thumbnails through
     * BitmapCache and hands taps back to the activity through ItemClickListener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
		{
		private BitmapCache bitmapCache = null;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		String[] photoFiles;
		int photoArrayRes =	R.array.Gallery144599_photo_index_files;
		Resources resources;
		private ItemClickListener clickListener;

		public PhotoAdapter(final Context context, final int thumbnailSize, final ItemClickListener clickListener)
			{
			this.inflater = LayoutInflater.from(context);
			bitmapCache = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayRes);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
			}

		@Override
		public final int getItemCount()
			{
			return photoFiles.length;
			}

		// Bind the view holder to the array adapter
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
			{
			PhotoViewHolder entryHolder = (PhotoViewHolder) holder;
			if(entryHolder != null)
				{
				if(entryHolder.thumbnail != null)
					{
					// The view's tag records the requested path while a load may be pending. When
					// loadBitmap returns a drawable it is applied at once and the tag cleared.
					String photoPath = "Gallery144599/gallery_779579_623844_144599/" + photoFiles[position];
					ImageLoadTask loadTask = new ImageLoadTask(entryHolder.thumbnail, photoPath);
					entryHolder.thumbnail.setTag(photoPath);
					BitmapDrawable cachedDrawable = bitmapCache.loadBitmap(photoPath,loadTask);
					if(cachedDrawable != null)
						{
						entryHolder.thumbnail.setImageDrawable(cachedDrawable);
						entryHolder.thumbnail.setTag(null);
						}
					}
				}
			}

		// Create a new view holder instance.
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
			}

		/**
		 * Makes each cell's thumbnail a square of the given size and forwards taps. It registers
		 * the context menu only when wallpaper or sharing is enabled.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
			{
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, final ItemClickListener clickListener)
				{
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				if(wallpaperEnabled || shareEnabled)
					{
					itemView.setOnCreateContextMenuListener(this);
					}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null)
					{
					LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(gridParams);
					}
				}

			@Override public final void onClick(final View v)
				{
				if(clickListener != null)
					{
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is
					// being removed; the value is passed on unchanged.
					final int position = getAdapterPosition();
					clickListener.onItemClick(position);
					}
				}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
				{
				final int entryPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if(wallpaperEnabled)
					{
					// Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
					// carries the position used there to find the asset.
					menu.add(1, entryPosition, 0, R.string.photo_context_menu_wallpaper);
					}

				if(shareEnabled)
					{
					menu.add(3, entryPosition, 0, R.string.photo_context_menu_share);
					}
				}
			}
		}


}
