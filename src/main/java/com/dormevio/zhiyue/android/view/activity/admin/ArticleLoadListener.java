/*
 * Receives the result of loading an existing article for editing into TougaoActivity. It clears
 * the loading state, then either shows a query-failed notice or copies the text, title, image ids
 * and contact into both the activity's draft and its input widgets.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ArticleEditText;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ArticleEditLoader;

class ArticleLoadListener implements ArticleEditLoader.Callback {
    final TougaoActivity activity;

    ArticleLoadListener(TougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResult(Exception e, ArticleEditText et) {
        // Loading is cleared before the branch, so the indicator stops on failure as well as on
        // success.
        activity.setLoading(false);

        if (e != null || et == null) {
            activity.notice(R.string.error_query_data_failed);
        } else {
            // The draft takes the text and title even when they are blank. The edit fields below
            // are only overwritten when the value is not blank, so existing field text survives an
            // empty value.
            activity.tougaoDraft.setPostText(et.getText());
            activity.tougaoDraft.setTitle(et.getTitle());

            if (StringUtils.isNotBlank(et.getText())) {
                activity.bodyEdit.setText(et.getText());
            }

            if (StringUtils.isNotBlank(et.getTitle())) {
                activity.titleEdit.setText(et.getTitle());
            }

            if (null != et.getImageIds()) {
                activity.imageGrid.setList(et.getImageIds());
                activity.imageGrid.refreshView();
            }

            // A missing contact resets the activity to no contact, with an empty name, address and
            // phone.
            if (et.getContact() != null) {
                activity.setContact(true, et.getContact().getName(), et.getContact()
                        .getAddress(), et.getContact().getPhone());
            } else {
                activity.setContact(false, "", "", "");
            }
        }
    }

}
