/*
 * Binds a news row made of one large image, the title and a source-and-time line, all taken from a
 * MultiNewsArticleDataBean. Each bind loads the first image through ImageLoader and sets both
 * texts. It then attaches a long press that passes the title to TranslateWindowHelper, and a click
 * stream that opens WebViewActivity with the item's url, bizType and bizId. An exception at any
 * step is caught, binding stops there, and the steps already done stay applied.
 */
package cn.fennetix.todaymed.binder;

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
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.util.ImageLoader;
import cn.fennetix.todaymed.widget.helper.TranslateWindowHelper;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 大图 Binder
 */
public class NewsBigImgViewBinder extends ItemViewBinder<MultiNewsArticleDataBean, NewsBigImgViewBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_news_big_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull MultiNewsArticleDataBean item) {
        final Context context = holder.itemView.getContext();

        try {
            List<MultiNewsArticleDataBean.ImageListBean> imageList = item.getImage_list();
            // Only the first image is shown. A null or empty list shows the placeholder colour and
            // drops the url tag, so a late image for an earlier row is not shown.
            if (imageList != null && imageList.size() != 0) {
                ImageLoader.loadCenterCrop(context, imageList.get(0).getUrl(), holder.iv_image, R.color.viewBackground);
            } else {
                holder.iv_image.setImageResource(R.color.viewBackground);
                holder.iv_image.setTag(null);
            }

            String title = item.getTitle();
            holder.tv_title.setText(title);

            String source = item.getSource();
            // Concatenating with an empty string turns the time value into text whatever its type,
            // so a value of 1500 makes the line read "source - 1500".
            String behotTime = "" + item.getBehot_time();

            holder.tv_extra.setText(source + " - " + behotTime);

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TranslateWindowHelper.translate(item.getTitle(), context);
                    // Returning false marks the long press as not consumed.
                    return false;
                }
            });

            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", item.getUrl());
                        intent.putExtra("bizType",item.getBizType());
                        intent.putExtra("bizId",item.getBizId());
                        context.startActivity(intent);
                    });
        } catch (Exception e) {
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_extra;

        /**
         * Views are found once per holder, so rebinding a recycled row only replaces their
         * content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_extra = itemView.findViewById(R.id.tv_extra);
        }
    }
}
