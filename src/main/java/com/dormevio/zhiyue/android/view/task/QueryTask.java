package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * A background query that fills a Result; a failure is kept in the result's error.
 */
public abstract class QueryTask<T> extends AsyncTask<Void, Void, QueryTask<T>.Result> {

    public class Result {
        public T data;
        public Exception error;
    }

    protected abstract void query(Result result) throws Exception;

    @Override
    protected Result doInBackground(Void... params) {
        Result result = new Result();
        try {
            query(result);
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }
}
