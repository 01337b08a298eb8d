/*
 * Checks the index screen from the launcher entry. It covers grid columns, spacing and cached
 * thumbnails, and a tap opening the pager at that position. It also covers sharing through the
 * asset provider and the wallpaper path: the storage permission, the copy into Pictures, the
 * set-as chooser and, with no set-as app, a direct wallpaper set. Helpers compare colours per
 * channel and read assets for byte-for-byte checks.
 */
package com.mivorio.dev623844.app779579;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The index screen's jobs, from the launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexScreenTest
{
	/**
	 * The asset folder of the three photos; provider URIs and copies are checked against files
	 * under it.
	 */
	static final String ASSETS = "Gallery144599/gallery_779579_623844_144599/";

	@Test
	public void gridShowsEachThumbnailDecodedOnceIntoTheCache() throws Exception
	{
		Activity activity = AppDriver.launch();
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		// 320 x 470 dp: min(106, 156) = 106 gives 3.02 columns, rounded up to 4 of 80 px.
		assertEquals(4, ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
		assertEquals(3, grid.getChildCount());
		// The expected centre colours of the three photos, red, green and blue, compared per
		// channel within a tolerance.
		int[] colours = { 0xFFD02020, 0xFF20A030, 0xFF2040D0 };
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = (ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			Bitmap bitmap = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap();
			assertClose(colours[i], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		}
		Rect spacing = new Rect();
		grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(0), spacing);
		// Half of a 4 px spacing on each side, so adjacent cells are 4 px apart.
		assertEquals(new Rect(2, 2, 2, 2), spacing);

		// A second bind of a path is served from the cache at once.
		RecyclerView.Adapter adapter = grid.getAdapter();
		// The test expects a null tag and the very drawable shown in cell 2, which holds only if
		// binding found the path in the cache that the launch filled.
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
		adapter.onBindViewHolder(holder, 2);
		ImageView rebound = (ImageView)holder.itemView.findViewById(R.id.thumbnail);
		assertNull(rebound.getTag());
		// Drawables do not override equals, so this checks that both views hold the same cached
		// instance.
		assertEquals(((ImageView)grid.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable(), rebound.getDrawable());
	}

	@Test
	public void tapOpensThePagerAtThatPhoto() throws Exception
	{
		Activity activity = AppDriver.launch();
		((RecyclerView)activity.findViewById(R.id.recycler)).getChildAt(2).performClick();
		// getNextStartedActivity returns the intent that startActivity recorded, without starting
		// it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery144599_Content.class.getName(), started.getComponent().getClassName());
		// The -1 default makes a missing index_position extra fail.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareHandsOnTheAssetThroughTheProvider() throws Exception
	{
		Activity activity = AppDriver.launch();
		AppDriver.chooseFromContextMenu(((RecyclerView)activity.findViewById(R.id.recycler)).getChildAt(1), "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The share is wrapped in a chooser, so the ACTION_SEND intent is the chooser's
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev623844.app779579.provider.FileAssetProvider/" + ASSETS + "photo_02.jpg", stream.toString());
		// Reading the URI goes through FileAssetProvider.openAssetFile and must give the asset's
		// exact bytes.
		assertArrayEquals(readAsset("photo_02.jpg"), read(activity.getContentResolver().openInputStream(stream)));
		try {
			// Appending a name makes a path with no asset behind it, which must end in
			// FileNotFoundException.
			activity.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
			fail("no asset, no stream");
		}
		catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void wallpaperAsksForStorageFirst() throws Exception
	{
		Activity activity = AppDriver.launch();
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		AppDriver.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// Request code 2 is the one later passed to onRequestPermissionsResult.
		assertEquals(2, asked.requestCode);

		// When a rationale is due, its dialog comes first and only its positive button asks.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		AppDriver.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
		// While the rationale dialog is up, no new request has been made: the last request is
		// still the earlier object.
		assertSame(asked, shadowOf(activity).getLastRequestedPermission());
		rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click before the new request is checked.
		AppDriver.idle();
		assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

		// Denied: nothing happens.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void grantedWallpaperCopiesThePhotoAndOffersSetAs() throws Exception
	{
		// Granting before launch lets the menu choice skip the request and copy at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity activity = AppDriver.launch();
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Military Wallpaper");
		// Choosing twice shows that a second copy gets a new name instead of overwriting the
		// first.
		for (String name : new String[] { "wallpaper.jpg", "wallpaper1.jpg" }) {
			AppDriver.chooseFromContextMenu(grid.getChildAt(2), "Set as wallpaper");
			assertArrayEquals(readAsset("photo_03.jpg"), Files.readAllBytes(new File(folder, name).toPath()));
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			assertEquals("image/*", attach.getType());
			// The copy is inserted in MediaStore by its path, and the chooser carries that row.
			java.util.List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
			ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
			assertEquals(new File(folder, name).getAbsolutePath(), insert.getContentValues().getAsString("_data"));
			// The attach data is a row under the inserted content URI, so its string starts with
			// that URI and a slash.
			assertTrue(attach.getData().toString().startsWith(insert.getUri().toString() + "/"));
			// Masking with 3 keeps the read and write grant flags, values 1 and 2, and ignores any
			// other flags the intent carries.
			assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags() & 3);
		}
	}

	@Test
	public void withNoSetAsAppTheWallpaperIsSetFromTheAsset() throws Exception
	{
		Activity activity = AppDriver.launch();
		AppDriver.chooseFromContextMenu(((RecyclerView)activity.findViewById(R.id.recycler)).getChildAt(1), "Set as wallpaper");
		// checkActivities makes a start fail when no activity resolves the intent, so the set-as
		// chooser finds no taker and the screen sets the wallpaper itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The grant and its result are delivered by hand, as the system would deliver them after
		// the request.
		activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The second photo's centre is green, which shows that the system wallpaper came from that
		// asset.
		assertClose(0xFF20A030, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
		assertWallpaperToastOnce(activity);
	}

	/** The wallpaper-changed broadcast after a set shows the toast; a later one shows nothing. */
	static void assertWallpaperToastOnce(Activity activity)
	{
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		AppDriver.idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		AppDriver.idle();
		// A count that stays at 1 after the second broadcast shows the toast follows only the
		// first change after a set.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	static void assertClose(int expected, int actual)
	{
		// Checks blue, green and red at shifts 0, 8 and 16, each within 23, and skips alpha; for
		// example, 0xFF22A233 passes against 0xFF20A030.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Integer.toHexString(actual), Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) < 24);
		}
	}

	static byte[] readAsset(String name) throws Exception
	{
		return read(RuntimeEnvironment.getApplication().getAssets().open(ASSETS + name));
	}

	static byte[] read(InputStream in) throws Exception
	{
		// try-with-resources closes the given stream after reading, so callers pass it in open.
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}
}
