/*
 * Builds a prompt sentence with a numeric input box laid over a gap in it, followed by a smaller
 * limit note in the theme's secondary text color. Both texts go into one TextView as styled spans,
 * and the EditText is added after it to the same FrameLayout, so it draws on top; its left margin
 * equals the measured width of the first three characters plus a 4 dp gap, which puts it over the
 * placeholder at index 3. Typed text is reported to InputTextWatcher, and getEditText gives
 * callers the box.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.DimenUtil;

public class GrabEditText extends FrameLayout {

	/** 输入框 **/
	private EditText editText;

	public GrabEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GrabEditText(Context context) {
		super(context);
		init();
	}

	/**
	 * Builds the sentence with an EditText laid over its fourth character. The placeholder copies
	 * the background color when the background is a ColorDrawable, and is transparent otherwise.
	 */
	private void init() {
		Context context = getContext();
		Resources res = getResources();
		int paddingAll = DimenUtil.dp2px(context, 15.0F);
		int margin = DimenUtil.dp2px(context, 4.0F);
		int width = DimenUtil.dp2px(context, 77.0F);
		int fontSize = res.getDimensionPixelSize(R.dimen.font_size_little_large);
		
	    TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {R.attr.cuttColorText, R.attr.cuttColorTextSub});
	    // Both colors fall back to 0, fully transparent black, when the theme lacks the attribute.
	    int textColor = a.getColor(0, 0);
	    int textColor_sub = a.getColor(1, 0);
	    a.recycle();
	    
		// The title is read once here, so a later change of the current title does not update the
		// sentence.
		String prompt = "我就出0元红包，具体设置扔给" + ZhiyueApplication.getInstance().getCurrentTitle() + "帮我搞定";

		this.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(fontSize);
		Rect r = new Rect();
		// Bounds of characters 0 to 2 give the x where the box starts; getTextBounds returns the
		// tight ink box, so its height also sizes the placeholder.
		textPaint.getTextBounds(prompt, 0, 3, r);
		float textMeasureWidth = r.width();
		float textHeight = r.height();

		SpannableString promptSpan = new SpannableString(prompt);
		promptSpan.setSpan(new AbsoluteSizeSpan(fontSize), 0, promptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		promptSpan.setSpan(new ForegroundColorSpan(textColor), 0, promptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 用背景色的占位图留出输入框的位置
		int bgColor = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
		ColorDrawable drawable = new ColorDrawable(bgColor);
		// The placeholder is width + margin wide, 81 dp in total, so the 77 dp box plus its 4 dp
		// gap fit over it.
		drawable.setBounds(0, 0, width + margin, (int) textHeight);
		ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		promptSpan.setSpan(imgSpan, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		String limitNote = "（填写的红包数额不能低于50元）";
		SpannableString limitSpan = new SpannableString(limitNote);
		limitSpan.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.font_size_small2)), 0, limitSpan.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		limitSpan.setSpan(new ForegroundColorSpan(textColor_sub), 0, limitSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(textColor);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.append(promptSpan);
		textView.append(limitSpan);
		textView.setLineSpacing(0, 1.4f);
		// Read after setLineSpacing so the 1.4 multiplier is included; the EditText uses it as its
		// height to match one text line.
		int lineHeight = textView.getLineHeight();

		editText = new EditText(context);
		FrameLayout.LayoutParams eParams = new FrameLayout.LayoutParams(width, lineHeight);
		// The margin is measured from inside the 15 dp padding, where the TextView's text also
		// begins.
		eParams.leftMargin = (int) textMeasureWidth + margin;
		editText.setLayoutParams(eParams);
		editText.setPadding(0, 0, 0, 0);
		editText.setBackgroundResource(R.drawable.grab_et_bg);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		editText.setTextColor(textColor);
		editText.setSingleLine();
		editText.setGravity(Gravity.TOP);
		editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Accepts digits and a decimal point but no sign.
		editText.setKeyListener(new DigitsKeyListener(false, true));
		editText.addTextChangedListener(new InputTextWatcher(this));

		this.addView(textView);
		this.addView(editText);
	}

	public EditText getEditText() {
		return editText;
	}

}
