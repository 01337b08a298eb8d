/*
 * Test helpers that drive the app through Robolectric. launch resolves the launcher activity and
 * builds it through its lifecycle. idle and waitFor pump the main looper so that results posted by
 * background decoding are delivered. chooseFromContextMenu picks an item by title from the dialog
 * that a long press opens.
 */
package com.mivorio.dev623844.app779579;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does and waits for its background work.
 */
final class AppDriver
{
	/** Resolves the package's MAIN/LAUNCHER entry and builds that activity. */
	static Activity launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Resolving through the package manager checks the manifest's launcher entry, rather than
		// a class the test names itself.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
		// create, start, resume and visible attach the window, so the grid is measured and has
		// laid out its cells.
		Activity activity = Robolectric.buildActivity(type, intent).create().start().resume().visible().get();
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		waitFor(() -> thumbnailsShown(grid));
		return activity;
	}

	/** Whether the grid has cells and each shows its decoded thumbnail. */
	static boolean thumbnailsShown(RecyclerView grid)
	{
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail);
			if (thumbnail.getDrawable() == null) {
				return false;
			}
		}
		// An empty grid counts as not shown, so a wait cannot end before any cell exists.
		return grid.getChildCount() > 0;
	}

	/** Long-presses the view and picks the context menu's item of that title. */
	static void chooseFromContextMenu(View view, String title)
	{
		view.performLongClick();
		// The context menu appears as an AlertDialog titled Photo, and each of its list entries is
		// a MenuItem.
		AlertDialog menu = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			if (title.equals(((MenuItem)menu.getListView().getAdapter().getItem(i)).getTitle().toString())) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		}
		fail("no item " + title);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 200; i++) {
			// Idling first delivers results already posted; the sleep then gives pool threads time
			// to finish before the next check.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
