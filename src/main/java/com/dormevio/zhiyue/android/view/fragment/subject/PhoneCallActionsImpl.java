/*
 * Implements PhoneCallActions for ServiceAroundFragment by turning one of two stored numbers into
 * a tel: URI and starting an ACTION_CALL intent from the fragment.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.view.widget.PhoneCallActions;

class PhoneCallActionsImpl implements PhoneCallActions {

    final ServiceAroundFragment fragment;
    final String firstPhone;
    final String secondPhone;

    PhoneCallActionsImpl(ServiceAroundFragment fragment, String firstPhone,
            String secondPhone) {
        this.fragment = fragment;
        this.firstPhone = firstPhone;
        this.secondPhone = secondPhone;
    }

    @Override
    public void callFirstPhone() {
        Uri uri = Uri.parse("tel:" + firstPhone);
        // ACTION_CALL places the call directly instead of opening the dialer, and Android allows
        // that only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        fragment.startActivity(intent);
    }

    @Override
    public void callSecondPhone() {
        Uri uri = Uri.parse("tel:" + secondPhone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        fragment.startActivity(intent);
    }
}
