package com.dormevio.zhiyue.android.view.widget;

/**
 * The two call actions of a phone choice.
 */
public interface PhoneCallActions {
    void callFirstPhone();

    void callSecondPhone();
}
