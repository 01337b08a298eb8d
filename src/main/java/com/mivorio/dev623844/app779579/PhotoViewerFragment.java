package com.mivorio.dev623844.app779579;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo pager: the photo, loaded with Glide, with its title and caption over it.
 * A long press on the photo opens the pager screen's context menu.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

	/**
	 * All values go into the arguments rather than fields, because the framework re-creates
	 * fragments from their arguments after the activity is recreated.
	 */
	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, BitmapCache bitmapCache)
	{
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		ImageView photo = page.findViewById(R.id.photo);
		registerForContextMenu(photo);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).into(photo);
		((TextView)page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView)page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		// Both texts start in the stored state with no fade, so a page built while captions are
		// hidden never flashes them.
		showCaption(page.findViewById(R.id.title), args.getBoolean(ARG_CAPTIONS_SHOWN), false);
		showCaption(page.findViewById(R.id.caption), args.getBoolean(ARG_CAPTIONS_SHOWN), false);
		return page;
	}

	/**
	 * Shows or hides the title and caption, fading them when animate is set. The state is kept in
	 * the arguments, so a page whose view is made later follows it.
	 */
	public void setCaptionsVisible(boolean visible, boolean animate)
	{
		getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
		// getView is null before onCreateView or after the view is destroyed; then only the stored
		// state changes.
		View page = getView();
		if (page != null) {
			showCaption(page.findViewById(R.id.title), visible, animate);
			showCaption(page.findViewById(R.id.caption), visible, animate);
		}
	}

	private static void showCaption(View view, boolean visible, boolean animate)
	{
		int visibility = visible ? View.VISIBLE : View.GONE;
		// Nothing happens when the view already has the wanted visibility, so repeated calls start
		// no fade.
		if (view.getVisibility() != visibility) {
			if (animate) {
				// For example, hiding fades alpha from 1 to 0 over 300 ms, and showing fades it
				// from 0 to 1.
				AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
				fade.setDuration(300);
				view.startAnimation(fade);
			}
			view.setVisibility(visibility);
		}
	}
}
