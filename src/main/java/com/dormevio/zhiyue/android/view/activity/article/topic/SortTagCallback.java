/*
 * When either sort bar reports a tag, the other bar is set to the same id first, then the block
 * handles the choice together with the bar that was clicked.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 浮在列表上方的排序栏选了一个排序；两栏显示同一选中项
 */
class SortTagCallback implements NormalListTagView.TagCallback {
    final TopicMainBlock owner;

    SortTagCallback(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onTagSelected(NormalListTagView view, int id) {
        NormalListTagView other = view == owner.sortTagView ? owner.subTagView : owner.sortTagView;
        // The null check covers a bar that does not exist.
        if (other != null) {
            other.setSelect(id);
        }
        owner.onSortSelected(view, id);
    }
}
