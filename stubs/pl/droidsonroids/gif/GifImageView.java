// Stand-in for the GIF view: an ImageView that plays a GIF resource (src or setImageResource)
// frame by frame through android.graphics.Movie; any other image shows as a plain ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifImageView extends ImageView {

    Movie movie;
    long start;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only android:src is read here. The library also plays a GIF given as android:background.
     */
    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null)
            loadGif(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        loadGif(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        movie = null;
        super.setImageDrawable(drawable);
    }

    void loadGif(int resId) {
        movie = null;
        if (resId == 0)
            return;
        try (InputStream in = getResources().openRawResource(resId)) {
            Movie m = Movie.decodeStream(in);
            if (m != null && m.duration() > 0) {
                movie = m;
                start = 0;
            }
        } catch (Exception e) {
            movie = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie m = movie;
        if (m == null || m.width() == 0 || m.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0)
            start = now;
        m.setTime((int) ((now - start) % m.duration()));
        // The movie is always fitted and centred, whatever the scale type is. The library shows a
        // GifDrawable under the ImageView's scale type.
        float scale = Math.min((float) getWidth() / m.width(), (float) getHeight() / m.height());
        canvas.save();
        canvas.translate((getWidth() - m.width() * scale) / 2, (getHeight() - m.height() * scale) / 2);
        canvas.scale(scale, scale);
        m.draw(canvas, 0, 0);
        canvas.restore();
        postInvalidateOnAnimation();
    }
}
