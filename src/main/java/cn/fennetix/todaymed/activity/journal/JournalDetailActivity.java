/*
 * Shows one journal's details and a paged list of its papers, and lets the user follow or unfollow
 * the journal. onCreate reads the journal id from the intent, wires the list and the
 * pull-to-refresh layout, then starts two independent requests: getData for the header and
 * getRelatePapers for page 1. The refresh and load-more listeners change currentPageNum before
 * calling getRelatePapers, which reads it into the request URL. isSubscribed is set by getData and
 * flipped by subscribe; it picks both the button label and which endpoint the next tap posts to.
 */
package cn.fennetix.todaymed.activity.journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.enums.FeedBizTypeEnum;
import cn.fennetix.todaymed.model.FeedDTO;
import cn.fennetix.todaymed.model.JournalDTO;
import cn.fennetix.todaymed.util.ImageLoader;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.LoadingDialog;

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

public class JournalDetailActivity extends Activity {
    private ImageView journalCover;
    private TextView journalTitle;
    private TextView journalTitleOrigin;
    private Button buttonSubscribe;
    /**
     * Starts false; set from the server in getData and flipped after each successful subscribe
     * call.
     */
    private boolean isSubscribed;
    /**
     * Defaults to 0 when the launching intent carries no "id" extra.
     */
    private Long journalId;
    private RefreshLayout refreshLayout;

    SimpleAdapter relatePaperAdapter;
    /**
     * Backing list of relatePaperAdapter; each row map holds "title", "itemDesc" and "id", but
     * only the first two are bound to views, and "id" is read on click.
     */
    List<Map<String, Object>> relatePaperList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int currentPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_detail);
        findViewById(R.id.return_button).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.header_title)).setText("期刊详情");
        this.journalTitle = findViewById(R.id.journal_title);
        this.journalTitleOrigin = findViewById(R.id.journal_title_origin);
        this.journalCover = findViewById(R.id.journal_cover);
        this.journalId = getIntent().getLongExtra("id", 0L);
        this.refreshLayout = findViewById(R.id.refreshLayout);

        ListView relatePaperListView = findViewById(R.id.listview_paper);
        this.relatePaperAdapter = new SimpleAdapter(this,
                relatePaperList,
                R.layout.item_view_history,
                new String[]{"title", "itemDesc"},
                new int[]{R.id.title, R.id.item_desc}
        );

        relatePaperListView.setAdapter(this.relatePaperAdapter);
        relatePaperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The stored id is whatever getBizId returned, turned into a String for the
                // "paperId" extra.
                String paperId = relatePaperList.get(i).get("id").toString();

                Intent detailIntent = new Intent(JournalDetailActivity.this, PaperDetailActivity.class);
                detailIntent.putExtra("paperId", paperId);
                JournalDetailActivity.this.startActivity(detailIntent);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the call so the URL asks for page 1; passing false makes
                // getRelatePapers clear the current rows first.
                currentPageNum = 1;
                getRelatePapers(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the URL carries the next page, e.g. 1 becomes
                // 2.
                currentPageNum += 1;
                getRelatePapers(true);
            }
        });

        buttonSubscribe = findViewById(R.id.btn_subscribe);
        buttonSubscribe.setOnClickListener(view -> subscribe(FeedBizTypeEnum.JOURNAL.getCode(), journalId));
        getData(this.journalId);
        // The first load passes true, so nothing is cleared and completion goes through the
        // load-more branch; with currentPageNum still 1, no "no more" toast is shown.
        getRelatePapers(true);
    }

    private void subscribe(Integer bizType, Long bizId) {
        // Chooses the endpoint from the current state, so a followed journal posts to
        // cancelSubscribe and an unfollowed one to subscribe.
        String url = isSubscribed ? ApiConfig.cancelSubscribe : ApiConfig.subscribe;
        JSONObject param = new JSONObject();
        try {
            param.put("bizType", bizType);
            param.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest.post(url, param, "cancelCollect", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                // Flipped only on success, so a failed request leaves both the label and the next
                // endpoint unchanged.
                isSubscribed = !isSubscribed;
                // The toast text is the server's "data" string.
                ToastUtil.shortShow(JournalDetailActivity.this, response.getString("data"));

                if (isSubscribed) {
                    buttonSubscribe.setText("取消关注");
                } else {
                    buttonSubscribe.setText("关注");
                }
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }

    private void getData(Long journalId) {
        String url = ApiConfig.journalDetail + "?id=" + journalId;

        LoadingDialog.loading(this);
        JsonRequest.get(url, null, "journalDetail", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                // Closed on both the success and error paths, so the dialog opened above never
                // stays up.
                LoadingDialog.loadingFinish();

                JournalDTO journalDTO = JSON.parseObject(response.getString("data"), JournalDTO.class);

                // With no data, the views keep their layout defaults and isSubscribed stays as it
                // was.
                if (journalDTO == null) return;
                journalTitle.setText(journalDTO.getJournalName());
                journalTitleOrigin.setText(journalDTO.getEnglishName());
                // An empty cover URL skips loading and leaves the ImageView as it was.
                if (!StringUtil.isEmpty(journalDTO.getCoverUrl())) {
                    ImageLoader.loadCenterCrop(JournalDetailActivity.this, journalDTO.getCoverUrl(), journalCover, R.color.viewBackground);
                }

                isSubscribed = journalDTO.isSubscribed();
                if (isSubscribed) {
                    buttonSubscribe.setText("取消关注");
                } else {
                    buttonSubscribe.setText("关注");
                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                LoadingDialog.loadingFinish();
            }
        });
    }

    private void getRelatePapers(boolean isLoadMore) {

        // A refresh clears the rows at once, so stale papers vanish before the new page arrives.
        if (!isLoadMore) {
            relatePaperList.clear();
            relatePaperAdapter.notifyDataSetChanged();
        }

        // For journal 5 on page 2, the query ends in "?journalId=5&pageSize=10&pageNum=2".
        String paperEndpoint = ApiConfig.journalPaperList + "?journalId=" + journalId + "&pageSize=10&pageNum=" + currentPageNum;

        JsonRequest.get(paperEndpoint, null, "journalPaperList", new VolleyResponse(this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {

                List<FeedDTO> feedDTOList = JSON.parseArray(response.getString("data"), FeedDTO.class);

                for (FeedDTO feedDTO : feedDTOList) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", feedDTO.getTitle());
                    // Shown as "mediaName - publishAt", e.g. "Lancet - 2020-01-01" for those two
                    // values.
                    map.put("itemDesc", feedDTO.getMediaName() + " - " + feedDTO.getPublishAt());
                    map.put("id", feedDTO.getBizId());
                    relatePaperList.add(map);
                }
                relatePaperAdapter.notifyDataSetChanged();

                // hasMore is read from the top level of the response, beside "data", not inside
                // it.
                boolean hasMore = response.getBoolean("hasMore");

                if (isLoadMore) {
                    if (hasMore) {
                        refreshLayout.finishLoadMore(200);
                    } else {
                        // Marks the list exhausted so the footer stops offering further loads.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        // Suppressed on page 1, so a journal with a single short page shows no
                        // toast.
                        if (currentPageNum != 1) {
                            ToastUtil.shortShow(JournalDetailActivity.this, "没有更多了");
                        }
                    }
                } else {
                    // A refresh always ends with finishRefresh regardless of hasMore.
                    refreshLayout.finishRefresh(200);
                }
            }

            @Override
            public void OnMyError(VolleyError error) {
                // Steps the page back so the next load-more asks for the failed page again.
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
