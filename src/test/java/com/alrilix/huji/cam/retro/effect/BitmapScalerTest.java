/*
 * Checks BitmapScaler's two modes on a 400x300 grey image with red side stripes, where the stripe
 * colour at the edges shows which part survived. FIT scales the image to lie inside the target
 * while keeping its 4:3 ratio; CROP fills the target exactly and cuts away from the centre
 * outward.
 */
package com.alrilix.huji.cam.retro.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapScalerTest {

	/** 400x300 grey with a 50 px red stripe at each side, which a square crop cuts away. */
	private static Bitmap striped() {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Paint grey = new Paint();
		grey.setColor(Color.GRAY);
		new Canvas(bitmap).drawRect(50, 0, 350, 300, grey);
		return bitmap;
	}

	@Test
	public void fitKeepsTheRatioInsideTheTarget() {
		// 100x100 target: the width limits, so 400x300 times 100/400 gives 100x75; the red stripe
		// shrinks to 12.5 px, so pixel (1, 37) is red.
		Bitmap wide = BitmapScaler.scaleBitmap(striped(), 100, 100, BitmapScaler.ScaleMode.FIT);
		assertEquals(100, wide.getWidth());
		assertEquals(75, wide.getHeight());
		assertEquals(Color.RED, wide.getPixel(1, 37));

		// 400x150 target: the height limits, so 150/300 = 0.5 gives 200x150.
		Bitmap tall = BitmapScaler.scaleBitmap(striped(), 400, 150, BitmapScaler.ScaleMode.FIT);
		assertEquals(200, tall.getWidth());
		assertEquals(150, tall.getHeight());
	}

	@Test
	public void cropFillsTheTargetFromTheCentre() {
		// A square crop keeps the centre 300x300, which is exactly the grey band, scaled by 1/3,
		// so both edge columns are grey.
		Bitmap square = BitmapScaler.scaleBitmap(striped(), 100, 100, BitmapScaler.ScaleMode.CROP);
		assertEquals(100, square.getWidth());
		assertEquals(100, square.getHeight());
		assertEquals(Color.GRAY, square.getPixel(1, 50));
		assertEquals(Color.GRAY, square.getPixel(98, 50));

		// 400x100 target: the width needs scale 1, so all 400 columns survive with their red
		// stripes and only rows are cut away.
		Bitmap band = BitmapScaler.scaleBitmap(striped(), 400, 100, BitmapScaler.ScaleMode.CROP);
		assertEquals(400, band.getWidth());
		assertEquals(Color.RED, band.getPixel(10, 50));
	}
}
