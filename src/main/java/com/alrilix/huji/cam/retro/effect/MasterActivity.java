/*
 * Photo editing screen that loads the image path passed in the intent, downsampled to the display,
 * and keeps three bitmaps: the untouched original, a base copy that rotations are recomputed from,
 * and a working copy that flips and textures start from. Colour adjustments from the seek bars are
 * applied as color filters on the ImageView, not to the bitmaps, and a texture is multiplied over
 * the working bitmap only for display. Saving snapshots the whole layout through its drawing cache
 * into a temp JPEG. A background step then copies it into a numbered file, after which the file is
 * scanned, ShareActivity is opened and an interstitial ad is shown.
 */
package com.alrilix.huji.cam.retro.effect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MasterActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener {

	private InterstitialAdManager interstitialAdManager = null;

	/**
	 * Snapshot JPEG written by SaveImageTask before the copy; it is created in onCreate and
	 * deleted in onDestroy.
	 */
	File tempFile;
	/**
	 * Destination of the latest save, assigned in the background step and read afterwards in
	 * onPostExecute.
	 */
	File savedFile;
	String imageUri;
	String storageDir;
	String storageState;
	/**
	 * Reassigned each time a SaveImageTask is constructed.
	 */
	public static String imageNamePrefix;

	/**
	 * Display size in pixels; loadBitmap reads screenWidth, so both must be set before the image
	 * is loaded.
	 */
	private int screenWidth;
	private int screenHeight;

	Gallery textureGallery;
	private RelativeLayout mainLayout;
	RelativeLayout editDoneLayout;
	LinearLayout editPanelLayout;
	LinearLayout adjustPanelLayout;

	private ImageView mainImage;
	/**
	 * Shared by the saturation, brightness and hue handlers, which each rewrite it. Every handler
	 * also replaces the ImageView's color filter, so only the most recent adjustment is visible.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();

	private float hue;
	private float saturation;
	private float brightness = 5.0F;
	private float contrast = 5.0F;

	/**
	 * Unrotated copy that every rotation starts from, so the turns never accumulate on a resampled
	 * result.
	 */
	private Bitmap baseBitmap;
	private Bitmap originalBitmap;
	private Bitmap workingBitmap;

	private boolean shareAfterSave = false;

	private StartPointSeekBar hueSeek, contrastSeek;
	SeekBar saturationSeek, brightnessSeek;
	static MasterActivity instance;

	/**
	 * Accumulated angle in degrees, changed by 90 per press and never wrapped; five right turns
	 * give 450, which rotates like 90.
	 */
	float rotation;

	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);

		storageDir = Environment.getExternalStorageDirectory().toString();
		// Creates <external storage>/<app name>/temp; the mkdirs result is not checked.
		new File(storageDir + "/" + getString(R.string.app_name) + "/temp")
				.mkdirs();
		storageState = Environment.getExternalStorageState();
		// Uses the external temp folder only when storage is mounted; otherwise it uses the
		// internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			tempFile = new File(storageDir + "/" + getString(R.string.app_name)
					+ "/temp/", "img_temp.jpg");
		} else {
			tempFile = new File(getFilesDir(), "img_temp.jpg");
		}

		try {
			// A failure here is only printed; later writes to tempFile will then fail in their own
			// try blocks.
			tempFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Metrics are read before loadBitmap runs, because it sizes the image from screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		try {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} catch (Exception e) {
		}

		instance = this;
		interstitialAdManager = new InterstitialAdManager(this);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		findViewById(R.id.btn_brightness).setOnClickListener(this);
		findViewById(R.id.btn_contrast).setOnClickListener(this);
		findViewById(R.id.btn_hue).setOnClickListener(this);
		findViewById(R.id.btn_saturation).setOnClickListener(this);

		findViewById(R.id.btn_rotate_left).setOnClickListener(this);
		findViewById(R.id.btn_rotate_right).setOnClickListener(this);
		findViewById(R.id.btn_flip_horizontal).setOnClickListener(this);
		findViewById(R.id.btn_flip_vertical).setOnClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);

		findViewById(R.id.btn_adjust).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_retro).setOnClickListener(this);

		textureGallery = (Gallery) findViewById(R.id.textureGallery);
		textureGallery.setAdapter(new EffectAdapter(MasterActivity.this));
		textureGallery.setVisibility(View.GONE);
		textureGallery.setOnItemClickListener(MasterActivity.this);

		// The extra is used as a filesystem path, since loadBitmap hands it straight to
		// BitmapFactory.decodeFile.
		imageUri = getIntent().getStringExtra("ImageUri");

		mainImage = (ImageView) findViewById(R.id.mainImage);

		originalBitmap = loadBitmap(imageUri);
		// Two mutable copies, so rotations, flips and textures never modify originalBitmap.
		baseBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
		workingBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

		mainImage.setImageBitmap(originalBitmap);

		mainLayout = (RelativeLayout) findViewById(R.id.mlayout);
		editDoneLayout = (RelativeLayout) findViewById(R.id.editDoneLyt);
		editPanelLayout = (LinearLayout) findViewById(R.id.editpanelLyt);
		adjustPanelLayout = (LinearLayout) findViewById(R.id.adjustPanelLyt);

		brightnessSeek = (SeekBar) findViewById(R.id.brightSeek);
		brightnessSeek.setOnSeekBarChangeListener(this);

		contrastSeek = (StartPointSeekBar) findViewById(R.id.contrastSeek);
		contrastSeek
				.setOnValueChangeListener(new StartPointSeekBar.OnValueChangeListener() {
					@Override
					public final void onValueChanged(double value) {
						// Each change rebuilds a contrast-only filter, replacing whatever hue,
						// saturation or brightness filter was showing.
						contrast = (float) value;
						Log.i("Const", "Constrast-->" + contrast);
						mainImage.setColorFilter(contrastColorFilter(contrast));
					}
				});

		hueSeek = (StartPointSeekBar) findViewById(R.id.hueSeek);
		hueSeek.setOnValueChangeListener(new StartPointSeekBar.OnValueChangeListener() {
			@Override
			public final void onValueChanged(double value) {
				hue = (float) value;
				// Passes the shared matrix, which hueColorFilter overwrites with a pure hue
				// rotation.
				mainImage.setColorFilter(hueColorFilter(colorMatrix, hue));
				Log.i("Hue", "Hue-->" + hue);
			}
		});

		saturationSeek = (SeekBar) findViewById(R.id.saturationSeek);
		saturationSeek.setOnSeekBarChangeListener(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * Decodes a power-of-two downsample of the file, then passes it to BitmapScaler in FIT mode
	 * with a box of screenWidth by screenWidth plus 80dp.
	 */
	private Bitmap loadBitmap(String photoPath) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first decode reads only the dimensions, without allocating pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, bounds);
		// Halve the sample size until both sides fit the screen width
		int scale = 1, tmpw = bounds.outWidth, tmph = bounds.outHeight;
		// Example: a 4000x3000 photo on a 1080-pixel-wide screen goes to 2000x1500 with scale 2,
		// then 1000x750 with scale 4, then stops, so inSampleSize is 4. If the bounds could not be
		// read, outWidth is -1 and scale stays 1.
		while (true) {
			if (tmpw > screenWidth || tmph > screenWidth) {
				tmpw /= 2;
				tmph /= 2;
				scale *= 2;
			} else {
				break;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		bitmap = BitmapScaler.scaleBitmap(bitmap, screenWidth,
				(int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						80.0f, getResources().getDisplayMetrics())
						+ screenWidth), BitmapScaler.ScaleMode.FIT);
		return bitmap;
	}

	/**
	 * Work is split by thread. onPreExecute runs on the UI thread, captures the layout and writes
	 * tempFile. doInBackground then copies tempFile to the numbered file, so the snapshot must
	 * exist before that copy. onPostExecute reports, scans and shares on the UI thread.
	 */
	public final class SaveImageTask extends AsyncTask<Object, Void, Object> {
		private ProgressDialog progressDialog;
		Bitmap bitmap = null;

		public SaveImageTask() {
			imageNamePrefix = "image_bgChange";
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MasterActivity.this);
			progressDialog.setMessage("Saving...");
			progressDialog.show();

			// The drawing cache is read here rather than in doInBackground because views must be
			// accessed on the UI thread.
			mainLayout.setDrawingCacheEnabled(true);
			bitmap = mainLayout.getDrawingCache(true);

			FileOutputStream fileOutputStream;
			try {
				fileOutputStream = new FileOutputStream(tempFile);
				// JPEG at quality 90, overwriting any earlier snapshot in tempFile.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {

			return saveImage();
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Resets the layout to wrap its content and centres it in its parent.
			RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mainLayout.setLayoutParams(buttonParam);
			mainLayout.setDrawingCacheEnabled(false);

			Toast.makeText(MasterActivity.this,
					"Save to : " + storageDir,
					Toast.LENGTH_SHORT).show();

			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}

			try {
				// Media scan so the gallery picks up the new file; the completion callback does
				// nothing.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { savedFile.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public final void onScanCompleted(String path,
									Uri uri) {

							}
						});

				// Any exception from the scan or from this broadcast is swallowed, so the dialog
				// dismissal and sharing still run.
				Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory()));
				MasterActivity.this.sendBroadcast(intent);
			} catch (Exception e) {
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// ShareActivity receives the absolute path under the "mImageUri" extra.
			if (shareAfterSave) {
				Intent intent = new Intent(MasterActivity.this,
						ShareActivity.class);
				intent.putExtra("mImageUri", savedFile.getAbsolutePath());
				startActivity(intent);
			}

			interstitialAdManager.showAd();
		}

		private Void saveImage() {
			// Persistent save counter: a stored count of 4 becomes 5 and names the file
			// image_bgChange5.jpg. The counter is incremented even if the copy later fails.
			int count = preferences.getInt("count", 0);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("count", count+1);
			edit.commit();
			new File(storageDir + "/" + getString(R.string.app_name) + "/DCIM")
					.mkdirs();

			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				savedFile = new File(storageDir + "/"
						+ getString(R.string.app_name) + "/DCIM/"
						+ imageNamePrefix + (count + 1) + ".jpg");
				FileOutputStream fileOutputStream;
				try {
					// Opening and closing the stream creates an empty destination file before the
					// copy fills it.
					fileOutputStream = new FileOutputStream(savedFile);
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Without mounted storage the file is named by the bare prefix, with no number or
				// extension, so each save overwrites the previous one.
				savedFile = new File(getFilesDir(), imageNamePrefix);
			}

			try {
				// A copy failure is only printed; onPostExecute still runs, reports the save and
				// may open the share screen.
				copyFile(tempFile, savedFile);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	private void resetButtonBackgrounds() {
		findViewById(R.id.btn_contrast).setBackgroundResource(
				R.drawable.btn_contrast);
		findViewById(R.id.btn_saturation).setBackgroundResource(
				R.drawable.btn_saturation);
		findViewById(R.id.btn_hue).setBackgroundResource(R.drawable.btn_hue);
		findViewById(R.id.btn_brightness).setBackgroundResource(
				R.drawable.btn_brightness);
	}

	private void hideSeekBars() {
		saturationSeek.setVisibility(View.GONE);
		hueSeek.setVisibility(View.GONE);
		contrastSeek.setVisibility(View.GONE);
		brightnessSeek.setVisibility(View.GONE);
	}

	// 1 flips vertically, 2 flips horizontally; any other value yields null
	private static Bitmap flipBitmap(Bitmap bmpOriginal, int direction) {
		Matrix matrix = new Matrix();
		if (direction == 1) {
			// A negative y scale mirrors top to bottom; a negative x scale below mirrors left to
			// right.
			matrix.preScale(1.0F, -1F);
		} else if (direction == 2) {
			matrix.preScale(-1F, 1.0F);
		} else {
			return null;
		}
		// Returns a new filtered bitmap and leaves the source unchanged.
		return Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.getWidth(),
				bmpOriginal.getHeight(), matrix, true);
	}

	private static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// For odd multiples of 90 the width and height swap, so 800x600 rotated by 90 becomes
		// 600x800.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		default:
			break;
		case R.id.saturationSeek:
			// Progress 50 maps to 1.0 (unchanged colours) and 0 to grayscale; higher values
			// oversaturate. setSaturation resets the whole matrix first.
			saturation = progress / 50F;
			colorMatrix.setSaturation(saturation);
			mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			break;
		case R.id.brightSeek:
			// The raw progress is added to the R, G and B offsets on the 0-255 scale, so progress
			// 40 lightens every channel by 40. Alpha is untouched, and set replaces any saturation
			// or hue already in the shared matrix.
			brightness = progress;
			float abrightness[] = { 1.0F, 0.0F, 0.0F, 0.0F, brightness, 0.0F,
					1.0F, 0.0F, 0.0F, brightness, 0.0F, 0.0F, 1.0F, 0.0F,
					brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
			colorMatrix.set(abrightness);
			mainImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			break;
		}
	}

	public static ColorFilter hueColorFilter(ColorMatrix colormatrix, float hue) {
		// Example: hue 0.5 gives 360 * 0.5 / 3.1415927, about 57.3 degrees, applied as a rotation
		// about the red axis (axis 0). setRotate resets the matrix first.
		float degrees = 360.0F * hue / 3.1415927F;
		colormatrix.setRotate(0, degrees);
		return new ColorMatrixColorFilter(colormatrix);
	}

	public static ColorFilter contrastColorFilter(float contrast) {
		ColorMatrix colormatrix = new ColorMatrix();
		// R, G and B are scaled by contrast plus an offset of 0.5 on the 0-255 scale; with
		// contrast 1.5 a channel of 100 becomes 150.5, and results above 255 clamp.
		float acontrast[] = { contrast, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, contrast, 0.0F, 0.0F,
				0.5F, 0.0F, 0.0F, contrast, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
		colormatrix.set(acontrast);
		return new ColorMatrixColorFilter(colormatrix);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 (or 0). The destination is created or
	 * truncated, and the source is not modified.
	 */
	public static void copyFile(File source, File destination) throws IOException {
		InputStream inputStream = new FileInputStream(source);
		OutputStream outputStream = new FileOutputStream(destination);
		byte buffer[] = new byte[1024];
		do {
			int length = inputStream.read(buffer);
			if (length <= 0) {
				break;
			}
			outputStream.write(buffer, 0, length);
		} while (true);
		inputStream.close();
		outputStream.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (interstitialAdManager != null) {
			// A fresh ad is requested on every resume, so one is ready for showAd after a save.
			interstitialAdManager.loadAd();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the layout snapshot so it does not outlive the screen.
		if (tempFile.exists())
			tempFile.delete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The result is shown but not stored back into workingBitmap. Choosing another texture
		// therefore starts again from the untextured image, and a later flip or rotation shows the
		// image without the texture.
		Bitmap sourceBitmap = workingBitmap;
		Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(),
				EffectUtils.effectDrawables[position]);

		Bitmap currentBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap mutableBitmap = effectBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// The texture is stretched to exactly the working bitmap's size, so the CLAMP tiling below
		// never comes into play.
		mutableBitmap = Bitmap.createScaledBitmap(mutableBitmap,
				sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);

		Bitmap target = Bitmap.createBitmap(currentBitmap, 0, 0,
				currentBitmap.getWidth(), currentBitmap.getHeight(), null, true);

		// Multiply the texture over the image
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		paint.setShader(new BitmapShader(mutableBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

		Canvas canvas = new Canvas();
		canvas.setBitmap(target);
		// The image is drawn first so that the multiply has destination pixels. Each channel
		// becomes image times texture over 255, so white texture pixels leave the image as is and
		// darker ones darken it.
		canvas.drawBitmap(currentBitmap, 0, 0, null);

		canvas.drawRect(0, 0, currentBitmap.getWidth(),
				currentBitmap.getHeight(), paint);
		mainImage.setImageBitmap(target);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_adjust:
			editDoneLayout.setVisibility(View.VISIBLE);
			adjustPanelLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.bottombar).setVisibility(View.GONE);
			editPanelLayout.setVisibility(View.GONE);
			findViewById(R.id.btn_retro).setBackgroundResource(R.drawable.btn_retro);
			textureGallery.setVisibility(View.GONE);
			break;

		case R.id.btn_edit:
			editDoneLayout.setVisibility(View.GONE);
			adjustPanelLayout.setVisibility(View.GONE);
			editPanelLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.bottombar).setVisibility(View.GONE);
			findViewById(R.id.btn_retro).setBackgroundResource(R.drawable.btn_retro);
			textureGallery.setVisibility(View.GONE);
			break;

		case R.id.btn_retro:
			findViewById(R.id.btn_retro).setBackgroundResource(
					R.drawable.btn_retro_hover);
			textureGallery.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_rotate_right:
			rotation = rotation + 90F;
			// The accumulated angle is recomputed from baseBitmap, so any flips made since are not
			// in the result.
			workingBitmap = rotateBitmap(baseBitmap, rotation);
			mainImage.setImageBitmap(workingBitmap);
			break;

		case R.id.btn_rotate_left:
			rotation = rotation - 90F;
			workingBitmap = rotateBitmap(baseBitmap, rotation);
			mainImage.setImageBitmap(workingBitmap);
			break;

		case R.id.btn_flip_horizontal:
			// Flips act on the current working bitmap, so they stack: two horizontal flips restore
			// the original orientation.
			workingBitmap = flipBitmap(workingBitmap, 2);
			mainImage.setImageBitmap(workingBitmap);
			break;

		case R.id.btn_flip_vertical:
			workingBitmap = flipBitmap(workingBitmap, 1);
			mainImage.setImageBitmap(workingBitmap);
			break;

		case R.id.btn_brightness:
			// Only one seek bar is visible and only one button is highlighted at a time.
			hideSeekBars();
			brightnessSeek.setVisibility(View.VISIBLE);
			resetButtonBackgrounds();
			findViewById(R.id.btn_brightness).setBackgroundResource(
					R.drawable.btn_brightness_hover);
			break;

		case R.id.btn_contrast:
			hideSeekBars();
			contrastSeek.setVisibility(View.VISIBLE);
			resetButtonBackgrounds();
			findViewById(R.id.btn_contrast).setBackgroundResource(
					R.drawable.btn_contrast_hover);
			break;

		case R.id.btn_saturation:
			hideSeekBars();
			saturationSeek.setVisibility(View.VISIBLE);
			resetButtonBackgrounds();
			findViewById(R.id.btn_saturation).setBackgroundResource(
					R.drawable.btn_saturation_hover);
			break;

		case R.id.btn_hue:
			hideSeekBars();
			hueSeek.setVisibility(View.VISIBLE);
			resetButtonBackgrounds();
			findViewById(R.id.btn_hue).setBackgroundResource(
					R.drawable.btn_hue_hover);
			break;

		case R.id.btn_back:
			editPanelLayout.setVisibility(View.GONE);
			findViewById(R.id.bottombar).setVisibility(View.VISIBLE);
			break;

		case R.id.btn_done:
			findViewById(R.id.bottombar).setVisibility(View.VISIBLE);
			editDoneLayout.setVisibility(View.GONE);
			adjustPanelLayout.setVisibility(View.GONE);
			break;

		case R.id.btn_cancel:
			findViewById(R.id.bottombar).setVisibility(View.VISIBLE);
			editDoneLayout.setVisibility(View.GONE);
			adjustPanelLayout.setVisibility(View.GONE);
			// A transparent tint replaces the adjustment filter; seek bar positions and the stored
			// hue, saturation, brightness and contrast values are left as they were.
			mainImage.setColorFilter(Color.TRANSPARENT);
			break;

		case R.id.btn_save:
			// Set before the task starts, since onPostExecute reads it to decide whether to open
			// ShareActivity.
			shareAfterSave = true;
			new SaveImageTask().execute();
			break;
		}
	}

}
