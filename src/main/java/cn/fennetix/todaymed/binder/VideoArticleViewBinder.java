/*
 * MultiType binder for one video feed item. onCreateViewHolder inflates the video item layout
 * through its view binding. onBindViewHolder fills the title, the "source - time" line, the media
 * icon and the cover, then sets a tap listener that opens WebViewActivity on the item's URL.
 */
package cn.fennetix.todaymed.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.databinding.ItemNewsArticleVideoBinding;
import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.util.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 视频 Binder: the media icon and "source - time" above the title and the cover. A tap opens the
 * item's page.
 */
public class VideoArticleViewBinder extends ItemViewBinder<MultiNewsArticleDataBean, VideoArticleViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(ItemNewsArticleVideoBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MultiNewsArticleDataBean item) {
        Context context = holder.itemView.getContext();
        ItemNewsArticleVideoBinding binding = holder.binding;
        binding.tvTitle.setText(item.getTitle());
        // source and behot_time are joined with " - ", so "Daily" and "10:30" give "Daily -
        // 10:30".
        binding.tvExtra.setText(item.getSource() + " - " + item.getBehot_time());
        // The media icon is always a plain main-colour fill, never an image taken from the item.
        binding.ivMedia.setImageResource(R.color.main_color);
        List<MultiNewsArticleDataBean.ImageListBean> imageList = item.getImage_list();
        // Only the first image is used as the cover; a null or empty list loads nothing.
        if (imageList != null && !imageList.isEmpty()) {
            ImageLoader.loadCenterCrop(context, imageList.get(0).getUrl(), binding.ivVideoImage, R.color.viewBackground);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", item.getUrl());
            // Passing bizType and bizId makes WebViewActivity record the view and offer its
            // long-press menu.
            intent.putExtra("bizType", item.getBizType());
            intent.putExtra("bizId", item.getBizId());
            context.startActivity(intent);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemNewsArticleVideoBinding binding;

        ViewHolder(ItemNewsArticleVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
