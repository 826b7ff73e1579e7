/*
 * Shows one paper's detail page, related papers and a favorite toggle. onCreate reads the id
 * extra, then starts the detail and related-paper requests together, and records the visit. The
 * detail response fills the views, sets the favorite flag and the content link, replaces paperId
 * with the server's id and enables word-tap translation. The favorite icon flips at once on tap;
 * the request's error callbacks flip it back. Share and the content button stay inert until the
 * detail response has set contentUrl and paperTitle.
 */
package cn.fennetix.todaymed.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.databinding.ActivityPaperDetailBinding;
import cn.fennetix.todaymed.enums.FeedBizTypeEnum;
import cn.fennetix.todaymed.model.FeedDTO;
import cn.fennetix.todaymed.model.PaperDetailDTO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.LoadingDialog;
import cn.fennetix.todaymed.widget.MyList;
import cn.fennetix.todaymed.widget.SharePopWindow;
import cn.fennetix.todaymed.widget.helper.TranslateWindowHelper;
import cn.fennetix.todaymed.widget.helper.UserCenterHelper;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brioal.selectabletextview.OnWordClickListener;
import com.example.library.SelectableTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperDetailActivity extends AppCompatActivity {

    /**
     * Backs the related-paper adapter; each row holds "title", "itemDesc" and "id", and rows are
     * only ever appended.
     */
    List<Map<String,Object>> relatePaperList = new ArrayList<>();

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void launch(String paperId) {
        AppContext.getInstance().startActivity(new Intent(AppContext.getInstance(), PaperDetailActivity.class).putExtra("paperId",paperId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private ActivityPaperDetailBinding binding;
    ImageView imgCollect;
    /**
     * Set from the detail response, then flipped on each tap before the server confirms it.
     */
    private boolean hasFavorite;
    private String contentUrl;
    private Long paperId;
    /**
     * True while the translate button shows and the header title is gone, which matches the layout
     * at scroll position zero; it lets the scroll listener skip repeated visibility changes.
     */
    private boolean isTitleHide = true;
    private SelectableTextHelper mSelectableTextHelper;
    private String paperTitle;
    private SharePopWindow sharePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaperDetailBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The extra must be a decimal number string, because parseLong throws on anything else,
        // null included.
        paperId = Long.parseLong(getIntent().getStringExtra("paperId"));
        MyList listView = findViewById(R.id.listview_paper);
        // "title" and "itemDesc" map to the two text views; "id" is never displayed and is read
        // only by the click handler.
        relatePaperAdapter = new SimpleAdapter(this,relatePaperList,
                R.layout.item_paper_recommend,
                new String[] {"title","itemDesc"},
                new int[] {R.id.title,R.id.item_desc});
        listView.setAdapter(relatePaperAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes relatePaperList directly, since the adapter shows that list in
                // order.
                String relatePaperId = relatePaperList.get(position).get("id").toString();
                Intent intent = new Intent(PaperDetailActivity.this, PaperDetailActivity.class);
                intent.putExtra("paperId", relatePaperId);
                startActivity(intent);
            }
        });
        binding.translateTitle.setOnClickListener(v -> {
            String info = binding.title.getText().toString();
            TranslateWindowHelper.translate(info, this);
        });
        // Both requests build their URLs from the intent's id, because the detail response that
        // replaces paperId has not arrived yet.
        getData();
        getRelatePapers();
        imgCollect = binding.imgCollect;
        // The flag and icon change before the request is sent, so the UI reacts at once and the
        // callbacks undo it if the request fails.
        imgCollect.setOnClickListener(v -> {
            hasFavorite = !hasFavorite;
            updateCollectView();
            updateCollect();
        });
        binding.shareToMoment.setOnClickListener(v -> {
            // Both fields are set only in the detail success callback, so a tap before that opens
            // nothing.
            if(contentUrl!=null && paperTitle!=null){
                sharePopWindow = new SharePopWindow(this, v, paperTitle, contentUrl);
            }
        });
        binding.returnButton.setOnClickListener(v -> finish());
        ScrollView scrollView = binding.paperDetailScroll;
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reads the view's own scroll position: zero shows the translate button, and any
                // other value shows the header title.
                if(scrollView.getScrollY()==0){
                    if(!isTitleHide){
                        binding.translateTitle.setVisibility(View.VISIBLE);
                        binding.headerTitle.setVisibility(View.GONE);
                        isTitleHide = true;
                    }
                }else{
                    if(isTitleHide){
                        binding.translateTitle.setVisibility(View.GONE);
                        binding.headerTitle.setVisibility(View.VISIBLE);
                        isTitleHide = false;
                    }
                }
            }
        });
        // Recorded on each creation with the intent's id, whatever the network requests return.
        UserCenterHelper.addHistory(this, FeedBizTypeEnum.PAPER.getCode(),paperId);
    }

    private void updateCollectView(){
        if(hasFavorite){
            imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favo_filled));
        }else{
            imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favo));
        }
    }

    private void updateCollect(){
        // The early return only matters if paperId is null, because onCreate always assigns it
        // from parseLong.
        if(paperId == null){
            return;
        }
        String url;
        // The endpoint follows the already flipped flag: going from not favorite to favorite posts
        // to the collect URL, and the reverse posts to the cancel URL.
        if(hasFavorite){
            url = ApiConfig.collect;
        }else{
            url = ApiConfig.cancelCollect;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("bizType", FeedBizTypeEnum.PAPER.getCode());
            data.put("bizId", paperId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(url, data, "collect", new VolleyResponse(this) {
            @Override
            public void OnMySuccess(JSONObject result) throws Exception {
                Log.i("tag", result.toString());
                ToastUtil.shortShow(PaperDetailActivity.this, result.getString("data"));
            }

            @Override
            public void OnServerError(JSONObject response) {
                // The server kept the old state, so the flag and icon flip back.
                hasFavorite = !hasFavorite;
                updateCollectView();
            }

            @Override
            public void OnMyError(VolleyError error) {
                // A network failure is undone the same way as a server error, so the icon again
                // matches the last known server state.
                hasFavorite = !hasFavorite;
                updateCollectView();
            }

        });
    }

    SimpleAdapter relatePaperAdapter;
    private void getRelatePapers(){
        // Reads paperId when the method runs, which is the intent's id since it is called from
        // onCreate.
        String url = ApiConfig.getRelatePapers + "?paperId=" + paperId;
        JsonRequest.get(url, null, "getRelatePapers", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject result) throws Exception {
                String jsonStr = result.getString("data");
                List<FeedDTO> array = JSON.parseArray(jsonStr,FeedDTO.class);
                // An empty or missing list hides the whole recommendation block and adds no rows.
                if(array==null || array.isEmpty()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.layout_recommend).setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                for(FeedDTO feed: array){
                    Map<String,Object> row = new HashMap<>();
                    row.put("title",feed.getTitle());
                    // Joins media name and publish time with " - ", so "A" and "B" give "A - B".
                    row.put("itemDesc",feed.getMediaName() + " - " + feed.getPublishAt());
                    row.put("id",feed.getBizId());
                    relatePaperList.add(row);
                }
                // Rows are appended, not replaced, so one call per activity keeps the list free of
                // repeats.
                relatePaperAdapter.notifyDataSetChanged();

            }

            @Override
            public void OnMyError(VolleyError error) {

            }

        });
    }

    private void getData(){
        String url = ApiConfig.paperDetail + "?paperId=" + paperId;
        LoadingDialog.loading(this);
        JsonRequest.get(url, null, "paperDetail", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject result) throws Exception {
                String jsonStr = result.getString("data");
                // A null parse result closes the loading dialog and stops here, leaving the fields
                // and the content button untouched.
                PaperDetailDTO paper = JSON.parseObject(jsonStr, PaperDetailDTO.class);
                if(paper==null){
                    LoadingDialog.loadingFinish();
                    return;
                }
                // The id from the response becomes paperId, so later favorite requests use it.
                paperId=Long.valueOf(paper.getId());
                hasFavorite = paper.isHasFavorite();
                updateCollectView();
                // 设置view内容
                binding.headerTitle.setText(paper.getTitle());
                binding.title.setText(paper.getTitle());
                binding.authorName.setText(paper.getAuthorNames());
                binding.gmtCreate.setText(paper.getPublishAt());
                String summaryHtml = paper.getSummary();

                // Html.FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                // one-argument fromHtml.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    binding.content.setText(Html.fromHtml(summaryHtml, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    binding.content.setText(Html.fromHtml(summaryHtml));
                }
                // Runs after the title and summary text are set, so word taps work on the loaded
                // content.
                initSelectableText();
                contentUrl = paper.getContentUrl();
                paperTitle = paper.getTitle();
                // The listener reads contentUrl when tapped, so the link it opens is the one from
                // the latest response.
                binding.btnOpenContent.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(PaperDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", contentUrl);
                    startActivity(intent);
                });
                binding.btnOpenContent.setVisibility(View.VISIBLE);

                // The dialog opened in getData is closed here, on the null-parse path or in the
                // error callback.
                LoadingDialog.loadingFinish();
            }

            @Override
            public void OnMyError(VolleyError error) {
                LoadingDialog.loadingFinish();
            }

        });
    }

    /**
     * Title and content get the same setup: tapping a word opens a translate window, and
     * cancelling that window clears the word's highlight in the view it came from.
     */
    private void initSelectableText(){
        binding.title.setEnableMultSelect(true);
        binding.title.setSelectTextBackColor(R.color.light_green);
        binding.title.setOnWordClickListener(new OnWordClickListener() {
            @Override
            protected void onNoDoubleClick(String word) {
                TranslateWindowHelper.translate(word, PaperDetailActivity.this).setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        binding.title.dismissSelected();
                    }
                });
            }

        });

        binding.content.setEnableMultSelect(true);
        binding.content.setSelectTextBackColor(R.color.light_green);
        binding.content.setOnWordClickListener(new OnWordClickListener() {
            @Override
            protected void onNoDoubleClick(String word) {
                TranslateWindowHelper.translate(word, PaperDetailActivity.this).setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                binding.content.dismissSelected();
                            }
                        });
            }

        });
    }

}
