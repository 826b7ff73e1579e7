/*
 * Shows the browsing history as a paged list, ten per request, with pull-to-refresh, load-more and
 * a button that clears all history. onCreate sets up the adapter, loads page 1 and wires the
 * gestures and the clear button. getData fetches a page into dataList, replacing or appending
 * rows. A tap opens a paper or post by its type. After confirmation, cleanHistory posts the clear
 * request and reloads from page 1. currentPageNum is shared across these paths and is set before
 * each request.
 */
package cn.fennetix.todaymed.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.enums.FeedBizTypeEnum;
import cn.fennetix.todaymed.model.FeedDTO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ViewHistoryActivity extends Activity {
    /**
     * The 1-based page being requested. Refresh and clearing reset it to 1, load-more increments
     * it first, and a failed request decrements it.
     */
    private int currentPageNum = 1;
    SimpleAdapter simpleAdapter;
    private ListView listView;
    RefreshLayout refreshLayout;
    /**
     * Rows shared with simpleAdapter, keyed "postTitle", "bizId", "bizType" and "target"; only the
     * title is displayed.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);

        refreshLayout = findViewById(R.id.refreshLayout);

        listView = findViewById(R.id.listview_paper);

        ((TextView) findViewById(R.id.header_title)).setText("浏览历史");

        findViewById(R.id.return_button).setOnClickListener(l -> finish());

        // Only "postTitle" is bound, to the item layout's title view.
        simpleAdapter = new SimpleAdapter(this, dataList,
                R.layout.item_view_history,
                new String[]{"postTitle"},
                new int[]{R.id.title});
        listView.setAdapter(simpleAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // true leaves the list uncleared and finishes the footer. A lone first page with hasMore
        // false reaches no-more-data without the toast, since the page is still 1.
        getData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bizType is parsed from the stored value's string form. A type that is neither
                // PAPER nor POST makes the tap do nothing.
                if (Integer.parseInt(dataList.get(position).get("bizType").toString()) == FeedBizTypeEnum.PAPER.getCode()) {
                    Intent intent = new Intent(ViewHistoryActivity.this, PaperDetailActivity.class);
                    // A paper opens its page, and the id is passed as a String.
                    intent.putExtra("paperId", dataList.get(position).get("bizId").toString());
                    startActivity(intent);
                } else if (Integer.parseInt(dataList.get(position).get("bizType").toString()) == FeedBizTypeEnum.POST.getCode()) {
                    // A post opens its target as a web page.
                    Intent intent = new Intent(ViewHistoryActivity.this, WebViewActivity.class);
                    intent.putExtra("url", dataList.get(position).get("target").toString());
                    startActivity(intent);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts again at page 1 and passes false so the old rows are dropped before
                // loading.
                currentPageNum = 1;
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; OnMyError moves it back on failure.
                currentPageNum++;
                getData(true);
            }
        });

        // The clear button asks for confirmation first; only the positive button sends the
        // request.
        findViewById(R.id.clean_history).setOnClickListener(l -> new AlertDialog.Builder(ViewHistoryActivity.this)
                .setTitle("是否确认清空？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanHistory(ViewHistoryActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                })
                .create().show());
    }

    /**
     * Posts an empty JSON body to the cleanHistory endpoint. On success it toasts a fixed message
     * and reloads from page 1, which clears the rows and fetches what remains. A failed request
     * changes nothing on screen.
     */
    final void cleanHistory(Context context) {
        JSONObject jsonObject = new JSONObject();
        JsonRequest.post(ApiConfig.cleanHistory, jsonObject, "cleanHistory", new VolleyResponse(context) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                ToastUtil.shortShow(context, "操作成功");
                currentPageNum = 1;
                getData(false);
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }

    /**
     * Builds the URL from currentPageNum; for example, page 4 gives "?pageNum=4&pageSize=10".
     * isLoadMore false clears and redraws before the request, so the page replaces the list; true
     * appends to it.
     */
    private void getData(boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
            simpleAdapter.notifyDataSetChanged();
        }
        final String urlMethod = ApiConfig.userCenterViewHistory + "?pageNum=" + currentPageNum + "&pageSize=10";
        JSONObject jsonObject = new JSONObject();
        JsonRequest.get(urlMethod, jsonObject, "userCenterViewHistory", new VolleyResponse(ViewHistoryActivity.this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                List<FeedDTO> paperList = JSON.parseArray(response.getString("data"), FeedDTO.class);
                // Only an empty first page shows the empty view, and it also hides the clear
                // button, since there is nothing to clear. An empty later page goes to the else
                // branch, adds no rows and just finishes the footer.
                if (paperList.isEmpty() && currentPageNum == 1) {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.listview_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.clean_history).setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                } else {
                    // hasMore comes from the response root and is read before any rows are added.
                    // org.json's getBoolean throws on a missing or non-boolean key.
                    boolean hasMore = response.getBoolean("hasMore");
                    for (FeedDTO post : paperList) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("postTitle", post.getTitle());
                        map.put("bizId", post.getBizId());
                        map.put("bizType", post.getBizType());
                        map.put("target", post.getTarget());
                        dataList.add(map);
                    }
                    simpleAdapter.notifyDataSetChanged();
                    // The footer is finished after a load and the header after a refresh, each
                    // after 200 ms. With no more data the footer is set to no-more-data, and the
                    // toast appears only past page 1.
                    if (isLoadMore) {
                        if (hasMore) {
                            refreshLayout.finishLoadMore(200);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (currentPageNum != 1) {
                                ToastUtil.shortShow(ViewHistoryActivity.this,"没有更多了");
                            }
                        }
                    } else {
                        refreshLayout.finishRefresh(200);
                    }
                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                // Steps back the page advanced for a load-more so the next attempt repeats it. The
                // finish call gets false to mark the gesture as failed.
                currentPageNum--;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
