package com.dormevio.zhiyue.android.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import java.util.List;

/**
 * Asks where a new picture comes from (camera or album) and starts the picker; the result comes
 * back through the activity's onActivityResult.
 */
public class AvatarSelectDialog {

	final android.app.Activity activity;
	final PhotoPicker picker;

	public AvatarSelectDialog(android.app.Activity activity, PhotoPicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	/** multiple lets the album return several pictures, up to maxCount with the selected ones. */
	public void show(final boolean multiple, final int maxCount, final List<ImageDraftImpl> selected) {
		new AlertDialog.Builder(activity)
				.setItems(new String[]{activity.getString(R.string.photo_take), activity.getString(R.string.photo_album)},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0)
									picker.takePhoto();
								else
									picker.pickFromAlbum(multiple && maxCount - selected.size() > 1);
							}
						})
				.show();
	}
}
