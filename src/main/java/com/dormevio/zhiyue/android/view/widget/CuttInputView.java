/*
 * Builds a comment input bar by inflating one shared layout into this RelativeLayout and binding
 * its child views to package fields, with an input type constant choosing which groups to bind.
 * The constructors only call the superclass, so a subclass or caller has to call initView once
 * before any field is read; until then every field is null. The false-keyboard and second-footer
 * types each bind their own extra group and then fall through to the normal binding, so the normal
 * bar, panels and voice controls are bound for all three types.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

public class CuttInputView extends RelativeLayout {

    /**
     * Holds what View.inflate returns; with this view passed as root, the layout is attached here
     * and the root itself is returned, so lookups through this field search the same tree as
     * findViewById on this view.
     */
    public View inputRootView;

    LinearLayout normalInputBar;
    EmoticonTextEdit commentEdit;
    Button postButton;
    LinearLayout voiceSwitchButton;
    ImageView voiceSwitchIcon;
    LinearLayout emoticonButton;
    ImageView emojiIcon;
    RelativeLayout selectPhotoButton;
    ImageView albumIcon;
    Button cueNumberButton;
    LinearLayout takePhotoButton;
    ImageView cameraIcon;
    RelativeLayout commentKeyboardLayout;
    LinearLayout emoticonPanel;
    LinearLayout morePanel;
    LinearLayout voiceLayout;
    Button recordButton;
    TextView recordNoticeText;
    View voiceBackground;
    RelativeLayout startRecordLayout;
    RelativeLayout cancelRecordLayout;
    TextView recordStartSeconds;
    TextView recordCancelSeconds;
    LinearLayout postImageHolder;

    /**
     * Bound only for INPUT_TYPE_FALSE; null for the other types.
     */
    RelativeLayout falseCommentKeyboard;
    EmoticonTextEdit falseCommentEdit;
    Button falsePostButton;
    TextView textCountText;

    /**
     * Bound only for INPUT_TYPE_SECOND_FOOTER; null for the other types.
     */
    RelativeLayout secondFooterLayout;
    TextView collectText;
    TextView commentText;
    Button changeStatusButton;

    public CuttInputView(Context context) {
        super(context);
    }

    public CuttInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CuttInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final int INPUT_TYPE_NORMAL = 1;
    public static final int INPUT_TYPE_FALSE = 2;
    public static final int INPUT_TYPE_SECOND_FOOTER = 3;

    protected void initView(Context context, int type) {
        inputRootView = View.inflate(context, R.layout.layout_cutt_input_view, this);

        // A type other than the three constants leaves the layout inflated but binds no fields, so
        // every view field stays null.
        switch (type) {
            case INPUT_TYPE_NORMAL:
                initNormalInput();
                break;

            case INPUT_TYPE_FALSE:
                initFalseInput();
                break;

            case INPUT_TYPE_SECOND_FOOTER:
                initSecondFooter();
                break;
        }

    }

    private void initSecondFooter() {
        // A ViewStub inflates only once and removes itself from its parent, so this method must
        // run at most once per view.
        ViewStub stub = (ViewStub) findViewById(R.id.article_second_btn_footer_stub);
        secondFooterLayout = (RelativeLayout) stub.inflate();
        collectText = (TextView) secondFooterLayout
                .findViewById(R.id.btn_collect_in_bottom);
        commentText = (TextView) secondFooterLayout
                .findViewById(R.id.btn_comment_in_bottom);
        changeStatusButton = (Button) secondFooterLayout
                .findViewById(R.id.btn_chang_status);

        initNormalInput();
    }

    private void initNormalInput() {
        // Buttons and icons are looked up inside normalInputBar, while the panels, voice controls
        // and image holder are looked up from the whole inflated tree, so they may sit outside the
        // bar.
        normalInputBar = (LinearLayout) findViewById(R.id.normal_input);
        commentEdit = (EmoticonTextEdit) normalInputBar.findViewById(R.id.text);
        postButton = (Button) normalInputBar.findViewById(R.id.post_comment);

        voiceSwitchButton = (LinearLayout) normalInputBar.findViewById(R.id.btn_switch_to_voice);
        voiceSwitchIcon = (ImageView) normalInputBar.findViewById(R.id.img_switch_voice);

        emoticonButton = (LinearLayout) normalInputBar.findViewById(R.id.btn_open_emoticon);
        emojiIcon = (ImageView) normalInputBar.findViewById(R.id.ico_comment_emoji);

        selectPhotoButton = (RelativeLayout) normalInputBar.findViewById(R.id.btn_select_photo);
        albumIcon = (ImageView) normalInputBar.findViewById(R.id.ico_comment_album);
        cueNumberButton = (Button) normalInputBar.findViewById(R.id.cue_number);

        takePhotoButton = (LinearLayout) normalInputBar.findViewById(R.id.btn_take_photo);
        cameraIcon = (ImageView) normalInputBar.findViewById(R.id.ico_comment_camera);

        commentKeyboardLayout = (RelativeLayout) normalInputBar.findViewById(R.id.comment_keyboard);

        emoticonPanel = (LinearLayout) inputRootView.findViewById(R.id.comment_emoticon_input_panel);

        morePanel = (LinearLayout) inputRootView.findViewById(R.id.comment_more_input_panel);

        voiceLayout = (LinearLayout) inputRootView.findViewById(R.id.comment_voice);
        recordButton = (Button) inputRootView.findViewById(R.id.btn_record);
        recordNoticeText = (TextView) inputRootView.findViewById(R.id.text_record_notice);
        voiceBackground = inputRootView.findViewById(R.id.voice_bg);
        startRecordLayout = (RelativeLayout) inputRootView.findViewById(R.id.lay_start_record);
        cancelRecordLayout = (RelativeLayout) inputRootView.findViewById(R.id.lay_cancel_record);
        recordStartSeconds = (TextView) inputRootView.findViewById(R.id.record_start_seconds);
        recordCancelSeconds = (TextView) inputRootView.findViewById(R.id.record_cancel_seconds);

        postImageHolder = (LinearLayout) inputRootView.findViewById(R.id.post_img_holder);
    }

    private void initFalseInput() {
        falseCommentKeyboard = (RelativeLayout) inputRootView.findViewById(R.id.false_comment_keyboard);
        // Makes the alternate keyboard visible; the other types leave its visibility as the layout
        // defines it.
        falseCommentKeyboard.setVisibility(View.VISIBLE);
        falseCommentEdit = (EmoticonTextEdit) falseCommentKeyboard.findViewById(R.id.false_text);
        falsePostButton = (Button) falseCommentKeyboard.findViewById(R.id.post);
        textCountText = (TextView) falseCommentKeyboard.findViewById(R.id.text_count_comment);

        initNormalInput();
    }

    /**
     * Returns this view instead of the topmost view of the window, so getRootView on this widget
     * yields the input view itself.
     */
    @Override
    public View getRootView() {
        return this;
    }

}
