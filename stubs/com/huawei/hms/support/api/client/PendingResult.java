// Stand-in for the HMS pending result: the work runs when a callback is set.
package com.huawei.hms.support.api.client;

public abstract class PendingResult<R> {
    public abstract void setResultCallback(ResultCallback<R> callback);
}
