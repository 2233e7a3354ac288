/*
 * Shows a full-screen styled dialog that announces a user's level, with a share button and a close
 * button wired to listeners that receive this object. showGrade builds the content and displays
 * it. dismiss is called by the share listener and may be called by the close listener. Whether
 * dismiss actually closes the window depends on the application's sync state, which is read at
 * call time.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.StyledDialog;

public class GradeShareDialog {

    private boolean flag = true;

    final Activity activity;
    final StyledDialog dialog;

    private int pageIndex = 1;
    private int pageSize = 1;
    private int maxCount = 500;

    /**
     * The dialog is created once here with the sign-in style and reused, so each showGrade call
     * replaces its content view.
     */
    public GradeShareDialog(Activity activity) {
        this.activity = activity;
        dialog = new StyledDialog(activity, R.style.signin_dialog);
    }

    public void showGrade(int level, UserGradeShareMeta meta) {

        // The window is stretched to match its parent in both directions before the content is
        // inflated.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View view = View.inflate(activity, R.layout.dialog_grade, null);

        TextView textView = (TextView) view.findViewById(R.id.text_lv);
        // The level goes through Integer.toString into the localized format string; for example,
        // level 3 fills the placeholder with "3".
        textView.setText(String.format(activity.getString(R.string.number_user_level), Integer.toString(level)));
        // The title line is overwritten only when the level name has non-blank text; otherwise the
        // layout's own text stays.
        if (StringUtils.isNotBlank(meta.getLevelName())) {
            textView = (TextView) view.findViewById(R.id.text_grade);
            textView.setText("获得【" + meta.getLevelName() + "】称号");
        }

        ((Button) view.findViewById(R.id.btn_share_grade))
                .setOnClickListener(new GradeShareClickListener(GradeShareDialog.this, meta));

        ((ImageView) view.findViewById(R.id.btn_close_dialog_grade)).setOnClickListener(new GradeCloseClickListener(GradeShareDialog.this));

        dialog.setContentView(view);
        // A touch outside also cancels the dialog, by a path separate from dismiss().
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * When the application reports that a sync is needed, this closes the dialog and clears flag.
     * Otherwise it leaves the dialog open and attaches a background click listener to the inner
     * background view, so a later tap there is handled by that listener.
     */
    public void dismiss() {
        if (((ZhiyueApplication) activity.getApplication()).isSyncNeeded()) {
            dialog.dismiss();
            flag = false;
        } else {
            // The lookup relies on showGrade having set the content view; before that, this view
            // is not in the dialog.
            dialog.findViewById(R.id.bg_dialog_grade_in).setOnClickListener(new GradeBackgroundClickListener(GradeShareDialog.this));
        }
    }
}
