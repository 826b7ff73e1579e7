/*
 * RecyclerView adapter over a list of ListData. onCreateViewHolder inflates item_journal and
 * caches its three views in a ViewHolder. onBindViewHolder fills those views from the row at that
 * position and sets a tap listener that starts JournalDetailActivity. The list is kept by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package cn.fennetix.todaymed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.journal.JournalDetailActivity;
import cn.fennetix.todaymed.util.ImageLoader;
import cn.fennetix.todaymed.util.StringUtil;

import java.util.List;

/**
 * Journal rows: cover, name and English name. A tap opens the journal by its id.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private final List<ListData> listDatas;
    private final Context context;

    public ListAdapter(List<ListData> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_journal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListData listData = listDatas.get(position);
        // The cover is loaded only when a URL is present, centre-cropped, with the background
        // colour resource passed along.
        if (StringUtil.isNotEmpty(listData.getCoverUrl())) {
            ImageLoader.loadCenterCrop(context, listData.getCoverUrl(), holder.cover, R.color.viewBackground);
        }
        holder.journalName.setText(listData.getJournalName());
        holder.englishName.setText(listData.getEnglishName());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, JournalDetailActivity.class);
            // The Long id is unboxed into a primitive long extra under "id", so it must not be
            // null.
            intent.putExtra("id", (long) listData.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Holds the row's cover, title and English-title views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final TextView journalName;
        private final TextView englishName;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.journal_cover);
            journalName = itemView.findViewById(R.id.journal_title);
            englishName = itemView.findViewById(R.id.journal_title_origin);
        }
    }
}
