/*
 * Builds the app's common dialogs from one layout, plus a share panel. Every non-share dialog
 * method leads into build, which inflates the layout, fills the title and description, binds OK
 * and an optional cancel button and sets cancelability. The show variants then pass the result
 * through showIt, while the create variants return it unshown for the caller to show later. The
 * overloads differ only in the arguments they fix: an empty button text means the default label,
 * and a null cancel text means no cancel button is bound. Some variants change the built dialog
 * before showing it, hiding OK or showing an image, an edit box or a progress bar.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemBinder;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs. A button click runs its listener, then closes the dialog. An empty button
 * text shows the default text (确定 / 取消). The show* methods show the dialog, the create* ones
 * only build it.
 */
public class DialogUtils {

    /**
     * Button callback; it gets the clicked view and runs before the dialog is dismissed.
     */
    public interface DialogClickListener {
        void onClick(View v);
    }

    /**
     * Callback for the input dialog; it gets the OK view and the edit box's trimmed text.
     */
    public interface LinkInputCallback {
        void onInput(View v, String text);
    }

    /**
     * Inflates the common layout into a Dialog with the common_dialog style; a null inflater falls
     * back to one taken from ctx. A blank ok gets the R.string.btn_ok label. cancel has three
     * cases: null leaves the cancel button unbound, a blank string gets the R.string.btn_cancel
     * label, and any other text is used as is. cancelable governs both the Back key and a touch
     * outside. The dialog is not shown.
     */
    static Dialog build(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                        String cancel, boolean cancelable, DialogClickListener okListener,
                        DialogClickListener cancelListener) {
        final Dialog dialog = new Dialog(ctx, R.style.common_dialog);
        View view = (inflater != null ? inflater : LayoutInflater.from(ctx)).inflate(R.layout.widget_dialog, null);
        showText(view, R.id.title, title);
        showText(view, R.id.text, desc);
        bindButton(dialog, view, R.id.btn_ok, StringUtils.isNotBlank(ok) ? ok : ctx.getString(R.string.btn_ok), okListener);
        if (cancel != null) {
            bindButton(dialog, view, R.id.btn_cancel, StringUtils.isNotBlank(cancel) ? cancel
                    : ctx.getString(R.string.btn_cancel), cancelListener);
        }
        // The content view must be set here, because the later variants find the image, input and
        // progress views through dialog.findViewById.
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * A blank text hides the view, so an absent title or description takes no space.
     */
    private static void showText(View view, int id, CharSequence text) {
        TextView tv = (TextView) view.findViewById(id);
        tv.setText(text);
        tv.setVisibility(StringUtils.isNotBlank(text) ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the button visible even if the layout hid it. Its click handler runs the listener
     * first and then dismisses, so the listener can still read the dialog's views; a null listener
     * just closes the dialog. Calling this again on the same button replaces the earlier handler,
     * since a view holds only one click listener.
     */
    private static void bindButton(final Dialog dialog, View view, int id, String text,
                                   final DialogClickListener listener) {
        TextView button = (TextView) view.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the dialog through the GrowingIO VdsAgent and returns the same instance, so the show
     * methods can return it in one expression.
     */
    static Dialog showIt(Dialog dialog) {
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    /** OK and cancel buttons, both texts given. */
    public static Dialog show(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                              String cancel, boolean cancelable, DialogClickListener okListener,
                              DialogClickListener cancelListener) {
        return showIt(build(ctx, inflater, title, desc, ok, cancel, cancelable, okListener, cancelListener));
    }

    /** OK and the default cancel button. */
    public static Dialog show(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                              boolean cancelable, DialogClickListener okListener) {
        // With no cancel listener, the cancel button only closes the dialog.
        return show(ctx, inflater, title, desc, ok, "", cancelable, okListener, null);
    }

    public static Dialog showDialog(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                                    DialogClickListener okListener, DialogClickListener cancelListener) {
        // Always cancelable by Back or an outside touch, and the cancel button gets its default
        // label.
        return show(ctx, inflater, title, desc, ok, "", true, okListener, cancelListener);
    }

    public static Dialog showDialog(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                                    String cancel, boolean cancelable, DialogClickListener okListener,
                                    DialogClickListener cancelListener) {
        return show(ctx, inflater, title, desc, ok, cancel, cancelable, okListener, cancelListener);
    }

    public static Dialog showDialog(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                                    boolean cancelable, DialogClickListener okListener) {
        return show(ctx, inflater, title, desc, ok, cancelable, okListener);
    }

    public static Dialog showConfirmDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                           DialogClickListener okListener) {
        // Both buttons fall back to their default labels, and the dialog is cancelable.
        return show(ctx, inflater, title, desc, "", true, okListener);
    }

    public static Dialog showConfirmDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                           String ok, String cancel, boolean cancelable,
                                           DialogClickListener okListener, DialogClickListener cancelListener) {
        return show(ctx, inflater, title, desc, ok, cancel, cancelable, okListener, cancelListener);
    }

    public static Dialog showConfirmDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                           String ok, boolean cancelable, DialogClickListener okListener) {
        return show(ctx, inflater, title, desc, ok, cancelable, okListener);
    }

    /** showCancel false leaves only the OK button. */
    public static Dialog showConfirmDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                           String ok, boolean showCancel, boolean cancelable,
                                           DialogClickListener okListener) {
        // Passing null rather than an empty string is what keeps build from binding the cancel
        // button; showCancel true gives it the default label.
        return showIt(build(ctx, inflater, title, desc, ok, showCancel ? "" : null, cancelable, okListener, null));
    }

    public static Dialog showConfirmDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                           String ok, DialogClickListener okListener,
                                           DialogClickListener cancelListener) {
        // Same as the seven-argument showDialog: default cancel label and a cancelable dialog.
        return showDialog(ctx, inflater, title, desc, ok, okListener, cancelListener);
    }

