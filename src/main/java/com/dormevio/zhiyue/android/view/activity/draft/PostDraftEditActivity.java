/*
 * Lets the member edit a post draft's text and send it. The draft comes from the EXTRA_DRAFT extra
 * and must be present, because its text fills the editor at once. Sending writes the new text into
 * the draft, submits the draft to the upload service and closes the screen.
 */
package com.dormevio.zhiyue.android.view.activity.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * Edits the text of a post draft, its pictures kept; sending hands it to the upload service.
 */
public class PostDraftEditActivity extends FrameActivity {

	static final String EXTRA_DRAFT = "post_draft";

	PostDraft draft;
	EditText textEdit;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.post_draft_edit);
		initHeader();
		draft = (PostDraft) getIntent().getSerializableExtra(EXTRA_DRAFT);
		((TextView) findViewById(R.id.header_title)).setText(R.string.post_draft_edit_title);
		textEdit = (EditText) findViewById(R.id.post_text);
		textEdit.setText(draft.getPostText());
		findViewById(R.id.btn_post_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textEdit.getText().toString();
				// Blank text only shows a toast; the draft is left unchanged and the screen stays
				// open.
				if (StringUtils.isBlank(text)) {
					showToast(R.string.post_draft_empty);
					return;
				}
				draft.setPostText(text);
				DraftUploadService.submit(getActivity(), draft, true);
				finish();
			}
		});
	}
}
