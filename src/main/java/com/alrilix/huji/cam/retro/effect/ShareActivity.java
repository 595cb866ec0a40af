/*
 * Reads a file path from the launching intent once in onCreate, decodes it into the preview, and
 * keeps it in a field that the click handler later turns into a file Uri for ACTION_SEND, so
 * sharing depends on onCreate having stored that path first.
 */
package com.alrilix.huji.cam.retro.effect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the image that MasterActivity saved, and shares it through the system's share sheet.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	/**
	 * A filesystem path rather than a Uri string, because both BitmapFactory.decodeFile and new
	 * File read it as a path.
	 */
	String imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		imageUri = getIntent().getStringExtra("mImageUri");
		((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory
				.decodeFile(imageUri));
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri)));
		// The chooser makes the user pick a target on each share instead of using a remembered
		// default app.
		startActivity(Intent.createChooser(intent, "Share image"));
	}
}
