package com.dormevio.zhiyue.android.view.task;

/**
 * An ActionTask for member account calls (profile save, phone change); the callback hears onBegin
 * and then the result or the failure.
 */
public abstract class AsyncApiTask<T> extends ActionTask<T> {

    public interface Callback<T> extends ActionCallback<T> {
    }
}
