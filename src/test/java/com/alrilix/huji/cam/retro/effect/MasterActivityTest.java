/*
 * Drives MasterActivity under Robolectric on a 400x300 JPEG with a red left half and a blue right
 * half, so each check can tell orientation and colour by sampling near the corners. Every test
 * starts from the editor that openEditor builds with external storage mounted. It then clicks
 * buttons or moves seek bars and reads back the bitmap in mainImage, its ColorMatrix filter, panel
 * visibility or saved files. Colour checks allow a tolerance because JPEG compression shifts
 * channel values.
 */
package com.alrilix.huji.cam.retro.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	private MasterActivity activity;

	/** Writes a JPEG whose left half is red and right half blue. */
	static File photo(File file, int width, int height) throws IOException {
		// For a width of 400, the columns from 200 to 399 are painted blue and the rest stay red.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(bitmap).drawRect(width / 2, 0, width, height, blue);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Even at quality 100 JPEG shifts colours slightly, which is why assertColor allows a
			// tolerance.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	@Before
	public void openEditor() throws IOException {
		// Save writes under the external storage directory, as the save test checks, so storage is
		// marked mounted for every test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 400, 300);
		Intent intent = new Intent().putExtra("ImageUri", file.getAbsolutePath());
		// setup() runs create, start and resume, so the bitmap and the views exist before any test
		// body runs.
		activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
	}

	private Bitmap shown() {
		// The cast expects a BitmapDrawable in mainImage; anything else fails the test with a
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static void assertColor(int expected, int actual) {
		// Each RGB channel must be within 23 of the expected value and alpha is not compared; the
		// failure message is the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@Test
	public void opensThePhotoFittedToTheScreen() {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		Bitmap bitmap = shown();
		assertEquals(width, bitmap.getWidth());
		// The 4:3 photo is fitted to the screen width; for example, a 320 px wide display gives a
		// height of 240.
		assertEquals(width * 3 / 4, bitmap.getHeight());
		assertColor(Color.RED, bitmap.getPixel(5, 5));
		assertColor(Color.BLUE, bitmap.getPixel(width - 5, 5));
	}

	@Test
	public void editRotatesAndFlips() {
		Bitmap before = shown();
		click(R.id.btn_edit);
		assertEquals(View.VISIBLE, visibility(R.id.editpanelLyt));
		assertEquals(View.GONE, visibility(R.id.bottombar));

		click(R.id.btn_rotate_right);
		// Rotating right swaps width and height and turns the red left half into the top half, so
		// the top-left stays red and the bottom-left is blue.
		assertEquals(before.getHeight(), shown().getWidth());
		assertColor(Color.RED, shown().getPixel(5, 5));
		assertColor(Color.BLUE, shown().getPixel(5, shown().getHeight() - 5));
		// Rotating left undoes the right turn, which restores the original width.
		click(R.id.btn_rotate_left);
		assertEquals(before.getWidth(), shown().getWidth());

		// A horizontal flip brings blue to the left edge; the vertical flip that follows keeps
		// blue at the bottom-left as well.
		click(R.id.btn_flip_horizontal);
		assertColor(Color.BLUE, shown().getPixel(5, 5));
		click(R.id.btn_flip_vertical);
		assertColor(Color.BLUE, shown().getPixel(5, shown().getHeight() - 5));

		click(R.id.btn_back);
		assertEquals(View.GONE, visibility(R.id.editpanelLyt));
		assertEquals(View.VISIBLE, visibility(R.id.bottombar));
	}

	private float[] filter() {
		// The 4x5 matrix is read in row-major order: index 0 is the red-to-red scale, 4 is the red
		// offset, and 6 is the green-to-green scale.
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) ((ImageView) activity.findViewById(R.id.mainImage)).getColorFilter())
				.getColorMatrix(matrix);
		return matrix.getArray();
	}

	@Test
	public void adjustPreviewsEachFilterAndDoneOrCancelEndsIt() {
		click(R.id.btn_adjust);
		assertEquals(View.VISIBLE, visibility(R.id.adjustPanelLyt));
		assertEquals(View.VISIBLE, visibility(R.id.editDoneLyt));
		assertEquals(View.GONE, visibility(R.id.bottombar));

		// Choosing a tool shows only its own bar and switches its button to the hover drawable;
		// choosing another tool puts the first button's drawable back.
		click(R.id.btn_contrast);
		assertEquals(View.VISIBLE, visibility(R.id.contrastSeek));
		assertEquals(View.GONE, visibility(R.id.hueSeek));
		assertEquals(R.drawable.btn_contrast_hover,
				shadowOf(activity.findViewById(R.id.btn_contrast).getBackground()).getCreatedFromResId());

		click(R.id.btn_hue);
		assertEquals(View.GONE, visibility(R.id.contrastSeek));
		assertEquals(View.VISIBLE, visibility(R.id.hueSeek));
		assertEquals(R.drawable.btn_contrast,
				shadowOf(activity.findViewById(R.id.btn_contrast).getBackground()).getCreatedFromResId());

		click(R.id.btn_brightness);
		((SeekBar) activity.findViewById(R.id.brightSeek)).setProgress(40);
		// A brightness progress of 40 is expected to appear as an offset of 40 on the red row.
		assertEquals(40F, filter()[4], 0.01F);

		click(R.id.btn_saturation);
		((SeekBar) activity.findViewById(R.id.saturationSeek)).setProgress(0);
		// Saturation 0 gives the greyscale matrix, whose red-to-red weight is the luminance weight
		// 0.213.
		assertEquals(0.213F, filter()[0], 0.001F);

		// Done keeps the previewed filter on the image, while cancel after a fresh adjust session
		// removes it.
		click(R.id.btn_done);
		assertEquals(View.VISIBLE, visibility(R.id.bottombar));
		assertEquals(View.GONE, visibility(R.id.adjustPanelLyt));
		assertTrue(((ImageView) activity.findViewById(R.id.mainImage)).getColorFilter() instanceof ColorMatrixColorFilter);

		click(R.id.btn_adjust);
		click(R.id.btn_cancel);
		assertTrue(!(((ImageView) activity.findViewById(R.id.mainImage)).getColorFilter() instanceof ColorMatrixColorFilter));
	}

	@Test
	public void startPointBarsReportTheirRangeAtEndsAndCentre() {
		SeekBar contrast = (SeekBar) activity.findViewById(R.id.contrastSeek);
		// The contrast bar maps progress to min + (max - min) * progress / max; here progress 0
		// gives a scale of 0, full gives 2, and the centre, 100 of 200, gives 1.
		contrast.setProgress(0);
		assertEquals(0F, filter()[0], 0.001F);
		contrast.setProgress(contrast.getMax());
		assertEquals(2F, filter()[0], 0.001F);
		contrast.setProgress(contrast.getMax() / 2);
		assertEquals(1F, filter()[0], 0.001F);

		SeekBar hue = (SeekBar) activity.findViewById(R.id.hueSeek);
		// Moving to 0 first makes the return to the centre a real change, so the listener fires
		// and the centre value of 1 is checked.
		hue.setProgress(0);
		hue.setProgress(hue.getMax() / 2);
		assertEquals(1F, filter()[6], 0.001F);
	}

	@Test
	public void retroShowsEveryThumbnailAndMultipliesThePickedTexture() {
		click(R.id.btn_retro);
		Gallery gallery = (Gallery) activity.findViewById(R.id.textureGallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(R.drawable.btn_retro_hover,
				shadowOf(activity.findViewById(R.id.btn_retro).getBackground()).getCreatedFromResId());
		// There is one thumbnail per effect texture: the adapter count equals
		// effectDrawables.length, and item 7 shows thumbnailDrawables[7].
		assertEquals(EffectUtils.effectDrawables.length, gallery.getAdapter().getCount());
		ImageView item = (ImageView) gallery.getAdapter().getView(7, null, gallery);
		assertEquals(EffectUtils.thumbnailDrawables[7], shadowOf(item.getDrawable()).getCreatedFromResId());

		int pixel = shown().getPixel(5, 5);
		// Texture 7 is multiplied into each channel over 255; for example, a pixel of 255,0,0
		// under a tint of 200,150,100 gives 200,0,0.
		gallery.performItemClick(item, 7, 7);
		int first = shown().getPixel(5, 5);
		Bitmap texture = ((BitmapDrawable) activity.getDrawable(EffectUtils.effectDrawables[7])).getBitmap();
		int tint = texture.getPixel(0, 0);
		assertColor(Color.rgb(Color.red(pixel) * Color.red(tint) / 255, Color.green(pixel) * Color.green(tint) / 255,
				Color.blue(pixel) * Color.blue(tint) / 255), first);

		// A second texture replaces the first rather than stacking on it: picking 7 again gives
		// the same pixel as the first pick did.
		gallery.performItemClick(item, 20, 20);
		assertNotEquals(first, shown().getPixel(5, 5));
		gallery.performItemClick(item, 7, 7);
		assertEquals(first, shown().getPixel(5, 5));
	}

	@Test
	public void saveWritesNumberedJpegsAndOpensTheShareScreen() {
		// Runs AsyncTask work inline so the save happens within the click; idling the main looper
		// then runs the steps posted to it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File dcim = new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.app_name) + "/DCIM");
		// Two saves check the numbering: the count preference goes from 1 to 2, and each file is
		// image_bgChange<n>.jpg under the app-name DCIM folder.
		for (int n = 1; n <= 2; n++) {
			click(R.id.btn_save);
			shadowOf(Looper.getMainLooper()).idle();
			File saved = new File(dcim, "image_bgChange" + n + ".jpg");
			// The saved JPEG is as wide as the mlayout view.
			assertEquals(activity.findViewById(R.id.mlayout).getWidth(),
					BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());
			assertEquals(n, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count", 0));
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
			assertEquals(saved.getAbsolutePath(), share.getStringExtra("mImageUri"));
		}
		// Both saves end with a toast whose text begins with "Save to".
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save to"));
	}
}
