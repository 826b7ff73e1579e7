/*
 * Shows a paged list of collected feed items from the userCenterMyCollect endpoint, ten per
 * request, with pull-to-refresh and load-more gestures. onCreate builds the list and refresh
 * layout, asks for page 1 and wires the gestures. getData fetches one page and either replaces or
 * appends rows in dataList, which the SimpleAdapter renders. A tap opens the item according to its
 * business type. A long press asks for confirmation, then cancelCollect posts the removal and
 * reloads from page 1. currentPageNum is shared by these paths and is set before getData builds
 * its URL.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends Activity {
    /**
     * The 1-based page that the current request asks for. Refresh and cancellation reset it to 1,
     * load-more increments it before the request, and a failed request decrements it again.
     */
    private int currentPageNum = 1;
    SimpleAdapter simpleAdapter;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Rows shared with simpleAdapter. Each map holds "postTitle", the only key shown, plus
     * "bizId", "bizType" and "target", which the click handlers read back by position.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        refreshLayout = findViewById(R.id.refreshLayout);

        listView = findViewById(R.id.listview_paper);
        findViewById(R.id.return_button).setOnClickListener(l -> finish());
        ((TextView) findViewById(R.id.header_title)).setText("我的收藏");
        // Binds only each row's "postTitle" value to the title view of the item layout; the other
        // keys are carried along but not drawn.
        simpleAdapter = new SimpleAdapter(this, dataList,
                R.layout.item_view_history,
                new String[]{"postTitle"},
                new int[]{R.id.title});
        listView.setAdapter(simpleAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // The first load passes true, so nothing is cleared and the footer rather than the header
        // is finished. A lone first page with hasMore false ends in the no-more-data state without
        // the toast, because currentPageNum is still 1.
        getData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bizType is stored as whatever the DTO returns and is parsed back from its string
                // form, so a type matching neither PAPER nor POST makes the tap do nothing. Papers
                // receive the id as a String extra "paperId", and posts open their "target" URL in
                // the web view.
                if (Integer.parseInt(dataList.get(position).get("bizType").toString()) == FeedBizTypeEnum.PAPER.getCode()) {
                    Intent intent = new Intent(MyCollectActivity.this, PaperDetailActivity.class);
                    intent.putExtra("paperId", dataList.get(position).get("bizId").toString());
                    startActivity(intent);
                } else if (Integer.parseInt(dataList.get(position).get("bizType").toString()) == FeedBizTypeEnum.POST.getCode()) {
                    Intent intent = new Intent(MyCollectActivity.this, WebViewActivity.class);
                    intent.putExtra("url", dataList.get(position).get("target").toString());
                    startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog reads the row at position only when confirm is pressed. Returning
                // true consumes the long press, so no item click follows it.
                new AlertDialog.Builder(MyCollectActivity.this)
                        .setTitle("是否取消收藏？")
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
                // Refresh restarts at page 1 and passes false, so getData clears the old rows
                // before the request goes out.
                currentPageNum = 1;
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request so the URL asks for the next page;
                // OnMyError moves it back on failure.
                currentPageNum++;
                getData(true);
            }
        });
    }

    /**
     * Posts bizType and bizId to the cancelCollect endpoint. On success it shows the server's
     * "data" string as a toast and reloads from page 1 so the removed item drops out. A failed
     * request leaves the screen as it was.
     */
    private void cancelCollect(Integer bizType, Long bizId) {
        String urlMethod = ApiConfig.cancelCollect;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(urlMethod, jsonObject, "cancelCollect", new VolleyResponse(MyCollectActivity.this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                ToastUtil.shortShow(MyCollectActivity.this, response.getString("data"));
                currentPageNum = 1;
                getData(false);
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }

    /**
     * Builds the page URL from currentPageNum; for example, page 3 gives "?pageNum=3&pageSize=10".
     * With isLoadMore false the list is emptied and redrawn at once, so the new page replaces it;
     * with true the rows are appended.
     */
    private void getData(boolean isLoadMore) {
        if (!isLoadMore) {
            dataList.clear();
            simpleAdapter.notifyDataSetChanged();
        }
        final String urlMethod = ApiConfig.userCenterMyCollect + "?pageNum=" + currentPageNum + "&pageSize=10";
        JSONObject jsonObject = new JSONObject();
        JsonRequest.get(urlMethod, jsonObject, "userCenterMyCollect", new VolleyResponse(MyCollectActivity.this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                // "data" holds the JSON array of items, which fastjson parses into FeedDTOs.
                List<FeedDTO> paperList = JSON.parseArray(response.getString("data"), FeedDTO.class);
                // Only an empty first page swaps in the empty view, and any rows swap the list back.
                // An empty later page falls through and just ends the loading state.
                if (paperList.isEmpty() && currentPageNum == 1) {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.listview_empty).setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.listview_empty).setVisibility(View.GONE);
                    for (FeedDTO post : paperList) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("postTitle", post.getTitle());
                        map.put("bizId", post.getBizId());
                        map.put("bizType", post.getBizType());
                        map.put("target", post.getTarget());
                        dataList.add(map);
                    }
                    simpleAdapter.notifyDataSetChanged();

                    // hasMore is read from the response root only after the rows are appended.
                    // org.json's getBoolean throws if the key is missing or is not a boolean.
                    boolean hasMore = response.getBoolean("hasMore");
                    // A load finishes the footer and a refresh finishes the header, each after a
                    // 200 ms delay. With no more data the footer is set to its no-more-data state,
                    // and the toast appears only past page 1.
                    if (isLoadMore) {
                        if (hasMore) {
                            refreshLayout.finishLoadMore(200);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (currentPageNum != 1) {
                                ToastUtil.shortShow(MyCollectActivity.this, "没有更多了");
                            }
                        }
                    } else {
                        refreshLayout.finishRefresh(200);
                    }
                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                // Undoes the increment made before a load-more, so a retry asks for the same page.
                // The matching finish call gets false to mark the gesture as failed.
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
