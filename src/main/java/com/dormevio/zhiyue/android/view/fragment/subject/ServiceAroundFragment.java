/*
 * A fragment whose call button offers one or two phone numbers taken from its arguments.
 * newInstance stores the numbers. onCreateView shows the button only when the first number is not
 * blank. On a tap it lists the numbers in a dialog and calls the chosen one through
 * PhoneCallActionsImpl.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;
import com.dormevio.zhiyue.android.view.widget.PhoneCallActions;

/**
 * 周边服务 page: its call button offers the service numbers given as the arguments "phone1" and
 * "phone2" and calls the one picked.
 */
public class ServiceAroundFragment extends Fragment {

    public static ServiceAroundFragment newInstance(String phone1, String phone2) {
        ServiceAroundFragment fragment = new ServiceAroundFragment();
        Bundle args = new Bundle();
        args.putString("phone1", phone1);
        args.putString("phone2", phone2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_around, container, false);
        // Missing arguments are treated as an empty bundle, so both numbers are null and the
        // button stays hidden.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String phone1 = args.getString("phone1");
        final String phone2 = args.getString("phone2");
        View call = root.findViewById(R.id.btn_call);
        call.setVisibility(StringUtils.isNotBlank(phone1) ? View.VISIBLE : View.GONE);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PhoneCallActions actions = new PhoneCallActionsImpl(ServiceAroundFragment.this, phone1, phone2);
                // The second number is listed only when it is not blank, so a one-entry dialog can
                // only return index 0.
                CharSequence[] items = StringUtils.isNotBlank(phone2) ? new CharSequence[]{phone1, phone2}
                        : new CharSequence[]{phone1};
                ListDialogFactory.showListDialog(getActivity(), inflater, getString(R.string.called_action_title),
                        items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the first number and any other index is the second,
                                // matching the order of items.
                                if (which == 0)
                                    actions.callFirstPhone();
                                else
                                    actions.callSecondPhone();
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        return root;
    }
}
