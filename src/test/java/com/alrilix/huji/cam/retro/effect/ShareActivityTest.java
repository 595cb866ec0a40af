/*
 * Opens ShareActivity on a 40x30 JPEG made by MasterActivityTest.photo and checks that the preview
 * got a drawable. It then clicks share and unwraps the chooser to check the inner ACTION_SEND
 * intent's type and its file Uri.
 */
package com.alrilix.huji.cam.retro.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void showsTheSavedImageAndSharesItAsJpeg() throws IOException {
		File saved = MasterActivityTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"), 40, 30);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("mImageUri", saved.getAbsolutePath())).setup().get();
		// A null drawable here would mean the saved path never reached the preview.
		assertNotNull(((ImageView) activity.findViewById(R.id.shareImage)).getDrawable());

		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT, so the checks below inspect
		// that inner intent rather than the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
