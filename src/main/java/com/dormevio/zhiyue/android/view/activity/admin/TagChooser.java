/*
 * Fills a spinner with the tags of one column and maps the spinner's position back to a tag. The
 * tags list and the adapter are replaced together in load() and clear(), so a position always
 * indexes the list shown.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the chosen column in a spinner.
 */
class TagChooser {
    final Spinner spinner;
    List<ClipMeta.Tag> tags = new ArrayList<ClipMeta.Tag>();

    TagChooser(Spinner spinner) {
        this.spinner = spinner;
    }

    void setClickable(boolean clickable) {
        spinner.setClickable(clickable);
        // Disabling as well stops the spinner from opening, not just from taking clicks.
        spinner.setEnabled(clickable);
    }

    /** Lists the tags of clip; first selects its first tag. */
    void load(String clipId, boolean first, ClipMeta clip) {
        // Tags are used only when clip is the column asked for and has tags. A null clip, another
        // id or null tags give an empty spinner.
        tags = clip != null && StringUtils.equals(clip.getId(), clipId) && clip.getTags() != null
                ? clip.getTags() : new ArrayList<ClipMeta.Tag>();
        List<String> names = new ArrayList<String>();
        for (ClipMeta.Tag tag : tags)
            names.add(tag.getName());
        spinner.setAdapter(new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, names));
        if (first && !tags.isEmpty())
            spinner.setSelection(0);
    }

    void select(String tagId) {
        // Every match is selected in turn, so the last match stays selected. An unknown id leaves
        // the selection as it was.
        for (int i = 0; i < tags.size(); i++)
            if (StringUtils.equals(tags.get(i).getId(), tagId))
                spinner.setSelection(i);
    }

    void clear() {
        tags = new ArrayList<ClipMeta.Tag>();
        // A null adapter empties the spinner, and getTag() then returns null.
        spinner.setAdapter(null);
    }

    ClipMeta.Tag getTag() {
        int i = spinner.getSelectedItemPosition();
        // A position outside the list, such as -1 when nothing is selected, gives null.
        return i >= 0 && i < tags.size() ? tags.get(i) : null;
    }

    String getTagId() {
        ClipMeta.Tag tag = getTag();
        return tag == null ? null : tag.getId();
    }
}
