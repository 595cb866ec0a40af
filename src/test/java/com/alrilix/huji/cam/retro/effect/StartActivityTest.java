/*
 * Exercises StartActivity's camera, gallery and refused-permission routes, plus the provider's
 * type rule, under Robolectric. Each test starts a fresh StartActivity with a 40x30 JPEG prepared
 * in the cache. It then grants or refuses the write permission, clicks a button, and feeds a
 * result back through the shadow as the camera or picker app would. editorFromResult checks the
 * intent handed to MasterActivity and builds that editor, so a test passes only when the temp file
 * decodes.
 */
package com.alrilix.huji.cam.retro.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StartActivity activity;
	private ShadowActivity shadow;
	private File photo;

	@Before
	public void start() throws IOException {
		// This photo supplies the bytes for both the camera write and the gallery stream.
		photo = MasterActivityTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg"), 40, 30);
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadow = shadowOf(activity);
	}

	/** Builds the editor from the intent that the start sent, and returns what it shows. */
	private ImageView editorFromResult() {
		// Takes the next started activity from the queue, so it must be called right after the
		// result that opened the editor.
		Intent editor = shadow.getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(EffectUtils.tempFile.getAbsolutePath(), editor.getStringExtra("ImageUri"));
		return (ImageView) Robolectric.buildActivity(MasterActivity.class, editor).setup().get()
				.findViewById(R.id.mainImage);
	}

	@Test
	public void cameraWritesThroughTheProviderAndOpensTheEditor() throws IOException {
		// Granted up front so the click opens the camera directly, with no permission round trip.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.btn_camera).performClick();
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(InternalStorageContentProvider.contentUri, output);

		// Writes the JPEG through the provider Uri the way a camera app fills EXTRA_OUTPUT, which
		// is how it reaches EffectUtils.tempFile.
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			Files.copy(photo.toPath(), out);
		}
		// A cancelled result must start nothing; only the OK result after it opens the editor.
		shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertNotNull(editorFromResult().getDrawable());
	}

	@Test
	public void galleryCopiesThePickedImageAndOpensTheEditor() throws IOException {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.btn_gallery).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Registers the photo's stream for the picked content Uri so openInputStream returns it;
		// the size check below then shows that the whole file was copied.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(photo.length(), EffectUtils.tempFile.length());
		assertNotNull(editorFromResult().getDrawable());
	}

	@Test
	public void deniedPermissionShowsTheDialogWhoseSettingsOpenTheAppPage() {
		// With no grant, the click asks for the permission under the camera request code instead
		// of opening the camera.
		activity.findViewById(R.id.btn_camera).performClick();
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// Delivers the denial by hand, which makes the activity show the dialog listing the
		// refused permission.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.deniedPermissionTextView)).getText().toString()
				.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		// The settings button closes the dialog and opens the app-details settings page for this
		// package.
		dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
	}

	@Test
	public void providerTypesJpegUrisOnly() {
		ContentResolver resolver = activity.getContentResolver();
		// The provider reports image/jpeg only for .jpg paths; a .png path gets no type.
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(InternalStorageContentProvider.contentUri, "a.jpg")));
		assertNull(resolver.getType(Uri.withAppendedPath(InternalStorageContentProvider.contentUri, "a.png")));
	}
}
