/*
 * Starts the QR scan screen with optional URL-base, title and origin extras, and classifies a
 * scanned string. parseUrl first sorts text by scheme into web URLs and other strings. It then
 * narrows web URLs to article or app links, and other strings to coupon, order or service-order
 * codes, and returns the kind found with its value. The getters read the same keys the start
 * methods write, and the letter case of those keys differs from one to another.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.qrscan.QrScanActivity;

public class QrScanLauncher {

    public static void startQrScan(Context context, String urlBase, String title) {
        startQrScanWithFrom(context, urlBase, title, null);
    }

    public static void startQrScanWithFrom(Context context, String urlBase, String title, String from) {
        Intent intent = new Intent(context, QrScanActivity.class);
        // Each extra is written only when non-blank, so the getters return null for any omitted
        // value.
        if (StringUtils.isNotBlank(urlBase)) {
            intent.putExtra("KEY_URL_BASE", urlBase);
        }

        if (StringUtils.isNotBlank(title)) {
            intent.putExtra("KEY_TITLE", title);
        }

        if (StringUtils.isNotBlank(from)) {
            intent.putExtra("key_from", from);
        }

        context.startActivity(intent);
    }
    /**
     * Writes the same extras as startQrScanWithFrom; the scan result returns to the activity under
     * requestCode.
     */
    public static void startQrScanForResult(Activity activity, String urlBase, String title,String from, int requestCode) {
        Intent intent = new Intent(activity, QrScanActivity.class);
        if (StringUtils.isNotBlank(urlBase)) {
            intent.putExtra("KEY_URL_BASE", urlBase);
        }
        if (StringUtils.isNotBlank(title)) {
            intent.putExtra("KEY_TITLE", title);
        }
        if (StringUtils.isNotBlank(from)) {
            intent.putExtra("key_from", from);
        }
        activity.startActivityForResult(intent,requestCode);
    }

    public static String getTitle(Intent executeIntent) {
        return executeIntent.getStringExtra("KEY_TITLE");
    }

    public static String getFrom(Intent executeIntent) {
        return executeIntent.getStringExtra("key_from");
    }

    public static String getUrlBase(Intent executeIntent) {
        return executeIntent.getStringExtra("KEY_URL_BASE");
    }

    public enum UrlType {NORMAL_URL, NOT_URL, APP, ARTICLE, COUPON, ORDER, ORDER_SERVICE}

    /**
     * value starts as the raw text and is replaced by the extracted id or code only when a
     * narrower type matches.
     */
    public static class ParsedUrl {
        UrlType type;
        String value;

        public UrlType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static ParsedUrl parseUrl(String text, boolean parseApp) {
        ParsedUrl parsedUrl = new ParsedUrl();
        parsedUrl.value = text;
        parsedUrl.type = detectUrlType(text);

        if (parsedUrl.type == UrlType.NORMAL_URL) {
            String ARTICLE_PREVIEW_URL = "/weizhan/article/";
            int pos = text.indexOf(ARTICLE_PREVIEW_URL);
            if (pos != -1) {
                pos += ARTICLE_PREVIEW_URL.length();

                if (pos < text.length()) {

                    int pos1 = text.indexOf('/', pos);
                    if (pos1 > pos) {
                        int pos2 = text.indexOf('/', pos1 + 1);
                        if (pos2 > pos1 + 1) {
                            parsedUrl.type = UrlType.ARTICLE;
                            parsedUrl.value = text.substring(pos1 + 1, pos2);
                        }
                    }
                }

            } else {
                // App links are checked only when no article marker is present, and "/preview/" is
                // tried only when "/a/" is absent.
                if (parseApp) {
                    String prefix = "/a/";
                    pos = text.indexOf(prefix);
                    if (pos == -1) {
                        prefix = "/preview/";
                        pos = text.indexOf(prefix);
                    }
                    if (pos != -1) {
                        // The app id must be the last path segment right after the prefix
                        pos += prefix.length() - 1;
                        if (pos == text.lastIndexOf('/')) {
                            pos++;
                            String id = text.substring(pos);
                            try {
                                Long.parseLong(id);

                                parsedUrl.value = id;
                                parsedUrl.type = UrlType.APP;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

        } else if (parsedUrl.type == UrlType.NOT_URL) {
            String pre = "coupon://";
            if (text.startsWith(pre)) {
                parsedUrl.value = text.substring(pre.length());
                parsedUrl.type = UrlType.COUPON;

            } else {
                pre = "order://";
                if (text.startsWith(pre)) {
                    parsedUrl.value = text.substring(pre.length());
                    parsedUrl.type = UrlType.ORDER;

                }else{
                    pre = "service_order://";
                    if (text.startsWith(pre)) {
                        parsedUrl.type = UrlType.ORDER_SERVICE;
                        parsedUrl.value = text;
                    }


                }
            }
        }

        return parsedUrl;
    }

    public static UrlType detectUrlType(String url) {

        if (url.startsWith("http://") || url.startsWith("https://"))
            return UrlType.NORMAL_URL;

        return UrlType.NOT_URL;
    }
}
