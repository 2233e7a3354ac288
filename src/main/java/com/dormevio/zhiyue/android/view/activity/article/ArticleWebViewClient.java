package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageViewerLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

class ArticleWebViewClient extends WebViewClient {
    final ArticleActivityView.ArticleViewCallback callback;
    final ArticleActivityView articleView;

    ArticleWebViewClient(ArticleActivityView.ArticleViewCallback callback, ArticleActivityView articleView) {
        this.callback = callback;
        this.articleView = articleView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.d("ArticleActivityView", "webView - onLoadResource - :" + url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("ArticleActivityView", "webView - onPageFinished - :" + url);

        // Runs after every finished page, so the stored text size is applied again after each load
        // or reload.
        callback.injectTextSize(view,
                callback.textSizeScript(this.callback.activity.zhiyueApplication.getTextSize()));

        // The image URL set is replaced, not merged, each time a page with images finishes; a page
        // with no images leaves the previous set as it was.
        List<String> imgUrls = this.callback.activity.articleData.getArticle().getContent().getImageUrls();
        if (imgUrls != null && imgUrls.size() > 0) {
            this.callback.activity.imageUrlSet = new HashSet<String>(imgUrls);
            this.callback.markImages(imgUrls);
        }
        // onPageReady is only called from this client on SDK 11 and above.
        if (SystemManagers.getSdkVersion() >= 11) {
            this.callback.activity.articleView.onPageReady(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d("ArticleActivityView", "webView - onPageStarted - :" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        Logger.d("ArticleActivityView", "webView - shouldOverrideUrlLoading - :" + url);

        // Image taps open the viewer only in tablet layout; on other layouts the URL is still
        // consumed by returning true, so nothing opens. When a cached article exists it is
        // preferred over articleData as the source of the image list and the share flag, and the
        // viewer index comes from matching the URL's image hint against that article's image
        // infos.
        if (url.startsWith(ImageUrlBuilder.getImagePrefix())) {
            if (((ZhiyueApplication) this.callback.activity.getApplication()).isTabletLayout()) {
                int index = 0;

                if (this.callback.activity.getCachedArticle() != null) {
                    boolean isShare = (this.callback.activity.getCachedArticle().getShare() != 0);
                    index = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), this.callback.activity.getCachedArticle().getContent().getImageInfos());
                    ImageViewerLauncher.launch(this.callback.activity.getActivity(), this.callback.activity.getCachedArticle(), index, isShare);
                } else {
                    boolean isShare = (this.callback.activity.articleData.getArticle().getShare() != 0);
                    index = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), this.callback.activity.articleData.getArticle().getContent().getImageInfos());
                    ImageViewerLauncher.launch(this.callback.activity.getActivity(), this.callback.activity.articleData.getArticle(), index, isShare);
                }
            }
            return true;
        } else if (url.startsWith("tel:")) {
            InputUtils.dial(this.callback.activity.getActivity(), url);
            // Dials first, then reports the number without its prefix for the current article; for
            // example "tel:12345" gives phone "12345".
            String phone = url.substring("tel:".length());
            new CouponService(this.callback.activity.zhiyueApplication).useCoupon(phone, this.callback.activity.getArticle().getId(),
                    null);
            return true;
        } else if (url.startsWith("file://")) {
            return true;
        } else if (url.startsWith("local:")) {
            // Everything after "local:" is opened in the internal browser with a single-space
            // title.
            String link = url.substring("local:".length());
            InternalBrowserLauncher.openBrowserWithSuffix(this.callback.activity.getActivity(), " ", link,
                    false, true, null, true);
            return true;
        } else if (url.startsWith(ImageUrlBuilder.getImageLinkPrefix())) {
            // Removes the image-link prefix plus its slash and hands the rest to the JS bridge;
            // replace removes every occurrence of that text, not only the leading one.
            String destUrl = url.replace(ImageUrlBuilder.getImageLinkPrefix() + "/", "");
            this.callback.jsBridge.openImageUrl(destUrl);
            return true;
        } else {
            final String urlPrefix = ImageUrlBuilder.getActionPrefix();
            // Action URLs are read as prefix, one action letter, "/", then an id, optionally
            // followed by "/..."; for example prefix + "u/42/x" gives action 'u' and id "42".
            if (url.startsWith(urlPrefix)) {
                char actionId = url.charAt(urlPrefix.length());
                char seperator = url.charAt(urlPrefix.length() + 1);
                String id = null;
                if (seperator == '/') {
                    id = url.substring(urlPrefix.length() + 2);
                    int index = id.indexOf("/");
                    // Because the test is index > 0, an id that begins with "/" is kept whole;
                    // only a later slash cuts it short.
                    if (index > 0)
                        id = id.substring(0, index);
                    switch (actionId) {
                        case 'u':
                            // 'u' opens the user page with the avatar and name from the article's
                            // user map when the id is in it, otherwise by id alone.
                            Map<String, User> users = this.callback.activity.getArticle().getUsers();
                            if (users != null) {
                                User user = users.get(id);
                                if (user != null)
                                    OtherUserLauncher.startOtherUser(this.callback.activity.getActivity(), id, user.getAvatar(), user.getName(), false);
                                else
                                    OtherUserLauncher.startOtherUserById(this.callback.activity.getActivity(), id, false);
                            } else
                                OtherUserLauncher.startOtherUserById(this.callback.activity.getActivity(), id, false);
                            return true;
                        case 'f':
                            // 'f' only prompts for login when the current user is anonymous,
                            // saving the id in orderId first; for a signed-in user the link is
                            // consumed with no action.
                            if (this.callback.activity.zhiyueModel.getUser().isAnonymous()) {
                                this.callback.activity.orderId = id;
                                DialogUtils.showConfirm(this.callback.activity.getActivity(), this.callback.activity.getLayoutInflater(),
                                        this.callback.activity.getString(R.string.ask_login), this.callback.activity.getString(R.string.action_ask_login),
                                        this.callback.activity.getString(R.string.btn_login), true, new ArticleLoginListener(this));
                            }
                            return true;
                        case 'i':
                            // 'i' and 'p' both log the tap against the article's item id and then
                            // load comments for the id; they differ only in the last argument, 0
                            // versus 1.
                            ActionTracker.track(LogEvent.create(this.callback.activity.articleData.getArticle().getItemId(), id,
                                    LogEvent.Source.ARTICLE_LINK));
                            this.callback.activity.commentsLoader.load(id, false, 1, 0);
                            return true;
                        case 'p':
                            ActionTracker.track(LogEvent.create(this.callback.activity.articleData.getArticle().getItemId(), id,
                                    LogEvent.Source.ARTICLE_LINK));
                            this.callback.activity.commentsLoader.load(id, false, 1, 1);
                            return true;
                        case 'g':
                            ChattingLauncher.open(this.callback.activity.getActivity(), id);
                            return true;
                        // Unknown action letters fall through to the generic handling below.
                        default:
                            break;
                    }
                }

                // Reached by action URLs whose letter matched no case but whose separator is '/'.
                // The full URL opens in the internal browser and a coupon is claimed for it
                // against the current article.
                if (url.length() >= urlPrefix.length() + 2 && url.charAt(urlPrefix.length() + 1) == '/') {
                    InternalBrowserLauncher.openBrowserWithSuffix(this.callback.activity.getActivity(), " ", url, false, true, null, true);
                    new CouponService(this.callback.activity.zhiyueApplication).claimCoupon(url, this.callback.activity.getArticle().getId());
                    return true;
                }
            }
            // No rule matched, so false is returned and the WebView loads the URL itself.
            Logger.d("ArticleActivityView", "webView - not need overrideUrlLoading - :" + url);
        }

        return false;
    }
}
