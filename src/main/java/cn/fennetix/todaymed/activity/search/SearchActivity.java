/*
 * Keeps a search history of at most ten keywords, newest first, stored as a JSON array of TagBean
 * under the "searchHistory" preference, and shows it as clickable chips next to hot words fetched
 * from the server. The search button, the keyboard's send or Enter key, a history chip and a
 * hot-word tag all lead into search(). search() records a new keyword, redraws the chips, saves
 * the history and opens SearchResultActivity with that keyword. historyTags is the single source
 * of truth, so setHistoryView() must be rerun after each change for the chips to match it.
 */
package cn.fennetix.todaymed.activity.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.SharedPreferencesHelper;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.FlowLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.github.hymanme.tagflowlayout.OnTagClickListener;
import com.github.hymanme.tagflowlayout.TagAdapter;
import com.github.hymanme.tagflowlayout.TagFlowLayout;
import com.github.hymanme.tagflowlayout.bean.TagBean;
import com.github.hymanme.tagflowlayout.tags.DefaultTagView;
import com.github.hymanme.tagflowlayout.tags.StrokeTagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索界面的搜索页面
 */

public class SearchActivity extends AppCompatActivity {

    /**
     * Holds the history chips; its children are removed and rebuilt on each setHistoryView() call.
     */
    private FlowLayout flowLayout;
    /**
     * In-memory history with index 0 as the newest entry; onCreate replaces it with the parsed
     * preference, and it is written back after every change.
     */
    List<TagBean> historyTags = new ArrayList<>();
    /**
     * Hot-word tags in the order received; a tag click's index is used directly as an index into
     * this list, so it must stay aligned with what was given to the adapter.
     */
    List<TagBean> hotwords = new ArrayList<>();
    EditText etKeyword;


    TextView btnSearch;

    /**
     * Scratch list of history names, rebuilt from historyTags at the start of each
     * setHistoryView().
     */
    private List<String> list = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        flowLayout = findViewById(R.id.flow);
        // An empty string means nothing has been stored yet, so historyTags keeps its empty
        // initial list and is not parsed.
        String searchHistoryString = SharedPreferencesHelper.getString("searchHistory", "");
        if(!StringUtil.isEmpty(searchHistoryString)){
                historyTags = JSON.parseArray(searchHistoryString, TagBean.class);
        }

        setHistoryView();

        etKeyword = findViewById(R.id.et_keyword);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener((v)->{
            search(etKeyword.getText().toString());
        });

        findViewById(R.id.return_button).setOnClickListener((v)->{
            finish();
        });


        findViewById(R.id.clearHistory).setOnClickListener((v)->{
            deleteDialog();
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware Enter key starts a search; returning
                // true consumes the event, while false lets other editor actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(etKeyword.getText().toString());

                    return true;
                }
                return false;
            }
        });
        getHotwords();

    }

    private void setHistoryView(){
        // Clearing first keeps each redraw from appending the names a second time.
        list.clear();
        for(TagBean tagBean : historyTags){
            list.add(tagBean.getName());
        }
        // One LayoutParams object, with 10px horizontal and 5px vertical margins, is shared by
        // every chip.
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        vlp.setMargins(10, 5, 10, 5);
        if(flowLayout != null){
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setPadding(28, 10, 28, 10);
            tv.setText(list.get(i));
            // Each chip is limited to ten ems on a single line, so a long keyword is cut to fit.
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setLayoutParams(vlp);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches the chip's own text, which is the name of its history entry.
                    search(tv.getText().toString());
                }
            });
            flowLayout.addView(tv, vlp);
        }

    }

    private void deleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("删除搜索记录？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Memory is cleared, the chips are redrawn and then the empty list is
                        // saved, so the screen and the stored history both end up empty.
                        historyTags.clear();
                        setHistoryView();
                        SharedPreferencesHelper.applyString("searchHistory",JSON.toJSONString(historyTags));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    public void getHotwords() {
        TagFlowLayout tagFlowLayout = findViewById(R.id.hotsearch);
        tagFlowLayout.setTitle("热门搜索");
        tagFlowLayout.setCanScroll(false);
        tagFlowLayout.setTitleTextSize(14.0F);
        tagFlowLayout.setMinVisibleHeight(80);
        tagFlowLayout.setMaxVisibleHeight(300);
        tagFlowLayout.setAnimationDuration(500);
        tagFlowLayout.setBackGroundColor(getResources().getColor(R.color.primary_text));
        tagFlowLayout.setCanScroll(false);
        // The adapter starts empty; tags are added only after the hot-word request succeeds.
        MyTagAdapter tagAdapter = new MyTagAdapter();
        tagFlowLayout.setTagAdapter(tagAdapter);

        tagFlowLayout.setTagListener(new OnTagClickListener() {
            @Override
            public void onClick(View view, int i) {
               // The tag position maps straight into hotwords because the same list was passed to
               // addAllTags.
               search(hotwords.get(i).getName());

            }

            @Override
            public void onLongClick(View view, int i) {

            }
        });

        JsonRequest.get(ApiConfig.getHotWords,null,"getHotWords",new VolleyResponse(SearchActivity.this){

            @Override
            public void OnMySuccess(JSONObject result)  throws Exception {
                // The response's "data" field is read as a JSON array of plain strings, and each
                // string becomes one tag.
                List<String> array = JSON.parseArray(result.getString("data"),String.class);
                for(String s : array){
                    TagBean tagBean = new TagBean();
                    tagBean.setName(s);
                    hotwords.add(tagBean);
                }

                tagAdapter.addAllTags(hotwords);
            }

            @Override
            public void OnMyError(VolleyError error) {
                System.out.println("error");
            }
        });

    }


    class MyTagAdapter extends TagAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new StrokeTagView is built for every position and convertView is not reused.
            DefaultTagView textView = new StrokeTagView(SearchActivity.this);
            //getItem(position) 获取对应的  TagBean 对象.
            textView.setText(((TagBean) getItem(position)).getName());
            return textView;
        }

    }

    private void search(String s){
        // Empty input does nothing: no history entry is made and no screen is opened.
        if(StringUtil.isEmpty(s)){
            return;
        }
        TagBean existing = null;
        for(TagBean tagBean : historyTags){
            // Matching is exact and case-sensitive, so "Aspirin" and "aspirin" are stored as two
            // entries.
            if(tagBean.getName().equals(s)){
                existing = tagBean;
            }
        }
        // A keyword already in the history is neither duplicated nor moved to the top; only the
        // result page is opened.
        if(existing == null){
            TagBean tagBean = new TagBean();
            tagBean.setName(s);
            tagBean.setSelected(false);
            // Math.random() returns a value in [0,1), so this yields an int from 1 to 100.
            tagBean.setId((int)(Math.random()*100 +1));
            // Caps the history at ten: with ten entries, index 9 (the oldest) is dropped and the
            // new keyword goes in at index 0, which leaves ten again.
            if(historyTags.size() >= 10){
                historyTags.remove(9);
            }
            historyTags.add(0,tagBean);
            setHistoryView();
            SharedPreferencesHelper.applyString("searchHistory",JSON.toJSONString(historyTags));
        }
        // The result screen opens for both new and repeated keywords.
        Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
        intent.putExtra("keyword",s);
        startActivity(intent);
    }
}
