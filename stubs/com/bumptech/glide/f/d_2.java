// Stand-in for the Glide request listener (RequestListener, shrunk to f.d_2). Returning true
// means the listener dealt with the result itself and the target is not given it.
package com.bumptech.glide.f;

public interface d_2<T, R> {
    boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
