/*
 * Runs one missed-day sign-in correction inside an ActionTask and hands the VoUserSign result to
 * the caller's callback. The date list is joined into one comma-separated string and sent with the
 * day count and the byDays flag.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.util.List;

/**
 * Daily sign-in corrections: a remedy signs in missed days, either the given number of days or the
 * listed dates (comma separated).
 */
public class UserSignTask {
    final ZhiyueModel model;

    public UserSignTask(ZhiyueModel model) {
        this.model = model;
    }

    public void remedySign(final boolean byDays, final int days, final List<String> dates,
                           ActionTask.ActionCallback<VoUserSign> callback) {
        new ActionTask<VoUserSign>() {
            @Override
            protected VoUserSign doAction() throws Exception {
                // Commas go only between entries, so ["a", "b"] becomes "a,b". A null or empty
                // list sends an empty string. The day count is always sent as text, even when
                // byDays is false.
                StringBuilder list = new StringBuilder();
                if (dates != null) {
                    for (String date : dates) {
                        if (list.length() > 0) {
                            list.append(',');
                        }
                        list.append(date);
                    }
                }
                return ZhiyueApi.getInstance().userSupplementSign(byDays, String.valueOf(days), list.toString());
            }
        }.setCallback(callback).execute();
    }
}
