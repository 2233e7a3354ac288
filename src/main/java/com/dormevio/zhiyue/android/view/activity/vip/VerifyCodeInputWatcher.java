/*
 * Text watcher on the code field that shows the clickable verify button only when the typed code
 * and the normalized phone both pass their checks, and the unclickable one otherwise;
 * PhoneInputWatcher applies the same rule from the phone side.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

class VerifyCodeInputWatcher implements TextWatcher {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    VerifyCodeInputWatcher(VipSnsLoginBindPhoneVerifyActivity activity) {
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
        if (StringUtils.isVerifyCode(s.toString())) {

            // The phone field is read and normalized on each code edit because the button depends
            // on both fields.
            String phone = ((EditText) activity.findViewById(R.id.phone_num_new)).getText().toString();
            phone = InputUtils.normalizePhone(phone);

            if (StringUtils.isPhoneNumber(phone)) {
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.GONE);
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
            }
        } else {
            // An invalid code decides the outcome on its own, so the phone is not read in this
            // case.
            activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
        }
    }
}
