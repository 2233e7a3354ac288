/*
 * Behaves exactly like SortTagCallback; a separate type for the header's sort bar.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 列表头部的排序栏选了一个排序；与 SortTagCallback 相同，两栏显示同一选中项
 */
class SubTagCallback extends SortTagCallback {

    SubTagCallback(TopicMainBlock owner) {
        super(owner);
    }
}
