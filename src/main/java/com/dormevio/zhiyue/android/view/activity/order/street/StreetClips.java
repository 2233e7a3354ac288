package com.dormevio.zhiyue.android.view.activity.order.street;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of the street last shown, so that a column opened from the street can be found
 * although the app's own column list lacks it.
 */
public class StreetClips {

	static final List<ClipMeta> clips = new ArrayList<ClipMeta>();

	static synchronized void setClips(List<ClipMeta> list) {
		clips.clear();
		if (list != null)
			clips.addAll(list);
	}

	public static synchronized ClipMeta findClip(String clipId) {
		for (ClipMeta clip : clips)
			if (StringUtils.equals(clip.getId(), clipId))
				return clip;
		return null;
	}
}
