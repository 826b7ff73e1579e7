/*
 * ArrayAdapter that fills each ListView row from a FeedDTO, reusing the recycled row when the list
 * passes one and inflating the given layout otherwise.
 */
package cn.fennetix.todaymed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.model.FeedDTO;

import java.util.List;

/**
 * Feed rows for a ListView: the title, and "mediaName - publishAt" below it.
 */
public class FeedAdapter extends ArrayAdapter<FeedDTO> {

    private final int resource;

    public FeedAdapter(Context context, int resource, List<FeedDTO> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // The layout must contain views with the ids title and item_desc. With mediaName "Daily"
        // and publishAt "10:30", the second line reads "Daily - 10:30", and a null part prints as
        // "null".
        FeedDTO feed = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(feed.getTitle());
        ((TextView) view.findViewById(R.id.item_desc)).setText(feed.getMediaName() + " - " + feed.getPublishAt());
        return view;
    }
}
