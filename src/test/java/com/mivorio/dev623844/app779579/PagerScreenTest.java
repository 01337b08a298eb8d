/*
 * Opens the pager screen as the app does: it taps a thumbnail on a launched index and builds the
 * intent that the tap started. It then checks page contents, the captions toggle across pages and
 * recreation, share and wallpaper from both menus, the theme, and the Up and Back paths. Pages are
 * reached through the adapter's fragment references, and shownText reads a hidden text view as
 * null.
 */
package com.mivorio.dev623844.app779579;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RenderNode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The pager screen's jobs, reached by a tap on a thumbnail as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerScreenTest
{
	/** Taps the thumbnail and builds the activity that the tap starts. */
	static ActivityController<Gallery144599_Content> openPager(int thumbnail) throws Exception
	{
		android.app.Activity index = AppDriver.launch();
		((android.support.v7.widget.RecyclerView)index.findViewById(R.id.recycler)).getChildAt(thumbnail).performClick();
		Intent intent = shadowOf(index).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Gallery144599_Content> type = (Class<Gallery144599_Content>)Class.forName(intent.getComponent().getClassName());
		// setup runs the lifecycle up to visible; the idle then lets the pager's fragments create
		// their views.
		ActivityController<Gallery144599_Content> controller = Robolectric.buildActivity(type, intent).setup();
		AppDriver.idle();
		return controller;
	}

	static View page(Gallery144599_Content pager, int position)
	{
		// Follows the adapter's stored reference for that position to the fragment and returns its
		// view.
		return pager.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	static String shownText(View page, int id)
	{
		TextView view = (TextView)page.findViewById(id);
		// Gives null for a hidden view, so one assert checks both the text and the visibility.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void pagesShowPhotoTitleAndCaption() throws Exception
	{
		Gallery144599_Content pager = openPager(1).get();
		assertEquals(1, pager.pager.getCurrentItem());
		View page = page(pager, 1);
		assertEquals("Green circle", shownText(page, R.id.title));
		assertEquals("A green circle on white.", shownText(page, R.id.caption));
		ImageView photo = (ImageView)page.findViewById(R.id.photo);
		AppDriver.waitFor(() -> photo.getDrawable() != null);
		Drawable shown = photo.getDrawable();
		// Glide may wrap the result in a cross-fade TransitionDrawable whose layer 1 is the loaded
		// image.
		if (shown instanceof TransitionDrawable) {
			shown = ((TransitionDrawable)shown).getDrawable(1);
		}
		Bitmap bitmap = ((GlideBitmapDrawable)shown).getBitmap();
		// GlideConfiguration applies: Glide 3 alone decodes a JPEG as RGB_565.
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
		IndexScreenTest.assertClose(0xFF20A030, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

		// Moving to page 2 makes the pager create that fragment, whose view is checked next.
		pager.pager.setCurrentItem(2);
		AppDriver.idle();
		assertEquals("Blue triangle", shownText(page(pager, 2), R.id.title));

		// Without index_position the pager opens at the first page.
		Gallery144599_Content plain = Robolectric.buildActivity(Gallery144599_Content.class).setup().get();
		assertEquals(0, plain.pager.getCurrentItem());

		// The layout records the texture limits on its first hardware-accelerated draw.
		RenderNode node = new RenderNode("pager");
		node.setPosition(0, 0, 320, 470);
		((View)pager.pager.getParent()).draw(node.beginRecording());
		node.endRecording();
		assertTrue(TextureLimits.maxBitmapWidth > 0 && TextureLimits.maxBitmapHeight > 0);
	}

	@Test
	public void captionsToggleAcrossPagesAndRecreation() throws Exception
	{
		ActivityController<Gallery144599_Content> controller = openPager(0);
		Gallery144599_Content pager = controller.get();
		// Hides the captions, since pages start with them shown.
		shadowOf(pager).clickMenuItem(R.id.captions);
		View current = page(pager, 0);
		assertNull(shownText(current, R.id.title));
		assertNull(shownText(current, R.id.caption));
		assertNotNull("the current page fades", current.findViewById(R.id.title).getAnimation());
		// Page 1 exists because the pager keeps a neighbour of the current page alive, so it
		// changes without a fade.
		assertNull(shownText(page(pager, 1), R.id.caption));
		assertNull("other pages switch at once", page(pager, 1).findViewById(R.id.caption).getAnimation());

		// A page made later follows the state.
		pager.pager.setCurrentItem(2);
		AppDriver.idle();
		assertNull(shownText(page(pager, 2), R.id.title));

		// The state survives recreation; choosing again shows the captions.
		pager = controller.recreate().get();
		AppDriver.idle();
		assertNull(shownText(page(pager, pager.pager.getCurrentItem()), R.id.title));
		shadowOf(pager).clickMenuItem(R.id.captions);
		// After the second toggle, captions show again on page 2 and page 1, though neither is the
		// page being faded.
		assertEquals("Blue triangle", shownText(page(pager, 2), R.id.title));
		assertEquals("A green circle on white.", shownText(page(pager, 1), R.id.caption));
	}

	@Test
	public void optionsAndContextMenusActOnTheCurrentPhoto() throws Exception
	{
		Gallery144599_Content pager = openPager(2).get();
		Menu menu = shadowOf(pager).getOptionsMenu();
		MenuItem share = menu.findItem(R.id.share);
		// Share sits in the options menu with an icon, beside set as wallpaper and the captions
		// toggle.
		assertEquals("Share", share.getTitle().toString());
		assertNotNull(share.getIcon());
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNotNull(menu.findItem(R.id.captions));

		AppDriver.chooseFromContextMenu(page(pager, 2).findViewById(R.id.photo), "Share");
		Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("content://com.mivorio.dev623844.app779579.provider.FileAssetProvider/" + IndexScreenTest.ASSETS + "photo_03.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		shadowOf(pager).clickMenuItem(R.id.share);
		// toUri(0) gives a string form of the intent, so the options-menu share must build the
		// same ACTION_SEND as the context menu.
		assertEquals(send.toUri(0), ((Intent)shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).toUri(0));

		// Set as wallpaper asks for storage, through the rationale's positive button when one is due.
		shadowOf(pager.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		AppDriver.chooseFromContextMenu(page(pager, 2).findViewById(R.id.photo), "Set as wallpaper");
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Null means this activity has made no permission request yet: the request waits for the
		// rationale's button.
		assertNull(shadowOf(pager).getLastRequestedPermission());
		rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);

		// Granted: the current photo is copied and offered to set-as apps.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Empties the started-activity queue so that the next intent read is the set-as chooser.
		while (shadowOf(pager).getNextStartedActivity() != null) {
		}
		// 0 is PackageManager.PERMISSION_GRANTED.
		pager.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { 0 });
		File copy = new File(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Military Wallpaper"), "wallpaper.jpg");
		// Compares only sizes; the index test already compares the bytes.
		assertEquals(IndexScreenTest.readAsset("photo_03.jpg").length, Files.size(copy.toPath()));
		Intent attach = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

		// With no set-as app the wallpaper is set from the asset.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The options item takes the same path as the context menu; with no set-as app it sets the
		// wallpaper from the third, blue photo.
		shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		IndexScreenTest.assertClose(0xFF2040D0, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
		IndexScreenTest.assertWallpaperToastOnce(pager);
	}

	@Test
	public void pinnedThemeUpArrowAndBackReturnToTheIndex() throws Exception
	{
		Gallery144599_Content pager = openPager(0).get();
		// The pager screen overrides getThemeStyle with a pinned detail style instead of the
		// manifest theme.
		assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, pager.getThemeStyle());
		ActionBar bar = pager.getSupportActionBar();
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(pager).clickMenuItem(android.R.id.home);
		// Up starts the index, the first class in getActivityClasses, and finishes the pager.
		Intent up = shadowOf(pager).getNextStartedActivity();
		assertEquals(Gallery144599.class.getName(), up.getComponent().getClassName());
		assertTrue(pager.isFinishing());

		Gallery144599_Content other = openPager(1).get();
		// Back alone also finishes the pager.
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
