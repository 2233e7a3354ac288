/*
 * Inflates the side menu layout into a vertical LinearLayout and exposes setters for its parts:
 * the user header, the column ListView and its adapter, and click listeners for the user header,
 * settings and new-post buttons. setSelectedMenu keeps one item selected at a time among those
 * passed to it by clearing the one it stored before.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * The side menu: the user on top, the column list, then settings and the new post entry (shown
 * only to users who may publish).
 */
public class MenuView extends LinearLayout {

    final ImageView avatarView;
    final TextView nameView;
    final ListView listView;
    MenuItemView selectedMenu;

    public MenuView(Activity activity, boolean refreshMenuOnCreate, boolean preload, boolean accessToPublish) {
        super(activity);
        setOrientation(VERTICAL);
        View.inflate(activity, R.layout.widget_menu, this);
        avatarView = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
        // The new-post entry starts visible only when accessToPublish is true.
        setPublishVisible(accessToPublish);
    }

    public void setMainMenuAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setUserInfo(User user) {
        // Anonymous or missing users see the login prompt and the default avatar.
        if (user == null || user.isAnonymous()) {
            nameView.setText(R.string.widgets_menu_login);
            avatarView.setImageResource(R.drawable.default_avatar_v1);
        } else {
            nameView.setText(user.getName());
            ImageLoader.getInstance().displayUrlAvatar(user.getAvatar(), avatarView);
        }
    }

    public void setUserItemClickListener(OnClickListener listener) {
        // Each listener attaches to a view found by id in the inflated layout.
        findViewById(R.id.menu_user).setOnClickListener(listener);
    }

    public void setSettingsClickListener(OnClickListener listener) {
        findViewById(R.id.btn_setting).setOnClickListener(listener);
    }

    public void setNewPostClickListener(OnClickListener listener) {
        findViewById(R.id.post).setOnClickListener(listener);
    }

    public void setPublishVisible(boolean visible) {
        findViewById(R.id.post).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectedMenu(MenuItemView item) {
        if (selectedMenu != null) {
            selectedMenu.setSelected(false);
        }
        selectedMenu = item;
        // item must be non-null; the previous item is cleared first.
        item.setSelected(true);
    }
}
