/*
 * Shows paged search results for the keyword passed in the "keyword" intent extra, and lets the
 * user search again or pull up to load more. search() posts the keyword and currentPageNum. Its
 * callback replaces the list on page 1, appends to it on later pages, and tells the footer whether
 * more data exists. Callers set the page before calling: a new search resets it to 1, load-more
 * increments it, and a failed request steps it back. list is shared with FeedAdapter, so it is
 * changed in place and followed by notifyDataSetChanged().
 */
package cn.fennetix.todaymed.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.adapter.FeedAdapter;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.FeedDTO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.LoadingDialog;
import cn.fennetix.todaymed.widget.helper.TranslateWindowHelper;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示搜索结果
 */
public class SearchResultActivity extends AppCompatActivity {
    ListView listView;
    EditText etKeyword;
    TextView btnSearch;
    View emptyView;
    FeedAdapter feedAdapter;
    RefreshLayout refreshLayout;
    /**
     * Backing data for feedAdapter; item clicks read the same positions, so this list object must
     * not be swapped for another.
     */
    List<FeedDTO> list = new ArrayList<FeedDTO>();
    /**
     * The page that the current or next request asks for, starting at 1.
     */
    private int currentPageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        etKeyword = findViewById(R.id.et_keyword);
        btnSearch = findViewById(R.id.btn_search);
        etKeyword.setText(keyword);

        btnSearch.setOnClickListener((v->{
            // Resetting to 1 makes the success callback clear the old results instead of appending
            // to them.
            currentPageNum = 1;
            search(etKeyword.getText().toString());
        }));

        emptyView = findViewById(R.id.view_empty);
        listView = findViewById(R.id.listview_post);
        feedAdapter = new FeedAdapter(this,R.layout.item_feed,list);
        listView.setAdapter(feedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent postIntent = new Intent(getApplicationContext(), PaperDetailActivity.class);
                // The detail screen receives the item's bizId as a string under "paperId".
                postIntent.putExtra("paperId", String.valueOf(list.get(position).getBizId()));
                startActivity(postIntent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TranslateWindowHelper.translate(list.get(position).getTitle(),SearchResultActivity.this);
                // Returning true consumes the long press so that the normal item click does not
                // also fire.
                return true;
            }
        });


        findViewById(R.id.return_button).setOnClickListener((v)->{
            finish();
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                   currentPageNum = 1;
                    search(etKeyword.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Loads page 1 for the incoming keyword; with an empty keyword the list stays blank until
        // the user searches.
        search(keyword);


        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-up loading is used; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An emptied box sends nothing, so the footer closes here and the page stays.
                if (StringUtil.isEmpty(etKeyword.getText().toString())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Example: after page 1 is shown, this asks for page 2 using the text now in the
                // box, which may differ from the first keyword.
                currentPageNum++;
                search(etKeyword.getText().toString());
            }
        });

    }

    private void search(String s){
        if(StringUtil.isEmpty(s)){
            return;
        }
        String url = ApiConfig.searchPost;
        JSONObject param = new JSONObject();
        try {
            param.put("keyword",s);
            // If put throws, the stack trace is printed and the request is still sent with
            // whatever fields were set.
            param.put("pageNum",currentPageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks close this dialog.
        LoadingDialog.loading(this);
        JsonRequest.post(url,param,"searchPost",new VolleyResponse(SearchResultActivity.this){
            @Override
            public void OnMySuccess(JSONObject result)   throws Exception {
             LoadingDialog.loadingFinish();
                System.out.println(result.toString());
                List<FeedDTO> feeds = JSON.parseArray(result.getString("data"),FeedDTO.class);
                // 新的搜索从第一页开始，清掉上一次的结果
                if(currentPageNum == 1){
                    list.clear();
                    // A fresh search re-enables load-more after an earlier search ended in the
                    // no-more-data state.
                    refreshLayout.setNoMoreData(false);
                }
                list.addAll(feeds);
                // The empty view appears only when the first page has no items; an empty later
                // page leaves the earlier results visible.
                if(currentPageNum == 1 && feeds.isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                feedAdapter.notifyDataSetChanged();
                // hasMore sets the footer state: true closes it after 200 ms, ready for another
                // pull, and false shows the no-more-data state.
                if(result.getBoolean("hasMore")){
                    refreshLayout.finishLoadMore(200);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    // The toast is skipped on page 1, so it appears only when paging ends after
                    // more than one page.
                    if(currentPageNum != 1){
                        ToastUtil.shortShow(SearchResultActivity.this, "没有更多了");
                    }

                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                // Rolls back the increment so that the next pull-up asks for the same page again;
                // finishLoadMore(false) marks the attempt as failed.
                currentPageNum--;
                ToastUtil.shortShow(getApplicationContext(), "系统错误" + Objects.toString(error.getMessage(), ""));
                LoadingDialog.loadingFinish();
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
