/*
 * Launches the app, prints the title and grid size, and draws the window's decor view into an ARGB
 * bitmap saved as a PNG. It then checks the title, three cells, and that the first cell's centre
 * pixel is red. Native graphics mode makes the drawing yield real pixels.
 */
package com.mivorio.dev623844.app779579;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher entry as Android starts it. Run alone (README) it prints the screen's
 * title and photo count and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest
{
	@Test
	public void launcherEntryShowsTheThumbnailGrid() throws Exception
	{
		Activity activity = AppDriver.launch();
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount());

		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/start-screen.png");
		// try-with-resources closes the file even if compress throws; PNG is lossless and ignores
		// the quality value.
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png.getAbsolutePath());

		assertEquals("Military Wallpaper", activity.getTitle().toString());
		assertEquals(3, grid.getChildCount());
		// The first cell's centre shows the red square of the first placeholder.
		View cell = grid.getChildAt(0);
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		int pixel = shot.getPixel(at[0] + cell.getWidth() / 2, at[1] + cell.getHeight() / 2);
		// The red channel must be above 0xA0 and the green below 0x60; for example, 0xFFD02020
		// passes with red 0xD0 and green 0x20, and the hex string is the failure message.
		assertTrue(Integer.toHexString(pixel), ((pixel >> 16) & 0xFF) > 0xA0 && ((pixel >> 8) & 0xFF) < 0x60);
	}
}
