/*
 * Bottom-anchored popup with a cyclic wheel for picking one IdNameMeta, plus OK and cancel
 * buttons. show swaps in a wheel adapter for the given list, preselects an entry, dims the
 * activity and attaches a listener that undoes the dimming on dismiss. OK reports the entry under
 * the wheel to the select listener, if one is set, and both buttons close the popup. onClick
 * indexes into the list stored by show, so items and the wheel adapter are set from the same list.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

@NBSInstrumented
public class RadiusWheelPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private so PopupDismissListener can reach the window to restore its alpha.
     */
    Activity activity;
    private List<IdNameMeta> items;

    /**
     * Optional; when null, OK only dismisses.
     */
    private OnRadiusSelectListener selectListener;
    private WheelView wheelView;

    public void setOnSelectListener(OnRadiusSelectListener listener) {
        this.selectListener = listener;
    }

    public RadiusWheelPopup(Activity activity) {
        this.activity = activity;

        // Inflated with a null parent; the popup's own width and height below size it.
        View view = activity.getLayoutInflater().inflate(R.layout.pop_radius_wheel, null);

        initViews(view);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Fully transparent, so only the inflated layout shows.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popupwindow_animation2);
    }

    private void initViews(View view) {
        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        TextView okButton = (TextView) view.findViewById(R.id.btn_ok);

        wheelView = (WheelView) view.findViewById(R.id.wheel_radius);
        styleWheel(wheelView);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Empty adapter until show supplies the real list.
        wheelView.setViewAdapter(new WheelAdapter(activity, new ArrayList<IdNameMeta>()));
        wheelView.setVisibleItems(5);
        // Cyclic, so scrolling past the last entry continues at the first.
        wheelView.setCyclic(true);
    }

    private void styleWheel(WheelView wheel) {
        wheel.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel.setWheelForeground(R.drawable.wheel_val_holo);
        // Shadow colors run from opaque white to fully transparent white.
        wheel.setShadowColor(0xffffffff, 0x88ffffff, 0x00ffffff);
    }

    /**
     * Does nothing while already showing, so items and the adapter change only while hidden.
     */
    public void show(View parent, ArrayList<IdNameMeta> radiusMetas) {
        if (!this.isShowing()) {
            this.items = radiusMetas;
            wheelView.setViewAdapter(new WheelAdapter(activity, radiusMetas));
            // Preselects the third entry from the end. Example: 10 entries select index 7.
            wheelView.setCurrentItem(radiusMetas.size() - 3);

            // dim the activity while the popup is shown
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            // A new dismiss listener each time; it resets alpha to 1.
            this.setOnDismissListener(new PopupDismissListener(this));
            VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_ok:
                if (selectListener != null) {
                    // The wheel index maps straight onto items because show built the adapter from
                    // that same list.
                    selectListener
                            .onSelected(items.get(wheelView.getCurrentItem()));
                }
                dismiss();

                break;
            case R.id.btn_cancel:
                dismiss();

                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Text-only wheel adapter: each row is inflated from layout_wheel_text and its label view
     * filled with the entry's name.
     */
    class WheelAdapter extends AbstractWheelTextAdapter {

        public ArrayList<IdNameMeta> items;

        /**
         * Constructor
         */
        protected WheelAdapter(Context context, ArrayList<IdNameMeta> items) {
            // Text view id is passed as 0 here and set to the row's label view just below.
            super(context, R.layout.layout_wheel_text, 0);
            this.items = items;
            setItemTextResource(R.id.tv_wheel_name);
        }

        @Override
        public View getItem(int index, View cachedView,
                            ViewGroup parent) {
            // Adds nothing to the base row building.
            View view = super.getItem(index, cachedView, parent);

            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Out-of-range indexes and null entries give null text instead of throwing.
            CharSequence text = null;
            if (items != null && index >= 0 && index < items.size()) {
                IdNameMeta item = items.get(index);
                if (item != null) {
                    text = item.getName();
                }
            }
            return text;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }
    }

    public interface OnRadiusSelectListener {
        void onSelected(IdNameMeta radiusMeta);
    }
}
