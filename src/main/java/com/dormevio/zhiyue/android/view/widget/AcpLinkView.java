package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Card of a link attached to a post: picture, title, address and link type, in the given bar (the
 * card layout is added to it unless the bar already holds those views).
 */
public class AcpLinkView {

    final ViewGroup bar;
    final ImageView picView;
    final TextView titleView;
    final TextView urlView;
    final TextView typeView;

    public AcpLinkView(Activity activity, ViewGroup bar) {
        this.bar = bar;
        if (bar.findViewById(R.id.title) == null) {
            activity.getLayoutInflater().inflate(R.layout.widget_acp_link, bar, true);
        }
        picView = (ImageView) bar.findViewById(R.id.image);
        titleView = (TextView) bar.findViewById(R.id.title);
        urlView = (TextView) bar.findViewById(R.id.text);
        typeView = (TextView) bar.findViewById(R.id.type);
    }

    public void setLinkInfo(String title, String url) {
        setContent(StringUtils.isNotBlank(title) ? title : url, url);
    }

    public void setContent(String title, String url) {
        titleView.setText(title);
        urlView.setText(url);
        urlView.setVisibility(StringUtils.isNotBlank(url) ? View.VISIBLE : View.GONE);
    }

    /**
     * A blank picture shows the default link icon.
     */
    public void setPic(String pic) {
        if (StringUtils.isNotBlank(pic)) {
            ImageLoader.getInstance().displayUrlSmall(pic, picView);
        } else {
            picView.setImageResource(R.drawable.widgets_link);
        }
    }

    public void setLinkType(String type) {
        typeView.setText(type);
        typeView.setVisibility(StringUtils.isNotBlank(type) ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        bar.setOnClickListener(listener);
    }
}
