/*
 * Shares the share-dialog image as a bitmap or as a file, to the timeline or not, depending on
 * isTimeline. A valid bitmap is cached on the owner and reused by later clicks.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareImageClickListener implements DialogClickListener {

	final ShareHelper owner;
	final View shareView;
	final boolean isTimeline;
	
	ShareImageClickListener(ShareHelper owner, View shareView, boolean isTimeline) {
		this.owner = owner;
		this.shareView = shareView;
		this.isTimeline = isTimeline;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ImageView imgShareImage = (ImageView) shareView.findViewById(R.id.share_image);
		
		// A new bitmap is captured only when none is cached or the cache is invalid and the
		// content has images. It first tries the share_image view's drawing cache and then its
		// drawable, if that is a BitmapDrawable.
		if ((owner.bitmapCache == null || 
				!owner.bitmapCache.isValid()) && !owner.shareContent.getImages().isEmpty()) {
			Bitmap image = imgShareImage.getDrawingCache();
			if (image != null)
				owner.bitmapCache = owner.new BitmapCache(image, false);
			else {
				Drawable drawable = imgShareImage.getDrawable();
				if (drawable instanceof BitmapDrawable) {
					Bitmap b = ((BitmapDrawable) drawable).getBitmap();
					owner.bitmapCache = owner.new BitmapCache(b, false); 
				}
			}
		}
		
		// The in-memory bitmap is used only when it is valid and the SDK level is 12 or higher;
		// otherwise the image file is shared.
		if (owner.bitmapCache != null && owner.bitmapCache.isValid() && 
				SystemManagers.getSdkVersion() >= 12)
			owner.shareBitmap(isTimeline, owner.bitmapCache.bitmap);
		else
			owner.shareImageFile(isTimeline);
		
		// Timeline shares record click "4" and others record "3".
		if (isTimeline)
			owner.recordClick("4");
		else
			owner.recordClick("3");
		NBSEventTraceEngine.onClickEventExit();
	}
}
