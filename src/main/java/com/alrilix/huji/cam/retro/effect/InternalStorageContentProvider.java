/*
 * Exposes one fixed JPEG file in the app's internal files directory through a content URI, so that
 * other components can read and write it by URI. onCreate makes sure the empty file exists,
 * openFile hands out a read-write descriptor to it, and getType maps a .jpg or .jpeg suffix to
 * image/jpeg. Insert, query, update and delete do nothing.
 */
package com.alrilix.huji.cam.retro.effect;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri contentUri = Uri
			.parse("content://org.sample.android.simplecropimage.example/");
	private static final HashMap<String, String> mimeTypes = new HashMap<String, String>();

	static {
		mimeTypes.put(".jpg", "image/jpeg");
		mimeTypes.put(".jpeg", "image/jpeg");
	}

	@Override
	public boolean onCreate() {
		try {
			// MasterActivity uses the same name and directory for its temp file when external
			// storage is not mounted.
			File newFile = new File(getContext().getFilesDir(), "img_temp.jpg");
			if (!newFile.exists()) {
				newFile.createNewFile();
				// Observers of contentUri are notified only when the file has just been created.
				getContext().getContentResolver().notifyChange(contentUri, null);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// The URI does not choose the file; it only appears in the exception message.
		File privateFile = new File(getContext().getFilesDir(), "img_temp.jpg");

		if (!privateFile.exists())
			throw new FileNotFoundException(uri.getPath());

		// The requested mode is not consulted: the descriptor is always read-write.
		return ParcelFileDescriptor.open(privateFile,
				ParcelFileDescriptor.MODE_READ_WRITE);
	}

	@Override
	public String getType(Uri uri) {
		String path = uri.toString();
		// Matches against the whole URI string, and endsWith is case-sensitive, so a URI ending in
		// ".JPG" gets null.
		for (String extension : mimeTypes.keySet()) {
			if (path.endsWith(extension)) {

				return (mimeTypes.get(extension));
			}
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
