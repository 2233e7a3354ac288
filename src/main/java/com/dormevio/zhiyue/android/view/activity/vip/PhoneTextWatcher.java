/*
 * Watches the new phone number field of VipChangeBindPhoneActivity and updates the views after
 * each edit. A valid cleaned number shows the send-code layout. Together with a well-formed code
 * in the code field, it also shows the enabled verify button; otherwise the disabled verify button
 * is shown. VerifyCodeTextWatcher applies the same pair of checks from the code field, so the
 * enabled button appears only when both fields pass, whichever was edited last.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

class PhoneTextWatcher implements TextWatcher {
    final VipChangeBindPhoneActivity activity;

    PhoneTextWatcher(VipChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The number is checked in the form produced by InputUtils.cleanPhoneNumber, the same form
        // VipChangePhoneClickListener submits.
        String phone = InputUtils.cleanPhoneNumber(s.toString());
        if (StringUtils.isMobileNumber(phone)) {
            activity.findViewById(R.id.lay_verify_send).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.lay_verify_unsend).setVisibility(View.GONE);
            // 检测短信验证码是否ok
            String code = ((EditText) activity.findViewById(R.id.input_verify_code)).getText().toString();
            if (StringUtils.isVerifyCode(code)) {
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
            }
        } else {
            // With an invalid number, the send layout and the enabled verify button are both
            // hidden, regardless of the code field.
            activity.findViewById(R.id.lay_verify_send).setVisibility(View.GONE);
            activity.findViewById(R.id.lay_verify_unsend).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
            activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
        }
    }
}
