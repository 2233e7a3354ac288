/*
 * Writes real PNG and GIF files with ImageIO and decodes them under Robolectric's native graphics.
 * The checks cover BitmapUtils bounds decoding, scaled decoding and round cropping,
 * ImageUploader's compression and skip rule, and BitmapLoader's sizing and cache.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dormevio.zhiyue.android.service.draft.ImageUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Decoding, scaling and saving real image files, as the upload and avatar code use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

	/**
	 * Writes a black w by h PNG named by its width, so two sizes in one folder do not collide.
	 */
	static File png(File dir, int w, int h) throws Exception {
		File f = new File(dir, "photo" + w + ".png");
		assertTrue(ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f));
		return f;
	}

	@Test
	public void uploadCompressionScalesLargePhotosAndSkipsGifs() throws Exception {
		File dir = Files.createTempDirectory("bmp").toFile();
		File big = png(dir, 1600, 1200);

		BitmapFactory.Options bounds = BitmapUtils.decodeImageBounds(big.getPath());
		assertEquals(1600, bounds.outWidth);
		assertEquals("image/png", bounds.outMimeType);
		// A missing file gives null instead of empty bounds.
		assertNull(BitmapUtils.decodeImageBounds(new File(dir, "none.png").getPath()));

		// the uploader shrinks to fit 720 x 720 and writes a JPEG into its cache folder
		File jpg = ImageUploader.compressImage(dir.getPath() + "/", big);
		BitmapFactory.Options out = BitmapUtils.decodeOptions(jpg.getPath());
		assertEquals(720, out.outWidth);
		assertEquals(540, out.outHeight);
		assertEquals("image/jpeg", out.outMimeType);
		assertTrue(ImageUploader.shouldCompress(big));

		// a small image is not enlarged
		Bitmap small = BitmapUtils.decodeScaled(png(dir, 300, 200).getPath(), 720, 720);
		assertEquals(300, small.getWidth());
		assertEquals(200, small.getHeight());

		File gif = new File(dir, "anim.gif");
		assertTrue(ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif));
		// A GIF is not recompressed.
		assertFalse(ImageUploader.shouldCompress(gif));
	}

	@Test
	public void roundAvatarAndLoaderCache() throws Exception {
		Bitmap src = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.BLUE);
		// The crop is a square of the shorter side, 200, with pixels outside the circle
		// transparent: the centre stays blue and a corner pixel has alpha 0.
		Bitmap round = BitmapUtils.toRoundBitmap(src);
		assertEquals(200, round.getWidth());
		assertEquals(200, round.getHeight());
		assertEquals(Color.BLUE, round.getPixel(100, 100));
		assertEquals(0, Color.alpha(round.getPixel(1, 1)));

		File f = png(Files.createTempDirectory("bmp").toFile(), 800, 400);
		BitmapLoader loader = new BitmapLoader();
		// 800 by 400 fitted into 200 by 200 keeps the ratio, giving 200 by 100.
		Bitmap b = loader.load("file://" + f.getPath(), 200, 200);
		assertNotNull(b);
		assertEquals(200, b.getWidth());
		assertEquals(100, b.getHeight());
		// The cached entry is found by URL and requested size, and a repeat load returns the same
		// instance. A plain path with 0 by 0 decodes at full size.
		assertSame(b, loader.getCached("file://" + f.getPath(), 200, 200));
		assertSame(b, loader.load("file://" + f.getPath(), 200, 200));
		assertEquals(800, loader.load(f.getPath(), 0, 0).getWidth());
	}
}
