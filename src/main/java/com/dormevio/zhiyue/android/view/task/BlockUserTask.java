/*
 * Sends one block request on an AsyncTask: doInBackground calls the API with the model's current
 * user id and the blocked author's id, and onPostExecute hands a BlockResult to the callback on
 * the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Blocks an author for the current user, so the author's posts are no longer shown.
 */
public class BlockUserTask {

    public interface BlockCallback {
        void onBlockResult(BlockResult result);
    }

    /**
     * e is set only when the request threw; otherwise response holds whatever the API returned,
     * and e stays null.
     */
    public static class BlockResult {
        public Exception e;
        public ActionMessage response;
    }

    final ZhiyueModel model;

    public BlockUserTask(ZhiyueModel model) {
        this.model = model;
    }

    public void block(final String userId, final BlockCallback callback) {
        new AsyncTask<Void, Void, BlockResult>() {
            @Override
            protected BlockResult doInBackground(Void... params) {
                BlockResult result = new BlockResult();
                try {
                    result.response = ZhiyueApi.getInstance().blockUser(model.getUserId(), userId, "0", "");
                } catch (Exception e) {
                    result.e = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(BlockResult result) {
                callback.onBlockResult(result);
            }
        }.execute();
    }
}