    public static Dialog showConfirm(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                                     DialogClickListener okListener, DialogClickListener cancelListener) {
        return showDialog(ctx, inflater, title, desc, ok, okListener, cancelListener);
    }

    public static Dialog showConfirm(Context ctx, LayoutInflater inflater, String title, String desc, String ok,
                                     boolean cancelable, DialogClickListener okListener) {
        return show(ctx, inflater, title, desc, ok, cancelable, okListener);
    }

    public static Dialog showChoiceDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                          String ok, DialogClickListener okListener,
                                          DialogClickListener cancelListener) {
        return showDialog(ctx, inflater, title, desc, ok, okListener, cancelListener);
    }

    public static Dialog showAskDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                       DialogClickListener okListener) {
        // Same as the five-argument showConfirmDialog.
        return showConfirmDialog(ctx, inflater, title, desc, okListener);
    }

    public static Dialog showAlertDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                         String ok, boolean cancelable, DialogClickListener okListener) {
        return show(ctx, inflater, title, desc, ok, cancelable, okListener);
    }

    public static Dialog showNoticeDialog(Context ctx, LayoutInflater inflater, String title, String desc,
                                          String ok, boolean showCancel, boolean cancelable,
                                          DialogClickListener okListener) {
        // Delegates to the showCancel variant of showConfirmDialog.
        return showConfirmDialog(ctx, inflater, title, desc, ok, showCancel, cancelable, okListener);
    }

    /** OK runs okListener; the cancel button shows cancelText. */
    public static Dialog showTextDialog(Activity activity, String title, String desc, String cancelText,
                                        DialogClickListener okListener, DialogClickListener cancelListener) {
        // OK always shows its default label. A null cancelText becomes an empty one, so the cancel
        // button is always bound and then shows its default label.
        return show(activity, activity.getLayoutInflater(), title, desc, "", cancelText == null ? "" : cancelText,
                true, okListener, cancelListener);
    }

    public static Dialog showImageTextDialog(Activity activity, String title, String desc, String imageId,
                                             String cancelText, DialogClickListener okListener,
                                             DialogClickListener cancelListener) {
        // Built first and shown last, so the image is set up before the dialog appears; here the
        // image gets no tap listener.
        Dialog dialog = build(activity, activity.getLayoutInflater(), title, desc, "",
                cancelText == null ? "" : cancelText, true, okListener, cancelListener);
        showImage(dialog, imageId, null);
        return showIt(dialog);
    }

    /** Only the image; tapping it runs the listener. */
    public static Dialog showImageDialog(Activity activity, String imageId, DialogClickListener listener) {
        // The null cancel text leaves the cancel button unbound, and OK is hidden next because
        // build always makes it visible. That leaves Back, an outside touch or, with a listener, a
        // tap on the image to close it.
        Dialog dialog = build(activity, activity.getLayoutInflater(), null, null, "", null, true, null, null);
        dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        showImage(dialog, imageId, listener);
        return showIt(dialog);
    }

    private static void showImage(final Dialog dialog, String imageId, final DialogClickListener listener) {
        // Found through the dialog, which works because build has already set the content view.
        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        image.setVisibility(View.VISIBLE);
        // imageId is handed to the loader as the URL to display.
        ImageLoader.getInstance().displayUrlNoResize(imageId, image, null);
        // Without a listener a tap on the image does nothing; with one, the listener runs and then
        // the dialog closes.
        if (listener != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
    }

    /** An edit box filled with text; OK hands its content to the callback. */
    public static Dialog showInputDialog(Activity activity, String title, String text,
                                         final LinkInputCallback callback, DialogClickListener cancelListener) {
        // Built with a null OK listener because OK is rebound below; the empty cancel text gives
        // the default cancel label.
        Dialog dialog = build(activity, activity.getLayoutInflater(), title, null, "", "", true, null, cancelListener);
        final EditText input = (EditText) dialog.findViewById(R.id.input);
        input.setVisibility(View.VISIBLE);
        input.setText(text);
        // Rebinding replaces the handler build gave the same button, which is found under
        // android.R.id.content, the dialog's content container. The text is trimmed, so "  abc "
        // reaches the callback as "abc". A null callback makes OK just close the dialog.
        bindButton(dialog, dialog.findViewById(android.R.id.content), R.id.btn_ok,
                activity.getString(R.string.btn_ok), new DialogClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onInput(v, input.getText().toString().trim());
                }
            }
        });
        return showIt(dialog);
    }

    /** A progress message; a tap on it runs the listener. Not shown. */
    public static Dialog createDialog(Context ctx, LayoutInflater inflater, int messageRes,
                                      final DialogClickListener listener) {
        // Not cancelable, so Back and outside touches leave it open. OK is hidden and no cancel
        // text is given, so no button closes it and the caller must dismiss it.
        Dialog dialog = build(ctx, inflater, null, ctx.getString(messageRes), "", null, false, null, null);
        dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        dialog.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        if (listener != null) {
            // Unlike the button handlers, a tap on the message does not dismiss the dialog.
            dialog.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        return dialog;
    }

    public static Dialog createDialog(Context ctx, LayoutInflater inflater, int messageRes) {
        return createDialog(ctx, inflater, messageRes, null);
    }

    /** A message with one button; not shown. */
    public static Dialog createTipDialog(Context ctx, LayoutInflater inflater, int messageRes,
                                         DialogClickListener listener) {
        // Only OK is bound, with its default label; the listener runs on OK, and the dialog is
        // cancelable.
        return build(ctx, inflater, null, ctx.getString(messageRes), "", null, true, listener, null);
    }

    public static Dialog showLoadingDialog(Context ctx, LayoutInflater inflater, int messageRes) {
        // Since the dialog from createDialog is not cancelable, the caller must dismiss it.
        return showIt(createDialog(ctx, inflater, messageRes));
    }

    /**
     * Keeps each item's type in list order; a null list gives an empty list rather than null.
     */
    static List<ShareType> toTypes(List<ShareItem> items) {
        List<ShareType> types = new ArrayList<ShareType>();
        if (items != null) {
            for (ShareItem item : items) {
                types.add(item.getType());
            }
        }
        return types;
    }

    public static void showShareDialog(ZhiyueApplication app, Context context, LayoutInflater inflater,
                                       String title, int margin, int paddingLeft, int paddingTop,
                                       int paddingRight, int paddingBottom, int titleTopMargin,
                                       List<ShareItem> items, int col, int icoTop, int icoRight, int icoWidth,
                                       int icoHeight, int btnTop, int btnBottom, ShareContent2 content,
                                       int shareSource, ShareItemBinder.ShareHost host,
                                       ShareItemBinder.ShareOptions options, int preShareType,
                                       boolean showNotice, String noticeUrl, String actionTitle) {
        // Only the items are converted; every other argument passes unchanged to
        // ShareDialogHelper.
        ShareDialogHelper.showShareDialog(app, context, inflater, title, margin, paddingLeft, paddingTop,
                paddingRight, paddingBottom, titleTopMargin, toTypes(items), col, icoTop, icoRight, icoWidth,
                icoHeight, btnTop, btnBottom, content, shareSource, host, options, preShareType, showNotice,
                noticeUrl, actionTitle);
    }

    public static void showShareDialog(ZhiyueApplication app, Context context, LayoutInflater inflater,
                                       String title, int margin, int paddingLeft, int paddingTop,
                                       int paddingRight, int paddingBottom, int titleTopMargin,
                                       List<ShareItem> items, int col, int icoTop, int icoRight, int icoWidth,
                                       int icoHeight, int btnTop, int btnBottom, ShareContent2 content,
                                       int shareSource, String actionTitle, ShareItemBinder.ShareHost host) {
        // Fixes options to null, preShareType to 1, showNotice to false and noticeUrl to empty.
        showShareDialog(app, context, inflater, title, margin, paddingLeft, paddingTop, paddingRight,
                paddingBottom, titleTopMargin, items, col, icoTop, icoRight, icoWidth, icoHeight, btnTop,
                btnBottom, content, shareSource, host, null, 1, false, "", actionTitle);
    }

    public static void showShareDialog(ZhiyueApplication app, Context context, LayoutInflater inflater,
                                       String title, int margin, int paddingLeft, int paddingTop,
                                       int paddingRight, int paddingBottom, int titleTopMargin,
                                       List<ShareItem> items, int col, int icoTop, int icoRight, int icoWidth,
                                       int icoHeight, int btnTop, int btnBottom, ShareContent2 content,
                                       int shareSource) {
        // Like the overload above, and also passes a null host and a null actionTitle.
        showShareDialog(app, context, inflater, title, margin, paddingLeft, paddingTop, paddingRight,
                paddingBottom, titleTopMargin, items, col, icoTop, icoRight, icoWidth, icoHeight, btnTop,
                btnBottom, content, shareSource, null, null, 1, false, "", null);
    }

    /**
     * The share panel in its plain form; closeListener runs when it closes, by a share, cancel or
     * a tap on the backdrop.
     */
    public static void show(ZhiyueApplication app, Activity activity, LayoutInflater inflater, String title,
                            int margin, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                            int titleTopMargin, List<ShareItem> items, int col, int icoTop, int icoRight,
                            int icoWidth, int icoHeight, int btnTop, int btnBottom, ShareContent2 content,
                            int shareSource, final DialogClickListener closeListener) {
        // This panel does not use build. It inflates its own layout, and the inflater must be
        // non-null because there is no fallback here.
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        final View view = inflater.inflate(R.layout.dialog_cutt_share_sns, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_share_text);
        titleView.setText(title);
        titleView.setVisibility(StringUtils.isNotBlank(title) ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) view.findViewById(R.id.share_grid);
        // col sets the grid's column count.
        grid.setNumColumns(col);
        new ShareItemBinder(activity, app, content, shareSource, null, null, 1, null)
                .bind(grid, toTypes(items), new ShareCompleteListener(dialog));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissOnClickListener(dialog));
        view.findViewById(R.id.lay_preview).setOnClickListener(new DismissOnClickListener(dialog));
        dialog.setContentView(view);
        // An outside touch also closes the panel.
        dialog.setCanceledOnTouchOutside(true);
        // As a dismiss listener it runs on every close, whatever closes the panel, and
        // closeListener gets the panel's root view rather than a clicked button.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });
        // The panel is shown but not returned, so the caller holds no handle to dismiss it.
        showIt(dialog);
    }
}
