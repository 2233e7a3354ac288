package com.dormevio.zhiyue.android.utils.emoticon.input;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormevio.zhiyue.android.R;

/** 表情输入面板：放入一页 EmoticonGridFragment；宿主页面实现 EmotionInputListener */
public class EmotionInputFragment extends Fragment {

	public interface EmotionInputListener extends EmoticonGridFragment.EmoticonGridListener {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		root.setId(R.id.emotion_input_grid);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getChildFragmentManager().findFragmentById(R.id.emotion_input_grid) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.emotion_input_grid, new EmoticonGridFragment()).commit();
		}
	}
}
