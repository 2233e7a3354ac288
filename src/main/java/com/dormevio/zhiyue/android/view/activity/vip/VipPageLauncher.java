package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed level-up (levels from and to) opens the level dialog on the screen at hand, with its
 * title, text and image to share.
 */
public class VipPageLauncher {
	final Activity activity;
	final ZhiyueApplication application;

	public VipPageLauncher(Activity activity, ZhiyueApplication application) {
		this.activity = activity;
		this.application = application;
	}

	public void open(String title, String text, String image, String from, String to) throws Exception {
		Map<String, String> share = new HashMap<String, String>();
		share.put("title", title);
		share.put("text", text);
		share.put("image", image);
		UserGradeShareMeta meta = JsonUtils.convert(share, UserGradeShareMeta.class);
		new GradeShareDialog(activity).showGrade(NumberParser.parseInt(to), meta);
	}
}
