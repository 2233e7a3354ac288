/*
 * Defines menu entries as a label paired with an Action. toString returns the label, so any widget
 * that displays items by toString shows the name.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

/**
 * 评论操作菜单的项；回调类型同 CommentCallbacks
 */
public interface CommentMenu extends CommentCallbacks {

    enum Action {
        REPLY, COPY, INFORM, DELETE
    }

    class MenuItem {
        final String name;
        final Action action;

        public MenuItem(String name, Action action) {
            this.name = name;
            this.action = action;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
