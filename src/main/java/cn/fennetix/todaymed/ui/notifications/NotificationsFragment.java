/*
 * Shows recommended journals fetched with Volley, with pull-to-refresh and a load-more gesture
 * that never pages. onCreateView starts a fetch, wires the RecyclerView to an adapter over
 * listDatas and sets both gesture callbacks. addingData replaces the contents of listDatas with
 * each response and notifies the adapter. listDatas and listAdapter outlive the view, while
 * binding is null outside it, and the callbacks check binding before touching the refresh layout.
 */
package cn.fennetix.todaymed.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.adapter.ListAdapter;
import cn.fennetix.todaymed.adapter.ListData;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.databinding.FragmentNotificationsBinding;
import cn.fennetix.todaymed.model.JournalDTO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationsFragment extends Fragment {

    private FragmentNotificationsBinding binding;
    /**
     * Changed only in place by addingData and never reassigned. Because it is a fragment field, a
     * rebuilt view starts with the last loaded items.
     */
    private List<ListData> listDatas = new ArrayList<>();
    private ListAdapter listAdapter;

    /**
     * Returns one lazily created instance held in a static field, the same object on every call.
     */
    public static NotificationsFragment getInstance() {
        if (instance == null) {
            instance = new NotificationsFragment();
        }
        return instance;
    }

    private static NotificationsFragment instance;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        FragmentActivity context = getActivity();

        // The request starts before the adapter is built. Volley delivers its answer on a later
        // main-thread turn, after listAdapter below has been assigned.
        addingData(false);

        RecyclerView myList = binding.myList;
        myList.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ListAdapter(listDatas, context);
        myList.setAdapter(listAdapter);

        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新也默认为不再加载更多
                addingData(false);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 不分页，直接显示加载完毕
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
        });
        return root;
    }

    /**
     * isMore only picks which gesture to close when the request fails. Every call fetches the same
     * full list, with no page parameter.
     */
    public void addingData(boolean isMore) {

        // The old items stay on screen until the response replaces them.
        JsonRequest.get(ApiConfig.journalFollowRecommend, null, "journalFollowRecommend", new VolleyResponse(getActivity()) {

            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                // If "data" is missing or not a JournalDTO array, this throws before the list is
                // cleared, so the old items stay.
                List<JournalDTO> journals = JSON.parseArray(response.getString("data"), JournalDTO.class);
                listDatas.clear();
                for (JournalDTO journal : journals) {
                    // Each journal becomes a ListData of id, cover URL, name and English name, in
                    // response order.
                    ListData listData = new ListData(journal.getId(), journal.getCoverUrl(), journal.getJournalName(), journal.getEnglishName());
                    listDatas.add(listData);
                }
                // Runs even after the view is gone, because the list and adapter are fields that
                // outlive the binding.
                listAdapter.notifyDataSetChanged();

                // Success always ends both refresh and load-more, and load-more stays disabled
                // until the next refresh. An answer after the view is gone ends nothing.
                if (binding == null) {
                    return;
                }
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void OnMyError(VolleyError volleyError) {
                if (binding == null) {
                    return;
                }
                // On failure, only the gesture that asked is closed. Load-more ends with the
                // no-more footer, refresh simply finishes, and the old list stays.
                if(isMore){
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    binding.refreshLayout.finishRefresh();
                }
                System.out.println("error");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that Volley callbacks arriving after the view is destroyed can tell it is
        // gone and skip the refresh layout.
        binding = null;
    }
}
