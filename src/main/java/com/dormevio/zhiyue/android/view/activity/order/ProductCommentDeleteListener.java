/*
 * Starts review deletion by hiding the soft keyboard and asking for confirmation. The delete
 * itself is left to ProductCommentDeleteConfirmListener, which receives this listener so it can
 * reach the activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductCommentDeleteListener implements View.OnClickListener {

    final ProductCommentCustomerActivity activity;

    final Button button;

    ProductCommentDeleteListener(ProductCommentCustomerActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The button only serves as the view through which the keyboard is hidden, and this
        // happens before the dialog appears.
        InputUtils.hideSoftInput(button);

        // Nothing is deleted here, so backing out of the dialog leaves the review untouched.
        DialogUtils.showConfirmDialog(this.activity.getActivity(), this.activity.getLayoutInflater(), this.activity.getString(R.string.product_comment_delete_text), "", this.activity.getString(R.string.btn_ok), false, new ProductCommentDeleteConfirmListener(this));

        NBSEventTraceEngine.onClickEventExit();
    }
}
