/*
 * Shows one web page in an embedded WebView under a header bar, taking the address and an optional
 * title from the launching Intent's "url" and "title" extras, which createIntent and start put
 * there. onCreate stores that Intent before building the header and then the WebView, because both
 * steps read it. A blank title keeps the header text hidden until updateTitle receives a page
 * title. The back key walks the page history before it closes the screen.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 *   功能描述：简单的web浏览（设置cookies）
 */
public class SimpleBorwser extends BrowserBase {
    private View headerLeftButton;
    private TextView headerTitle;

    private Intent intent;
    private ZhiyueApplication app;

    public static String getUrl(Intent intent) {
        return intent.getStringExtra("url");
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra("title");
    }

    /**
     * Puts url and title under the same extra keys that getUrl and getTitle read back.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleBorwser.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static void start(Context context, String title, String url) {
        context.startActivity(createIntent(context, title, url));
    }

    @Override
    int getLayoutId() {
        return R.layout.simple_browser;
    }

    @Override
    void updateTitle(String title) {
        // Fills the header only while it is still invisible, which is the case only when initView
        // got a blank title. So a title passed in the Intent is never replaced by the page's own,
        // and a blank page title leaves the header hidden.
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        if (headerTitle != null && headerTitle.getVisibility() == View.INVISIBLE && StringUtils.isNotBlank(title)) {
            headerTitle.setText(title);
            headerTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (ZhiyueApplication) getApplication();

        // The Intent must be stored before initView and setupWebView, which both read it.
        intent = getIntent();
        initView();
        setupWebView();
    }

    private void initView() {
        headerLeftButton = findViewById(R.id.btn_header_left);
        headerTitle = (TextView) findViewById(R.id.header_title);

        headerLeftButton.setOnClickListener(new ContactDeleteClickListener(this));

        String title = getTitle(intent);
        if (StringUtils.isNotBlank(title)) {
            headerTitle.setText(title);
            headerTitle.setVisibility(View.VISIBLE);
        } else {
            headerTitle.setText("");
            headerTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back steps through the WebView history first and closes the screen only when
                    // there is nothing left to go back to. Returning true stops the default back
                    // handling.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        Logger.debug("FrameActivity", "WebSettings.LayoutAlgorithm.SINGLE_COLUMN == false");

        // Cookies are enabled before the first load so the page can set and send them.
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new BrowserWebViewClient(this));

        String url = getUrl(intent);
        if (StringUtils.isNotBlank(url) && !url.startsWith("http"))
            url = "http://" + url;

        // The application's extras map goes out as extra HTTP request headers with this first
        // load.
        webView.loadUrl(url, app.getExtras());
    }
}
