/*
 * Text watcher on the phone field that, after every edit, toggles between the send and unsend
 * layouts and picks which of the two verify buttons is visible. Only afterTextChanged does work.
 * The clickable verify button shows only when both the normalized phone and the code field's
 * current text pass their checks, the same rule VerifyCodeInputWatcher applies from the code
 * field.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

class PhoneInputWatcher implements TextWatcher {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    PhoneInputWatcher(VipSnsLoginBindPhoneVerifyActivity activity) {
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
        if (StringUtils.isPhoneNumber(InputUtils.normalizePhone(s.toString()))) {
            activity.findViewById(R.id.lay_verify_send).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.lay_verify_unsend).setVisibility(View.GONE);

            // The code field is re-read here because a phone edit alone can complete or break the
            // pair that enables the verify button.
            String verifyCode = ((EditText) activity.findViewById(R.id.input_verify_code)).getText().toString();
            if (StringUtils.isVerifyCode(verifyCode)) {
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.GONE);
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
            }

        } else {
            activity.findViewById(R.id.lay_verify_send).setVisibility(View.GONE);
            activity.findViewById(R.id.lay_verify_unsend).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
        }
    }
}
