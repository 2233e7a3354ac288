package com.dormevio.zhiyue.android.utils.emoticon.input;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;

/**
 * 表情格子：点表情交给宿主页面插入，最后一格为退格。宿主页面实现 EmoticonGridListener
 */
public class EmoticonGridFragment extends Fragment {

	/**
	 * 各页面按自己的叫法实现一个“选中表情”方法（onEmoticonSelected、onEmoticonClicked 或
	 * insertEmoticon），其余两个默认转给它；三个都不实现的宿主不可用
	 */
	public interface EmoticonGridListener {
		void onEmoticonBackspaceClicked(View v);

		default void onEmoticonClicked(Emoticon emoticon) {
			onEmoticonSelected(emoticon);
		}

		default void onEmoticonSelected(Emoticon emoticon) {
			insertEmoticon(emoticon);
		}

		default void insertEmoticon(Emoticon emoticon) {
			onEmoticonClicked(emoticon);
		}
	}

	/** 表情以 Unicode 字符作代码，无需图片资源 */
	static final String[] CODES = {"😀", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡", "😱",
			"👍", "👏", "🙏", "💪", "🌹", "🎉", "❤", "💔", "☀", "🌙"};

	public static final Emoticon[] EMOTICONS = new Emoticon[CODES.length];

	static {
		for (int i = 0; i < CODES.length; i++) {
			EMOTICONS[i] = new Emoticon(CODES[i], 0);
		}
	}

	EmoticonGridListener listener() {
		Fragment parent = getParentFragment();
		if (parent != null && parent.getActivity() instanceof EmoticonGridListener) {
			return (EmoticonGridListener) parent.getActivity();
		}
		return getActivity() instanceof EmoticonGridListener ? (EmoticonGridListener) getActivity() : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return EMOTICONS.length + 1;
			}

			@Override
			public Object getItem(int position) {
				return position < EMOTICONS.length ? EMOTICONS[position] : null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
				v.setGravity(Gravity.CENTER);
				v.setTextSize(22);
				v.setText(position < EMOTICONS.length ? EMOTICONS[position].getCode() : "⌫");
				return v;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EmoticonGridListener l = listener();
				if (l == null) {
					return;
				}
				if (position < EMOTICONS.length) {
					l.onEmoticonClicked(EMOTICONS[position]);
				} else {
					l.onEmoticonBackspaceClicked(view);
				}
			}
		});
		return grid;
	}
}
