// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout;

import android.widget.BaseAdapter;

import com.github.hymanme.tagflowlayout.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tags of a {@link TagFlowLayout}. Subclasses build the view of each tag in getView.
 */
public abstract class TagAdapter extends BaseAdapter {

    private final List<TagBean> tags = new ArrayList<>();

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public TagBean getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends the tags (copying the references, not the list) and tells the observers.
     */
    public void addAllTags(List<TagBean> newTags) {
        tags.addAll(newTags);
        notifyDataSetChanged();
    }
}
