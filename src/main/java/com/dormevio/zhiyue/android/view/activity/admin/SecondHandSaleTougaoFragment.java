package com.dormevio.zhiyue.android.view.activity.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.PriceDialog;

/**
 * The short offer form next to the want form: title, text and a price (0 is negotiable).
 */
public class SecondHandSaleTougaoFragment extends SecondHandWantTougaoFragment {
    TextView priceLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        draft.setTradeType(0);
        // 999999 is the want's type; this form picks no type of its own
        draft.setTypeId(null);
        priceLabel = priceText;
        priceLabel.setHint(R.string.negotiable);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.ll_fshtw_price) {
            super.onClick(view);
            return;
        }
        final FragmentFreePriceListener listener = new FragmentFreePriceListener(this);
        new PriceDialog(getActivity(), getActivity().getLayoutInflater(), new PriceDialog.PriceListener() {
            @Override
            public void onPriceSet(double price) {
                listener.onPriceChanged(price, false);
            }
        }).showPriceDialog(0.0F, false);
    }
}
