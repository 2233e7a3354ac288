// Stand-in for the Glide load target: gets the loaded image or the failure.
package com.bumptech.glide.f;

public interface Target<R> {
    void onResourceReady(R resource);

    void onLoadFailed(Exception e);
}
