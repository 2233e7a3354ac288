/*
 * A form fragment that builds a ProductMeta from the title, price, description and an
 * opening–closing time range, then submits it to the API on an ActionTask. The two time fields are
 * filled by their click listeners, which reach back into this fragment through openingTimeView and
 * closingTimeView. On success the hosting activity is finished; a failure only shows a toast.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Form of a new service product of the member's shop: title, price, text and the service hours,
 * picked with the time pickers of the two time fields.
 */
public class ServiceProductEditFragment extends Fragment {

    /**
     * Package-visible so that the time click and time-set listeners can write the picked times
     * into these fields.
     */
    TextView openingTimeView;
    TextView closingTimeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_product_edit, container, false);
        final EditText titleEdit = (EditText) root.findViewById(R.id.edit_title);
        final EditText priceEdit = (EditText) root.findViewById(R.id.edit_price);
        final EditText descEdit = (EditText) root.findViewById(R.id.edit_description);
        openingTimeView = (TextView) root.findViewById(R.id.text_opening_time);
        closingTimeView = (TextView) root.findViewById(R.id.text_closing_time);
        openingTimeView.setOnClickListener(new OpeningTimeClickListener(this));
        closingTimeView.setOnClickListener(new ClosingTimeClickListener(this));
        root.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProductMeta product = new ProductMeta();
                product.setTitle(titleEdit.getText().toString().trim());
                product.setDescription(descEdit.getText().toString().trim());
                // Joins the two fields as shown, for example 09:00-18:00. If both fields are
                // empty, only the dash is sent.
                product.setService_time(openingTimeView.getText() + "-" + closingTimeView.getText());
                try {
                    product.setPrice(Double.parseDouble(priceEdit.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    // A price that does not parse, including an empty field, is sent as -1 instead
                    // of stopping the submit.
                    product.setPrice(-1);
                }
                // Only a blank title blocks the submit; the other fields are sent as they are.
                if (StringUtils.isBlank(product.getTitle())) {
                    Toast.makeText(getActivity(), R.string.service_product_title_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                new ActionTask<CreateProductRespMeta>() {
                    @Override
                    protected CreateProductRespMeta doAction() throws Exception {
                        return ZhiyueApi.getInstance().createServiceProduct(product);
                    }
                }.setCallback(new ActionTask.ActionCallback<CreateProductRespMeta>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void handle(Exception e, CreateProductRespMeta result, int what) {
                        // The fragment may have been detached while the request ran, and in that
                        // case nothing is shown.
                        if (getActivity() == null)
                            return;
                        // Success needs no exception, a non-null result and code 0; anything else
                        // counts as a failure.
                        boolean ok = e == null && result != null && result.getCode() == 0;
                        Toast.makeText(getActivity(), ok ? R.string.service_done : R.string.action_fail,
                                Toast.LENGTH_SHORT).show();
                        if (ok)
                            getActivity().finish();
                    }
                }).execute();
            }
        });
        return root;
    }
}
