package cn.fennetix.todaymed.activity.channel.ui.main;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.ChannelDTO;
import cn.fennetix.todaymed.module.news.article.NewsArticleView;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The channel pages: one news list per channel of listAllChannel, titled by the channel's name.
 * The channels are asked for at construction, so there are no pages until they arrive.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final List<ChannelDTO> channels = new ArrayList<>();
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        JsonRequest.get(ApiConfig.listAllChannel, null, "listAllChannel", new VolleyResponse(context) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                channels.addAll(JSON.parseArray(response.getString("data"), ChannelDTO.class));
                notifyDataSetChanged();
            }

            @Override
            public void OnMyError(VolleyError error) {
            }
        });
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsArticleView.newInstance(String.valueOf(channels.get(position).getId()));
    }

    /**
     * Pages are kept by channel id, so a page stays with its channel.
     */
    @Override
    public long getItemId(int position) {
        return channels.get(position).getId();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    /**
     * The page shown at that position, or null when none is.
     */
    public Fragment getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
