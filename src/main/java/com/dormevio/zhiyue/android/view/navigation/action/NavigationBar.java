/*
 * Drives the navigation bar inside a given root view. Its buttons forward clicks to listeners
 * built on the NavigationHandler, its page texts show the current page and the page count of a
 * ClipPager fed from the model's clip list, and its avatar and publish button follow the current
 * user. The constructor finds the views and then calls initClips(1). That call fills the pages
 * when clips are already in the model, and either shows the cached user or starts an
 * AvatarFetchTask whose UserLoadCallback reports back here. The current page number survives
 * recreation through the Bundle key CURRENT_NUM.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.listener.NavigationClickListener;
import com.dormevio.zhiyue.android.view.navigation.listener.NavigationListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.AvatarClickListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.PublishClickListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.SearchClickListener;
import com.dormevio.zhiyue.android.view.utils.listener.navigation.SettingClickListener;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NavigationBar implements NavigationView, NavigationListener,
        NavigationClickListener {

    private final ZhiyueApplication app;
    final ZhiyueModel zhiyueModel;
    private final NavigationHandler navigator;
    private final BitmapLoader2 imageLoader;

    /**
     * Supplies the page count; it starts with no data and refreshPages gives it the model's clips.
     */
    private final ClipPager clipPager;
    private final NavViews views;

    /**
     * Holds the latest user load started by loadUser, or null before the first one.
     */
    private AvatarFetchTask userTask;

    public NavigationBar(ViewGroup rootView,
                         final ZhiyueApplication app, NavigationHandler navigator, BitmapLoader2 imageLoader) {
        this.app = app;
        this.zhiyueModel = this.app.getModel();
        this.clipPager = new ClipPager(null, 6);
        this.navigator = navigator;
        this.imageLoader = imageLoader;

        this.userTask = null;

        // NavViews has to exist before initClips runs, since both refreshPages and refreshUser
        // write into its views.
        this.views = new NavViews(rootView);

        MenuItemIconBinder.bindBubble(rootView.getContext(), (ImageView) rootView.findViewById(R.id.btn_buble));

        initClips(1);
    }

    @Override
    public void setCurrentPage(int pageNum) {
        views.setCurrentPageNumber(pageNum);
    }

    public void restoreState(Bundle instanceState) {
        if (null != instanceState) {
            // A null bundle is ignored; a bundle without the key sets the page text to 0.
            setCurrentPage(instanceState.getInt("CURRENT_NUM", 0));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (null != outState) {
            // The saved value is parsed back from the page text, so unreadable text is saved as 1.
            outState.putInt("CURRENT_NUM", views.getCurrentPageNumber());
        }
    }

    @Override
    public void refreshUser() {
        ImageButton avatarBtn = views.getAvatarButton();

        // The user may be null here; loadAvatar then shows the default avatar and the publish
        // button stays hidden.
        User user = zhiyueModel.getUser();
        views.showSearchButton();

        loadAvatar(user, avatarBtn, R.drawable.default_avatar_v1);

        // Only a signed-in, non-anonymous admin sees the publish button; any other case hides it
        // with GONE so it takes no space.
        boolean shouldShowPublishButton = null != user && !user.isAnonymous() && user.isAdmin();
        views.setPublishVisible(shouldShowPublishButton);
    }

    private void initClips(int pageNum) {
        // With no clips in the model, the pager and the page texts are left untouched.
        if (null != zhiyueModel.getAppClips())
            refreshPages(pageNum);

        if (null != zhiyueModel.getUser())
            refreshUser();
        else
            loadUser();
    }

    private void loadUser() {
        // An earlier load is cancelled before a new one is created, so the field only tracks the
        // latest task.
        if (null != userTask) {
            userTask.cancel(true);
        }

        userTask = new AvatarFetchTask(this.app);
        userTask.setCallback(new UserLoadCallback(this));
        NBSAsyncTaskInstrumentation.execute(userTask);
    }

    @Override
    public void onClipsUpdated(ClipMetaList newClips) {
        refreshPages(1);
    }


    public void refreshPages(int pageNum) {
        ClipMetaList clips = zhiyueModel.getAppClips();
        // Data goes into the pager before getPageCount is read, so the total matches the new list.
        clipPager.setData(clips);
        views.setCurrentPageNumber(pageNum);
        views.setTotalPageNumber(clipPager.getPageCount());
    }

    private void loadAvatar(User user, ImageButton button, int defaultResId) {
        // Loads the avatar URL at 50 by 50 into the button; a null or anonymous user or an empty
        // avatar URL falls back to the given drawable.
        if (null != user && !user.isAnonymous() && StringUtils.isNotEmpty(user.getAvatar())) {
            imageLoader.load(user.getAvatar(), 50, 50, button);
        } else {
            button.setImageResource(defaultResId);
        }
    }

    private class NavViews {
        private final ImageButton avatarButton;
        private final ImageButton searchButton;
        private final ImageButton settingButton;
        private final TextView currentPageText;
        private final TextView totalPageText;
        private final ImageButton publishButton;

        public NavViews(ViewGroup rootView) {
            this.searchButton = (ImageButton) rootView.findViewById(R.id.nav_btn_search);
            this.settingButton = (ImageButton) rootView.findViewById(R.id.nav_btn_setting);
            this.avatarButton = (ImageButton) rootView.findViewById(R.id.user_avatar);
            this.publishButton = (ImageButton) rootView.findViewById(R.id.nav_btn_publish);
            this.currentPageText = (TextView) rootView.findViewById(R.id.nav_page_current);
            this.totalPageText = (TextView) rootView.findViewById(R.id.nav_page_total);

            bindOnClickListener();

            // Then bind bubble dispatcher
            MenuItemIconBinder.bindBubble(rootView.getContext(), (ImageView) rootView.findViewById(R.id.btn_buble));
        }

        private void bindOnClickListener() {
            this.settingButton.setOnClickListener(new SettingClickListener(navigator));
            this.searchButton.setOnClickListener(new SearchClickListener(navigator));
            this.avatarButton.setOnClickListener(new AvatarClickListener(navigator, app));
            this.publishButton.setOnClickListener(new PublishClickListener(navigator));
        }

        public void setPublishVisible(boolean isVisible) {
            publishButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void showSearchButton() {
            searchButton.setVisibility(View.VISIBLE);
        }

        public void setCurrentPageNumber(int pageNum) {
            // Appending an empty string turns the number into text; passing the int directly would
            // make TextView.setText treat it as a string resource id.
            currentPageText.setText(pageNum + "");
        }

        public int getCurrentPageNumber() {
            try {
                // Any parse failure returns 1, for example empty text, while text such as "3"
                // gives 3.
                return Integer.valueOf(currentPageText.getText().toString());
            } catch (Exception e) {
                return 1;
            }
        }

        public void setTotalPageNumber(int totalPages) {
            totalPageText.setText(totalPages + "");
        }

        public ImageButton getAvatarButton() {
            return this.avatarButton;
        }
    }
}
