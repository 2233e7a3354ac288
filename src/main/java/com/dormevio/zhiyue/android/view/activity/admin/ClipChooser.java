/*
 * Builds the spinner from the columns of type normal and maps the selected position back to a
 * column. Other types are dropped, so positions count only normal columns.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's plain columns in a spinner, to choose the one a post goes to.
 */
class ClipChooser {
    final Spinner spinner;
    final List<ClipMeta> clips = new ArrayList<ClipMeta>();

    ClipChooser(Spinner spinner, List<ClipMeta> appClips) {
        this.spinner = spinner;
        List<String> names = new ArrayList<String>();
        if (appClips != null)
            for (ClipMeta clip : appClips)
                if (clip.getType() == ClipMeta.ColumnType.normal.ordinal()) {
                    clips.add(clip);
                    names.add(clip.getName());
                }
        spinner.setAdapter(new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, names));
    }

    void select(String clipId) {
        // The loop does not stop at a match, so with duplicate ids the last one is selected. An
        // unknown id leaves the selection unchanged.
        for (int i = 0; i < clips.size(); i++)
            if (StringUtils.equals(clips.get(i).getId(), clipId))
                spinner.setSelection(i);
    }

    ClipMeta getClipMeta() {
        int i = spinner.getSelectedItemPosition();
        // A position outside the list, such as -1 with nothing selected, gives null.
        return i >= 0 && i < clips.size() ? clips.get(i) : null;
    }

    ClipMeta getClipInfo() {
        return getClipMeta();
    }

    String getClipId() {
        ClipMeta clip = getClipMeta();
        return clip == null ? null : clip.getId();
    }
}
