// Stand-in for the Glide request manager of one Context: starts requests for a URL or file path
// (ao) or a resource id (a); while paused, new requests wait until resumeRequests().
package com.bumptech.glide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    final Context context;
    final List<Runnable> waiting = new ArrayList<>();
    boolean paused;

    RequestManager(Context context) {
        this.context = context;
    }

    public GenericRequestBuilder ao(String url) {
        return new GenericRequestBuilder(this, url);
    }

    public GenericRequestBuilder a(Integer resourceId) {
        return new GenericRequestBuilder(this, resourceId);
    }

    public synchronized void pauseRequests() {
        paused = true;
    }

    public synchronized void resumeRequests() {
        paused = false;
        for (Runnable job : waiting)
            Glide.loaders.execute(job);
        waiting.clear();
    }

    synchronized void run(Runnable job) {
        if (paused)
            waiting.add(job);
        else
            Glide.loaders.execute(job);
    }
}
