// Stand-in for the Glide request builder, with the shrunk names the app calls: jR() asBitmap,
// jG() centerCrop, jP() fitCenter, ab/ad(w, h) override, a/c(DiskCacheStrategy), a/c(d_2)
// listener, placeholder/error(resId) for the view, a(ImageView) and a(Target) into. The image is
// read on a loader thread (http(s) URLs through OkHttp, file paths, resource ids), sampled down
// and fitted to the requested size, and handed to the listener and the target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.Target;
import com.bumptech.glide.f.d_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GenericRequestBuilder {

    final RequestManager manager;
    final Object model;
    boolean asBitmap;
    /** null: no transformation, true: centerCrop, false: fitCenter. */
    Boolean crop;
    int width;
    int height;
    // Requests start with no disk cache in this stub, unlike Glide 3, whose default strategy keeps
    // the transformed result on disk.
    DiskCacheStrategy diskCache = DiskCacheStrategy.NONE;
    d_2 listener;
    int placeholderId;
    int errorId;

    GenericRequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public GenericRequestBuilder jR() {
        asBitmap = true;
        return this;
    }

    public GenericRequestBuilder jG() {
        crop = true;
        return this;
    }

    public GenericRequestBuilder jP() {
        crop = false;
        return this;
    }

    public GenericRequestBuilder ab(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GenericRequestBuilder ad(int width, int height) {
        return ab(width, height);
    }

    public GenericRequestBuilder a(DiskCacheStrategy strategy) {
        diskCache = strategy;
        return this;
    }

    public GenericRequestBuilder c(DiskCacheStrategy strategy) {
        return a(strategy);
    }

    public GenericRequestBuilder a(d_2 listener) {
        this.listener = listener;
        return this;
    }

    public GenericRequestBuilder c(d_2 listener) {
        return a(listener);
    }

    public GenericRequestBuilder placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public GenericRequestBuilder error(int resId) {
        errorId = resId;
        return this;
    }

    // This stub sets the view's scale type from crop, whereas Glide 3 reads the view's scale type
    // to pick centerCrop or fitCenter and leaves the view as it is.
    public void a(final ImageView view) {
        // a view that places its image by its own matrix keeps its scale type
        if (crop != null && view.getScaleType() != ImageView.ScaleType.MATRIX)
            view.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // A view that is not yet laid out gives 0 by 0 here, so the image loads at full size with
        // no sampling or fit. Glide instead waits for layout to learn the size.
        if (width == 0 && height == 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        synchronized (Glide.current) {
            Glide.current.put(view, this);
        }
        if (placeholderId != 0)
            view.setImageResource(placeholderId);
        start(new Target<Object>() {
            @Override
            public void onResourceReady(Object resource) {
                if (resource instanceof Bitmap)
                    view.setImageBitmap((Bitmap) resource);
                else
                    view.setImageDrawable((Drawable) resource);
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (errorId != 0)
                    view.setImageResource(errorId);
                else
                    view.setImageDrawable(null);
            }
        }, view);
    }

    public void a(Target target) {
        start(target, null);
    }

    void start(final Target target, final ImageView view) {
        manager.run(() -> {
            Object result = null;
            Exception error = null;
            boolean fromMemory = false;
            try {
                String key = model + "@" + width + "x" + height + ":" + crop;
                Bitmap bitmap = Glide.memory.get(key);
                fromMemory = bitmap != null;
                if (model instanceof Integer && !asBitmap) {
                    result = manager.context.getResources().getDrawable((Integer) model, manager.context.getTheme());
                } else {
                    if (bitmap == null) {
                        bitmap = fit(load());
                        Glide.memory.put(key, bitmap);
                    }
                    result = asBitmap ? bitmap : new BitmapDrawable(manager.context.getResources(), bitmap);
                }
            } catch (Exception e) {
                error = e;
            }
            final Object resource = result;
            final Exception failure = error;
            final boolean memory = fromMemory;
            Glide.main.post(() -> {
                if (view != null) {
                    synchronized (Glide.current) {
                        if (Glide.current.get(view) != this)
                            return;
                    }
                }
                if (failure != null) {
                    if (listener == null || !listener.onException(failure, model, target, true))
                        target.onLoadFailed(failure);
                } else if (listener == null || !listener.onResourceReady(resource, model, target, memory, true)) {
                    target.onResourceReady(resource);
                }
            });
        });
    }

    /** Reads the model, sampled down towards the requested size. */
    Bitmap load() throws IOException {
        Context context = manager.context;
        if (model instanceof Integer) {
            Drawable d = context.getResources().getDrawable((Integer) model, context.getTheme());
            if (d instanceof BitmapDrawable)
                return ((BitmapDrawable) d).getBitmap();
            int w = width > 0 ? width : Math.max(1, d.getIntrinsicWidth());
            int h = height > 0 ? height : Math.max(1, d.getIntrinsicHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
            return b;
        }
        String source = String.valueOf(model);
        byte[] bytes;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            bytes = download(source);
        } else {
            bytes = Files.readAllBytes(new File(source.startsWith("file://") ? source.substring(7) : source).toPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null)
            throw new IOException("not an image: " + source);
        return bitmap;
    }

    byte[] download(String url) throws IOException {
        File cached = null;
        if (diskCache == DiskCacheStrategy.SOURCE) {
            cached = new File(new File(manager.context.getCacheDir(), "glide"), sha1(url));
            if (cached.isFile())
                return Files.readAllBytes(cached.toPath());
        }
        try (Response response = Glide.http.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code() + " for " + url);
            byte[] bytes = response.body().bytes();
            if (cached != null) {
                cached.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(cached)) {
                    out.write(bytes);
                }
            }
            return bytes;
        }
    }

    /** Scales to the requested size: centerCrop fills and crops it, fitCenter fits inside it. */
    Bitmap fit(Bitmap source) {
        if (crop == null || width <= 0 || height <= 0)
            return source;
        float sx = (float) width / source.getWidth();
        float sy = (float) height / source.getHeight();
        if (crop) {
            float scale = Math.max(sx, sy);
            int w = Math.round(width / scale);
            int h = Math.round(height / scale);
            Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2,
                    Math.min(w, source.getWidth()), Math.min(h, source.getHeight()));
            return Bitmap.createScaledBitmap(cut, width, height, true);
        }
        float scale = Math.min(sx, sy);
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
