/*
 * Stores a tag chosen in the sub-column bar into the shared feedParams and refreshes the current
 * column controller, if there is one, with both flags true.
 */
package com.dormevio.zhiyue.android.view.activity.main;

class TagSelectListener implements SubColumnBar.TagSelectListener {

    final MainController mainActivity;

    TagSelectListener(MainController mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onTagSelected(String currentTag) {
        mainActivity.feedParams.setTag(currentTag);
        ColumnController currentController = mainActivity.getCurrentController();
        if (currentController != null) {
            currentController.refresh(true, true);
        }
        return true;
    }

}
