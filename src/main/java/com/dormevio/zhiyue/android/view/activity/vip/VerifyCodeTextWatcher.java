/*
 * Watches the verification code field of VipChangeBindPhoneActivity and mirrors PhoneTextWatcher
 * from the other side. A well-formed code shows the enabled verify button only if the cleaned new
 * phone number is also valid; in every other case the disabled button is shown. Unlike
 * PhoneTextWatcher, it does not touch the send-code layouts.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

class VerifyCodeTextWatcher implements TextWatcher {
    final VipChangeBindPhoneActivity activity;

    VerifyCodeTextWatcher(VipChangeBindPhoneActivity activity) {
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
        // The code is checked as typed, without any cleaning.
        if (StringUtils.isVerifyCode(s.toString())) {
            // 检测电话号码是否ok
            String newPhoneNum = InputUtils.cleanPhoneNumber(((EditText) activity.findViewById(R.id.phone_num_new)).getText().toString());
            if (StringUtils.isMobileNumber(newPhoneNum)) {
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
            }
        } else {
            // A malformed code hides the enabled button without looking at the phone field.
            activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
            activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
        }
    }
}
