/*
 * Starts the system album picker or camera for the owning activity and turns the result into image
 * drafts. The two request codes tie each result back to the call that started it. takePhoto leaves
 * cameraFile in place for handleResult to read later. Album pictures are streamed from their
 * content URI into a temp file by copy, and draftOf reads only each picture's size.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the album or the camera; the results become local image drafts (copied
 * into the app's temp folder) with their sizes.
 */
public class PhotoPicker {

	final Activity activity;
	final SystemManagers systemManagers;
	final int albumRequestCode;
	final int cameraRequestCode;
	/**
	 * Set by takePhoto and read by handleResult. It is kept after use, so a later camera result
	 * reads the newest file.
	 */
	File cameraFile;

	public PhotoPicker(Activity activity, SystemManagers systemManagers, int albumRequestCode, int cameraRequestCode) {
		this.activity = activity;
		this.systemManagers = systemManagers;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	public void pickFromAlbum(boolean multiple) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		// With multiple set, the picker may answer with ClipData holding several items.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
		activity.startActivityForResult(intent, albumRequestCode);
	}

	public void takePhoto() {
		// The camera writes straight to this file, so its result is found through the file rather
		// than the returned intent.
		cameraFile = new File(systemManagers.getTempDir(), "camera-" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, cameraRequestCode);
	}

	/** The picked pictures; null when the result is not a successful pick of this picker. */
	public List<ImageDraftImpl> handleResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks return null.
		if (resultCode != Activity.RESULT_OK)
			return null;
		List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();
		// Camera is tested first, so when both codes are equal a taken photo is still recognised.
		// A camera result without the file falls through to the album test.
		if (requestCode == cameraRequestCode && cameraFile != null && cameraFile.exists()) {
			images.add(draftOf(cameraFile));
		} else if (requestCode == albumRequestCode && data != null) {
			ClipData clip = data.getClipData();
			// Multiple picks come as ClipData and a single pick only as getData. With neither, the
			// result is an empty list, not null.
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++)
					images.add(copy(clip.getItemAt(i).getUri()));
			} else if (data.getData() != null) {
				// copy may return null; such entries stay in the list for callers to skip.
				images.add(copy(data.getData()));
			}
		} else {
			return null;
		}
		return images;
	}

	/** Null entry when the picture cannot be read. */
	ImageDraftImpl copy(Uri uri) {
		// nanoTime keeps the names apart when several pictures are copied in one loop.
		File file = new File(systemManagers.getTempDir(), "pick-" + System.nanoTime() + ".jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			} finally {
				in.close();
				out.close();
			}
			return draftOf(file);
		} catch (Exception e) {
			return null;
		}
	}

	static ImageDraftImpl draftOf(File file) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Bounds-only decoding reads the width and height without loading the pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), o);
		return new ImageDraftImpl(file.getAbsolutePath(), 0, true, o.outWidth, o.outHeight);
	}
}
