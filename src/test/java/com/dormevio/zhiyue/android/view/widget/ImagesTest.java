package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;

@RunWith(AppTestRunner.class)
public class ImagesTest {
	static long time = 1000;

	static Bitmap bitmap(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	/** One touch event to v, at x, y, ms after the last one. */
	static void touch(View v, int action, float x, float y, long ms) {
		time += ms;
		MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void drag(View v, float x, float y, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, x, y, 500);
		for (int i = 1; i <= 4; i++)
			touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 20);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, 20);
	}

	static float[] matrix(TouchImageView v) {
		float[] m = new float[9];
		v.imageMatrix.getValues(m);
		return m;
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * The home feed shows the article picture loaded from the server's img/ path; its
	 * preview zooms on a double tap, drags only within the image, turns the page at the edge and
	 * closes on a tap.
	 */
	@Test
	public void feedImageAndPreview() {
		Activity home = TestApp.startHome();
		Bitmap thumb = bitmap((ImageView) home.findViewById(R.id.home_item_image));
		assertEquals(0xfff096aa, thumb.getPixel(0, 0)); // the colour of seeded img/a1.png
		// an avatar the server lacks shows the avatar options' image while loading and after
		ImageView avatar = new ImageView(home);
		ImageLoader.getInstance().displayUrl("missing.png", avatar, ImageLoader.getAvatarOptions());
		assertTrue(avatar.getDrawable() instanceof GradientDrawable);
		TestApp.pump(1000);
		assertEquals(0xFFCCCCCC, ((GradientDrawable) avatar.getDrawable()).getColor().getDefaultColor());

		ImageBrowserLauncher.launch(home, Arrays.asList("a1.png", "a2.png"), 0, "", "", "", false, 320);
		TestApp.pump(1000);
		Dialog preview = ShadowDialog.getLatestDialog();
		TextView counter = (TextView) preview.findViewById(R.id.text);
		assertEquals("1/2", counter.getText().toString());
		ImageGalleryView gallery = find(preview.getWindow().getDecorView(), ImageGalleryView.class);
		TouchImageView page = (TouchImageView) gallery.getChildAt(0);
		assertEquals(0xfff096aa, bitmap(page).getPixel(0, 0));
		assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
		float w = page.getWidth(), h = page.getHeight();

		touch(gallery, MotionEvent.ACTION_DOWN, w / 2, h / 2, 500);
		touch(gallery, MotionEvent.ACTION_UP, w / 2, h / 2, 50);
		touch(gallery, MotionEvent.ACTION_DOWN, w / 2, h / 2, 100);
		touch(gallery, MotionEvent.ACTION_UP, w / 2, h / 2, 50);
		TestApp.pump(500);
		assertEquals(2f, page.scale, 0.01f);
		assertTrue(preview.isShowing());
		assertEquals(-w / 2, matrix(page)[Matrix.MTRANS_X], 0.5f);

		drag(gallery, w / 2, h / 2, -100, 0);
		assertEquals(-w / 2 - 100, matrix(page)[Matrix.MTRANS_X], 0.5f);
		assertEquals("1/2", counter.getText().toString());
		drag(gallery, w / 2, h / 2, -100, -200);
		assertEquals(-w, matrix(page)[Matrix.MTRANS_X], 0.5f); // the right edge stops the drag
		assertEquals(h - 2 * page.imageHeight, matrix(page)[Matrix.MTRANS_Y], 0.5f);
		assertEquals("1/2", counter.getText().toString());

		drag(gallery, w * 3 / 4, h / 2, -200, 0);
		assertEquals("2/2", counter.getText().toString());
		TestApp.pump(1000);
		touch(gallery, MotionEvent.ACTION_DOWN, w / 2, h / 2, 500);
		touch(gallery, MotionEvent.ACTION_UP, w / 2, h / 2, 50);
		assertTrue(preview.isShowing());
		TestApp.pump(500);
		assertFalse(preview.isShowing());
	}

	static File file(String name, byte[] bytes) throws Exception {
		File f = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
		return f;
	}

	/** A GIF file plays its frames to the last one and again on a tap; a PNG file shows still. */
	@Test
	public void gifShows() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GifDecoderView view = new GifDecoderView(a);
		a.setContentView(view);
		// 2 x 2 pixels, a red frame then a blue one, 100 ms each
		view.setImageFile(file(".gif", Base64.getDecoder().decode(
				"R0lGODlhAgACAIAAAP8AAAAA/yH5BAAKAAAALAAAAAACAAIAAAIEBEEQBQAh+QQACgAAACwAAAAAAgACAAACBAzDMAUAOw==")));
		assertEquals(0xffff0000, view.decoder.getFrame(0).getPixel(1, 1));
		TestApp.pump(600);
		assertFalse(view.isDecoding);
		assertEquals(0xff0000ff, bitmap(view).getPixel(1, 1));
		Thread played = view.decodeThread;
		view.performClick();
		assertTrue(view.decodeThread != played);

		byte[] png;
		try (InputStream in = new URL(AppTestRunner.SERVER.getUrl() + "img/a1.png").openStream()) {
			png = in.readAllBytes();
		}
		view.setImageFile(file(".png", png));
		assertEquals(null, view.decoder);
		assertEquals(0xfff096aa, bitmap(view).getPixel(0, 0));
	}

	/** Moves a finger from the view's centre by dx, dy in four steps, in screen coordinates. */
	static void dragBy(View v, int dx, int dy) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		for (int i = 0; i <= 5; i++) {
			int step = Math.min(i, 4);
			v.getLocationOnScreen(at);
			MotionEvent e = MotionEvent.obtain(0, time += 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 5
					? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x + dx * step / 4f, y + dy * step / 4f, 0);
			e.offsetLocation(-at[0], -at[1]);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * The floating views follow the finger and on release snap to the nearer side, pulled inside
	 * the top and bottom distances; the GIF one keeps its place through the parent's next layout.
	 */
	@Test
	public void dragViewsSnapBetweenBounds() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(a);
		a.setContentView(root);
		DragView drag = new DragView(a, Robolectric.buildAttributeSet().build());
		DragGifImageView gif = new DragGifImageView(a, Robolectric.buildAttributeSet().build());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(48, 48);
		lp.leftMargin = lp.topMargin = 100;
		root.addView(drag, lp);
		root.addView(gif, new FrameLayout.LayoutParams(lp));
		TestApp.pump(200);
		int sw = drag.screenWidth, sh = drag.screenHeight;

		dragBy(drag, 0, 400);
		assertEquals(0, drag.getLeft());
		assertEquals(sh - drag.bottomDistance, drag.getBottom());
		assertEquals(48, drag.getHeight());
		dragBy(drag, 150, -350);
		assertEquals(sw, drag.getRight());
		assertEquals(drag.topDistance, drag.getTop());
		dragBy(drag, -200, 100);
		assertEquals(0, drag.getLeft());
		assertEquals(drag.topDistance + 100, drag.getTop());

		dragBy(gif, 100, 400);
		assertEquals(sw, gif.getRight());
		assertEquals(sh - gif.bottomDistance, gif.getBottom());
		root.requestLayout();
		TestApp.pump(200);
		assertEquals(sh - gif.bottomDistance, gif.getBottom());
	}
}
