/*
 * Abstract fragment showing a feed in a RecyclerView backed by a MultiTypeAdapter, inside a
 * SmartRefreshLayout. onCreateView builds the list and registers the subclass binders plus both
 * footers; onViewCreated then creates the presenter and calls onLoadData. The IBaseListView
 * callbacks below replace the items and footers. The canLoadMore flag ties paging together:
 * onSetAdapter and onShowNetError set it, and the scroll listener clears it before calling
 * loadMore, so only one page request is open at a time.
 */
package cn.fennetix.todaymed.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.binder.LoadingEndViewBinder;
import cn.fennetix.todaymed.binder.LoadingViewBinder;
import cn.fennetix.todaymed.databinding.ActivityNewsChannelBinding;
import cn.fennetix.todaymed.model.news.LoadingBean;
import cn.fennetix.todaymed.model.news.LoadingEndBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The feed list that the news and video tabs share: pull down to refresh, reaching the end loads
 * the next page. A loading footer follows the items while more can come, an end footer once
 * nothing more can. Each view gets a new presenter, whose work ends with the view.
 */
public abstract class BaseListFragment<T extends IBasePresenter> extends Fragment implements IBaseListView<T> {

    protected T presenter;
    protected RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * True only while a next page may be asked for; cleared when a page is requested and by
     * onShowNoMore.
     */
    private boolean canLoadMore;

    protected abstract T createPresenter();

    /**
     * Registers the binders of the feed items.
     */
    protected abstract void register(MultiTypeAdapter adapter);

    /**
     * Loads the next page.
     */
    protected abstract void loadMore();

    public abstract void onLoadData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityNewsChannelBinding binding = ActivityNewsChannelBinding.inflate(inflater, container, false);
        recyclerView = binding.recyclerView;
        refreshLayout = binding.getRoot().findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // The library's own load-more is off; paging comes from the scroll listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.doRefresh();
            }
        });

        adapter = new MultiTypeAdapter();
        register(adapter);
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) turns false once the list cannot scroll further down.
                // Clearing the flag first stops later onScrolled calls from asking for the same
                // page again.
                if (canLoadMore && !view.canScrollVertically(1)) {
                    canLoadMore = false;
                    loadMore();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter for each created view, matching bindAutoDispose, which ends work when
        // this view is destroyed.
        presenter = createPresenter();
        onLoadData();
    }

    @Override
    public void onShowLoading() {
        // Plays the refresh header animation without firing the OnRefreshListener, so showing
        // progress does not start another doRefresh.
        refreshLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void onHideLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onShowNetError() {
        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        // Setting the flag again lets the next scroll to the bottom retry the page that failed.
        canLoadMore = true;
    }

    @Override
    public void onShowNoMore() {
        // Works on a copy: with items a, b and a loading footer, the footer is swapped for the end
        // footer, giving a, b, end.
        List<Object> items = new ArrayList<>(adapter.getItems());
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof LoadingBean) {
            items.remove(items.size() - 1);
        }
        items.add(new LoadingEndBean());
        show(items);
        canLoadMore = false;
    }

    @Override
    public void onSetAdapter(List<?> list) {
        // The given list replaces all shown items: ten feed items become eleven shown, the last
        // being the loading footer.
        List<Object> items = new ArrayList<>(list);
        items.add(new LoadingBean());
        show(items);
        canLoadMore = true;
    }

    private void show(List<Object> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Scoped to the view's lifecycle, not the fragment's, so work bound this way is disposed
        // at the view's ON_DESTROY even while the fragment itself lives on.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY));
    }
}
