/*
 * Routes a button press through a storage-permission check to either a camera capture or a gallery
 * pick, and on a successful result hands the path of the one shared temp file to MasterActivity.
 * The request code is also used as the permission request code, so onRequestPermissionsResult
 * knows which source to open after a grant. The camera app writes the photo itself through the
 * provider Uri, while a gallery pick is copied into the temp file here; both routes end at the
 * same path.
 */
package com.alrilix.huji.cam.retro.effect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Launcher screen. Once storage may be written, it takes a photo with the camera (through
 * InternalStorageContentProvider) or picks one from the gallery into EffectUtils.tempFile, and
 * opens MasterActivity on it.
 */
public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Used both as the startActivityForResult code and the permission request code; onClick and
	 * open treat any value other than REQUEST_CAMERA as the gallery.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// Sets the shared static temp path in app-private storage before any button can be
		// pressed; onActivityResult later copies into it and passes its path on.
		EffectUtils.tempFile = new File(getFilesDir(), "img_temp.jpg");
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int request = view.getId() == R.id.btn_camera ? REQUEST_CAMERA : REQUEST_GALLERY;
		// When already granted, the source opens at once; otherwise it opens only from
		// onRequestPermissionsResult after the user answers.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			open(request);
		} else {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request);
		}
	}

	private void open(int request) {
		Intent intent;
		if (request == REQUEST_CAMERA) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.contentUri);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}
		startActivityForResult(intent, request);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Collects each refused permission, one per line, as the dialog text; an empty builder
		// means every requested permission was granted. Example: one denied WRITE_EXTERNAL_STORAGE
		// gives that name followed by a newline, so the dialog is shown.
		StringBuilder denied = new StringBuilder();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.append(permissions[i]).append('\n');
			}
		}
		if (denied.length() == 0) {
			open(requestCode);
		} else {
			EffectUtils.showPermissionDialog(this, denied);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture or pick leaves the temp file alone and does not open the editor.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Only the gallery needs copying; for the camera, the capture app has already written
		// through the provider Uri passed in open.
		if (requestCode == REQUEST_GALLERY) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(EffectUtils.tempFile);
				byte[] buffer = new byte[1024];
				// Copies in 1 KB chunks until read returns -1 at end of stream; a read of 0 would
				// also stop the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy returns here, so the editor is not opened.
				return;
			}
		}
		Intent intent = new Intent(this, MasterActivity.class);
		intent.putExtra("ImageUri", EffectUtils.tempFile.getAbsolutePath());
		startActivity(intent);
	}
}
