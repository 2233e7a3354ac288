package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Keeps the card number in groups of four digits and hides an earlier warning.
 */
class CardNumTextWatcher implements TextWatcher {
    final VipAccountCardBindActivity activity;

    CardNumTextWatcher(VipAccountCardBindActivity activity) {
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
        activity.findViewById(R.id.text_warning).setVisibility(View.GONE);
        String formatted = StringUtils.formatAccount(s.toString().replace(" ", ""));
        // the replace calls this watcher again, which then finds nothing to change
        if (formatted != null && !formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
