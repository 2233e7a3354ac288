/*
 * Sets up a vertical navigation bar inside the given ViewGroup and shows the signed-in user's
 * avatar on it. The constructor finds the avatar button, binds the bubble icon, and attaches the
 * setting and avatar click handlers. It then picks an avatar path. If the model already holds a
 * user, refreshAvatar draws it right away. Otherwise an AvatarFetchTask is started with a callback
 * built from this object. refreshAvatar, the NavigationClickListener method, reads the model user
 * again each time it is called.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.listener.NavigationClickListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.SettingClickListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.UserAvatarClickListener;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VerticalNavigationBar implements NavigationClickListener {
    final ZhiyueApplication zhiyueApplication;
    private final ImageButton userAvatarButton;
    private final BitmapLoader2 bitmapLoader;
    /**
     * Holds at most one pending fetch. Each new fetch cancels the previous task before replacing
     * it.
     */
    private AvatarFetchTask avatarFetchTask;

    public VerticalNavigationBar(ViewGroup viewGroup, ZhiyueApplication zhiyueApplication, NavigationHandler navigationHandler, BitmapLoader2 bitmapLoader) {
        this.zhiyueApplication = zhiyueApplication;
        this.bitmapLoader = bitmapLoader;
        avatarFetchTask = null;

        // Must be assigned before bindListeners and updateAvatar, because both of them use this
        // button.
        userAvatarButton = (ImageButton) viewGroup.findViewById(R.id.user_vertical_avatar);
        MenuItemIconBinder.bind(viewGroup.getContext(), (ImageView) viewGroup.findViewById(R.id.btn_buble));
        bindListeners(viewGroup, navigationHandler);
        updateAvatar();
    }

    private void updateAvatar() {
        final User user = zhiyueApplication.getModel().getUser();
        // With no user yet, nothing is drawn here. The button keeps its layout image until the
        // fetch callback acts.
        if (null != user) {
            refreshAvatar();
        } else {
            fetchAvatar();
        }
    }

    private void fetchAvatar() {
        // cancel(true) may interrupt a still-running earlier task, so only the newest task stays
        // referenced.
        if (avatarFetchTask != null)
            avatarFetchTask.cancel(true);

        avatarFetchTask = new AvatarFetchTask(zhiyueApplication);
        avatarFetchTask.setCallback(new IntentExtras(this));
        // Runs the task through the instrumentation wrapper with an empty argument array.
        NBSAsyncTaskInstrumentation.execute(avatarFetchTask, new Void[0]);
    }

    @Override
    public void refreshAvatar() {
        final User user = zhiyueApplication.getModel().getUser();
        setAvatar(user, userAvatarButton, R.drawable.default_avatar_v1);
    }

    private void setAvatar(User user, ImageButton imageButton, int defaultAvatar) {
        // Falls back to the default drawable when the user is null or anonymous, or when the
        // avatar string is null or empty.
        if (user == null || user.isAnonymous() || !StringUtils.isNotEmpty(user.getAvatar())) {
            imageButton.setImageResource(defaultAvatar);
            return;
        }

        // Loads the remote avatar at 50 by 50 into the button.
        bitmapLoader.display(user.getAvatar(), 50, 50, imageButton);
    }

    private void bindListeners(ViewGroup viewGroup, final NavigationHandler navigationHandler) {
        viewGroup.findViewById(R.id.nav_vertical_btn_setting).setOnClickListener(new SettingClickListener(navigationHandler));
        userAvatarButton.setOnClickListener(new UserAvatarClickListener(navigationHandler, zhiyueApplication));
    }
}
