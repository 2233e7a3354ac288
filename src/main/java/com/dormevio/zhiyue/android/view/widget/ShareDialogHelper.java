/*
 * Builds and shows a full-screen share dialog from one long parameter list. Sizes given in dp are
 * converted to pixels first, then applied to the panel padding, the optional title, the share grid
 * and the cancel button. ShareItemBinder fills the grid from shareTypes and, through
 * ShareCompleteListener, closes the dialog after a share; tapping the preview area closes it too,
 * and an optional notice link opens a URL through NoticeShareListener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.DimenUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemBinder;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class ShareDialogHelper {
    /**
     * 显示分享对话框
     *
     * @param context
     *            Activity或Context
     */
    public static void showShareDialog(ZhiyueApplication app, Context context, LayoutInflater inflater, String dialogBg, int margin, int paddingLeft,
                                       int paddingTop, int paddingRight, int paddingBottom, int titleTopMargin, List<ShareType> shareTypes, int col, int ico_top, int ico_right, int ico_width, int ico_height, int btn_top,
                                       int btn_bottom, final ShareContent2 content, int shareSource, ShareItemBinder.ShareHost host, ShareItemBinder.ShareOptions options, int pre_share_type, boolean showNotice, String noticeUrl, String actiontTitle) {
        DimenUtil.dpToPx(context, margin);
        // Each padding value is converted from dp to pixels with DimenUtil before use.
        final int _paddingLeftSize = DimenUtil.dpToPx(context, paddingLeft);
        final int _paddingTopSize = DimenUtil.dpToPx(context, paddingTop);
        final int _paddingRightSize = DimenUtil.dpToPx(context, paddingRight);
        final int _paddingBottomSize = DimenUtil.dpToPx(context, paddingBottom);
        final int _titleBottomMargin = DimenUtil.dpToPx(context, titleTopMargin);
        // Horizontal grid spacing is taken from ico_top, the cancel button height from ico_width
        // and its top margin from btn_top, while vertical spacing is fixed at 5 dp and column
        // width at 100 dp.
        final int _gridHorizontalSpacing = DimenUtil.dpToPx(context, ico_top);
        final int _gridVerticalSpacing = DimenUtil.dpToPx(context, 5.0F);
        final int _heightBtn = DimenUtil.dpToPx(context, ico_width);
        DimenUtil.dpToPx(context, ico_height);
        final int _topMarginBtn = DimenUtil.dpToPx(context, btn_top);
        DimenUtil.dpToPx(context, btn_bottom);
        final int _gridColumnWidth = DimenUtil.dpToPx(context, 100.0F);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        final View dialogView = inflater.inflate(R.layout.dialog_cutt_share_sns, null);
        // The panel gets full width and wrap-content height along with the converted padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        dialogView.findViewById(R.id.lay_share_dialog).setPadding(_paddingLeftSize, _paddingTopSize, _paddingRightSize, _paddingBottomSize);
        dialogView.findViewById(R.id.lay_share_dialog).setLayoutParams(layoutParams);
        // dialogBg is used as the title text: a non-blank value shows the title with the converted
        // titleTopMargin as its bottom margin, anything else hides it.
        if (StringUtils.isNotBlank(dialogBg)) {
            ((TextView) dialogView.findViewById(R.id.title_share_text)).setText(dialogBg);
            ((TextView) dialogView.findViewById(R.id.title_share_text)).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParam.setMargins(0, 0, 0, _titleBottomMargin);
            dialogView.findViewById(R.id.title_share_text).setLayoutParams(textParam);
        } else {
            ((TextView) dialogView.findViewById(R.id.title_share_text)).setVisibility(View.GONE);
        }
        GridView shareGrid = (GridView) dialogView.findViewById(R.id.share_grid);
        // col sets the column count; each column is 100 dp wide.
        shareGrid.setNumColumns(col);
        shareGrid.setColumnWidth(_gridColumnWidth);
        shareGrid.setHorizontalSpacing(_gridHorizontalSpacing);
        shareGrid.setVerticalSpacing(_gridVerticalSpacing);

        ShareItemBinder binder = null;
        // A blank actiontTitle is passed to the binder as null.
        if (StringUtils.isNotBlank(actiontTitle)) {
            binder = new ShareItemBinder(context, app, content, shareSource, host, options, pre_share_type, actiontTitle);
        } else {
            binder = new ShareItemBinder(context, app, content, shareSource, host, options, pre_share_type, null);
        }
        // ShareCompleteListener dismisses this dialog when the binder signals completion.
        binder.bind(shareGrid, shareTypes, new ShareCompleteListener(dialog));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        // Height from ico_width, full width, and top margin from btn_top.
        cancelParams.height = _heightBtn;
        cancelParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        cancelParams.setMargins(0, _topMarginBtn, 0, 0);
        btnCancel.setLayoutParams(cancelParams);
        btnCancel.setOnClickListener(new ContactSaveCallback(dialog));
        // Taps on lay_preview close the dialog.
        dialogView.findViewById(R.id.lay_preview).setOnClickListener(new DismissOnClickListener(dialog));
        // The notice row appears only when showNotice is true and noticeUrl is not blank;
        // otherwise its visibility stays as the layout defines it.
        if (showNotice && StringUtils.isNotBlank(noticeUrl)) {
            dialogView.findViewById(R.id.lay_share_noice).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.text_share_noitce).setOnClickListener(new NoticeShareListener(noticeUrl, context));
        }
        // The minimum size matching the display is set only when the context is an Activity; other
        // contexts skip it.
        if(context instanceof Activity){
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            dialogView.findViewById(R.id.lay_preview).setMinimumHeight(display.getHeight());
            dialogView.findViewById(R.id.lay_preview).setMinimumWidth(display.getWidth());
        }

        dialog.setContentView(dialogView);
        // Unlike the price and phone dialogs, touching outside cancels this one.
        dialog.setCanceledOnTouchOutside(true);
        // dialog is declared as a Dialog, so display goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }
}
