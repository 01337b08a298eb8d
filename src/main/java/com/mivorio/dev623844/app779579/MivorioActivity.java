/*
 * An abstract base activity whose onCreate runs a fixed order of hooks: theme, content layout,
 * title, the Up arrow for detail screens, then the startup dialog. Subclasses supply the layout,
 * title, type, class list and dialog. By default the theme is the manifest's application theme. Up
 * restarts the first listed class and finishes this screen.
 */
package com.mivorio.dev623844.app779579;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.io.Closeable;
import java.io.IOException;

/**
 * Base of the app's screens: applies the theme style, sets the content, the title and the Up
 * arrow of a detail screen through the hooks that each screen overrides.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	/**
	 * Shows the startup dialog whose message is the string resource of the given name; "none"
	 * shows nothing.
	 */
	public static class DialogHelper
	{
		public boolean show(Activity activity, String dialogName)
		{
			int messageId = 0;
			if (!"none".equals(dialogName)) {
				// getIdentifier gives 0 when no string of that name exists, so an unknown name
				// also shows nothing and returns false.
				messageId = activity.getResources().getIdentifier(dialogName, "string", activity.getPackageName());
			}
			if (messageId == 0) {
				return false;
			}
			new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(android.R.string.ok, null).create().show();
			return true;
		}
	}

	protected abstract void setContentLayout();

	protected abstract String getActivityTitle();

	protected abstract String getActivityType();

	public abstract String[] getActivityClasses();

	protected abstract boolean showStartupDialog();

	protected boolean showsOwnAds()
	{
		return true;
	}

	protected boolean isDetailActivity()
	{
		return false;
	}

	protected int getThemeStyle()
	{
		return OptionsMenuHelper.getThemeId(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so that the window and action bar are built with
		// it.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
		setContentLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is null when the theme has no action bar.
		if (isDetailActivity() && (actionBar != null)) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		showStartupDialog();
	}

	/**
	 * Closes a stream that was opened, if any; a failure to close it changes nothing for the
	 * caller.
	 */
	protected static void closeQuietly(Closeable closeable)
	{
		if (closeable != null) {
			try {
				closeable.close();
			}
			catch (IOException e) {
			}
		}
	}

	protected void initActivity()
	{
		resetBackground();
	}

	protected void resetBackground()
	{
		// Reads windowBackground from the theme style and puts it on the window; recycle hands the
		// TypedArray back for reuse.
		TypedArray attributes = obtainStyledAttributes(getThemeStyle(), new int[] { android.R.attr.windowBackground });
		getWindow().setBackgroundDrawable(attributes.getDrawable(0));
		attributes.recycle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (isDetailActivity() && (item.getItemId() == android.R.id.home)) {
			try {
				// The first entry of getActivityClasses names the screen that Up returns to;
				// CLEAR_TOP brings an existing instance of it forward instead of stacking a new
				// one.
				Intent intent = new Intent(this, Class.forName(getActivityClasses()[0]));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
