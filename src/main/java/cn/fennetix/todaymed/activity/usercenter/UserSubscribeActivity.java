/*
 * Shows a paged list of journal subscriptions from the mySubscribe endpoint, ten per request, with
 * pull-to-refresh and load-more. onCreate sets up the adapter and refresh layout, loads page 1 and
 * wires the gestures. getData fetches one page into dataList, replacing or appending rows. A tap
 * opens the journal detail. A confirmed long press posts a cancellation and reloads from page 1.
 * currentPageNum is shared by these paths and is set before each request.
 */
package cn.fennetix.todaymed.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.journal.JournalDetailActivity;
import cn.fennetix.todaymed.config.ApiConfig;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UserSubscribeActivity extends Activity {
    /**
     * The 1-based page being requested. It is reset to 1 by refresh and cancellation, incremented
     * before load-more and decremented when a request fails.
     */
    private int currentPageNum = 1;
    SimpleAdapter simpleAdapter;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Rows backing simpleAdapter. Each map holds "postTitle" for display, plus "bizId" and
     * "bizType" for the click handlers; there is no "target" key here.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);

        refreshLayout = findViewById(R.id.refreshLayout);

        listView = findViewById(R.id.listview_paper);
        findViewById(R.id.return_button).setOnClickListener(l -> finish());
        ((TextView) findViewById(R.id.header_title)).setText("我的期刊");
        // Only "postTitle" is bound, to the title view of the shared item layout.
        simpleAdapter = new SimpleAdapter(this, dataList,
                R.layout.item_view_history,
                new String[]{"postTitle"},
                new int[]{R.id.title});
        listView.setAdapter(simpleAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Passing true skips clearing and finishes the footer. With a single first page, the
        // no-more-data state is set without the toast because the page is still 1.
        getData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserSubscribeActivity.this, JournalDetailActivity.class);
                // The journal id is parsed to a long and passed under the extra "id".
                intent.putExtra("id", Long.parseLong(dataList.get(position).get("bizId").toString()));
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row at position is read when confirm is tapped. Returning true consumes the
                // long press, so no item click follows it.
                new AlertDialog.Builder(UserSubscribeActivity.this)
                        .setTitle("是否取消关注？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelCollect(Integer.parseInt(dataList.get(position).get("bizType").toString()), Long.parseLong(dataList.get(position).get("bizId").toString()));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        })
                        .create().show();
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and passes false, so old rows are cleared first.
                currentPageNum = 1;
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request so the URL names the next page; the error callback
                // steps back.
                currentPageNum++;
                getData(true);
            }
        });
    }

    /**
     * Posts bizType and bizId to the cancelSubscribe endpoint. On success it toasts the server's
     * "data" string and reloads page 1 so the journal disappears from the list.
     */
    private void cancelCollect(Integer bizType, Long bizId) {
        String urlMethod = ApiConfig.cancelSubscribe;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(urlMethod, jsonObject, "cancelSubscribe", new VolleyResponse(UserSubscribeActivity.this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                ToastUtil.shortShow(UserSubscribeActivity.this, response.getString("data"));
                currentPageNum = 1;
                getData(false);
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }

    /**
     * Builds the URL from currentPageNum; for example, page 2 gives "?pageNum=2&pageSize=10".
     * isLoadMore false empties and redraws the list first, so the page replaces it; true appends.
     */
    private void getData(boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
            simpleAdapter.notifyDataSetChanged();
        }
        final String urlMethod = ApiConfig.mySubscribe + "?pageNum=" + currentPageNum + "&pageSize=10";
        JSONObject jsonObject = new JSONObject();
        JsonRequest.get(urlMethod, jsonObject, "mySubscribe", new VolleyResponse(UserSubscribeActivity.this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                // Parses the "data" array into FeedDTOs with fastjson.
                List<FeedDTO> paperList = JSON.parseArray(response.getString("data"), FeedDTO.class);
                // Only an empty first page shows the empty view, and any rows bring the list back. An
                // empty later page just ends loading.
                if (paperList.isEmpty() && currentPageNum == 1) {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.listview_empty).setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.listview_empty).setVisibility(View.GONE);
                    // hasMore is read before any row is added. If org.json's getBoolean throws for
                    // a missing or non-boolean key, dataList is left unchanged.
                    boolean hasMore = response.getBoolean("hasMore");
                    for (FeedDTO post : paperList) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("postTitle", post.getTitle());
                        map.put("bizId", post.getBizId());
                        map.put("bizType", post.getBizType());
                        dataList.add(map);
                    }
                    simpleAdapter.notifyDataSetChanged();
                    // Load-more finishes the footer and refresh finishes the header, both after
                    // 200 ms. Without more data the footer locks into no-more-data, and the toast
                    // shows only past page 1.
                    if (isLoadMore) {
                        if (hasMore) {
                            refreshLayout.finishLoadMore(200);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (currentPageNum != 1) {
                                ToastUtil.shortShow(UserSubscribeActivity.this, "没有更多了");
                            }
                        }
                    } else {
                        refreshLayout.finishRefresh(200);
                    }
                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                // Restores the page number so the same page is requested again, and passes false
                // so the layout shows the gesture as failed.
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
