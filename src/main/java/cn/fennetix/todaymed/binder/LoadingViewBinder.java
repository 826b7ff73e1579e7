/*
 * Renders the load-more footer row of a MultiType list for LoadingBean items, inflating a layout
 * that holds a progress bar; the holder finds that bar once and binding changes nothing.
 */
package cn.fennetix.todaymed.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.model.news.LoadingBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 上拉加载更多 Binder
 */
public class LoadingViewBinder extends ItemViewBinder<LoadingBean, LoadingViewBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_loading, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binding does nothing, so the footer looks the same for each LoadingBean and a reused holder
     * carries over no state from another item.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingBean loadingBean) {

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created, so later binds of a recycled holder do
            // not repeat the findViewById search.
            progressBar = itemView.findViewById(R.id.progress_footer);
        }
    }
}
