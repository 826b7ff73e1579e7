/*
 * Lets the user pick interest channels from a grid and saves the chosen ids. getData fetches every
 * channel into nowGridMapList as unchecked rows; tapping a cell flips that row's "checked" flag
 * and recolours the cell, and the custom ViewBinder applies the same colours whenever a cell is
 * bound. saveData collects the ids of checked rows and posts them only when at least three are
 * selected, closing the screen on success.
 */
package cn.fennetix.todaymed.activity.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.ChannelDTO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSelectActivity extends Activity {
    GridView channelGridView;
    // 按钮适配器
    SimpleAdapter gridViewAdapter;
    /**
     * Backing list of gridViewAdapter; every row holds "name", "id" and a Boolean "checked".
     */
    List<Map<String, Object>> nowGridMapList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_select);
        channelGridView = findViewById(R.id.channel_grid);
        // "checked" is bound to the cell's root view R.id.channel_item, so the binder receives a
        // Boolean for that view and colours it.
        gridViewAdapter = new SimpleAdapter(
                this,
                nowGridMapList,
                R.layout.item_grid_channel,
                new String[]{"name", "checked"},
                new int[]{R.id.channel_name, R.id.channel_item}
        );
        // The binder sets the text itself and returns true, so the default binding is skipped for
        // TextViews. The cell's colour follows its row's "checked", also in a reused cell. Other
        // views fall back to the default binding.
        gridViewAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                // Only the "checked" value is a Boolean, so this branch handles the cell
                // background.
                if (o instanceof Boolean){
                    view.setBackgroundColor(getResources().getColor((boolean) o ? R.color.main_color : R.color.button_not_check));
                    return true;
                }
                if (view instanceof TextView){
                    ((TextView) view).setText(s);
                    return true;
                }
                // Returning false hands any other view back to SimpleAdapter's default binding.
                return false;
            }
        });
        this.channelGridView.setAdapter(gridViewAdapter);
        this.channelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Safe to unbox because getData always stores a Boolean under "checked".
                boolean checked = (boolean) nowGridMapList.get(i).get("checked");
                if (checked){
                    // The clicked cell is recoloured directly because no notifyDataSetChanged
                    // follows; the map update keeps later rebinding consistent.
                    view.setBackgroundColor(getResources().getColor(R.color.button_not_check));
                }else {
                    view.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
                nowGridMapList.get(i).put("checked", !checked);
            }
        });

        // The request is asynchronous, so the grid stays empty until the response arrives.
        getData();

        Button submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(view -> saveData());

    }

    public void getData(){
        JsonRequest.get(ApiConfig.listAllChannel, null, "listAllChannel", new VolleyResponse(this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                List<ChannelDTO> data = com.alibaba.fastjson.JSONObject.parseArray(response.getString("data"), ChannelDTO.class);
                // Rows are appended without clearing the list first.
                for (ChannelDTO channel : data) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", channel.getName());
                    map.put("id", channel.getId());
                    // Every channel starts unchecked.
                    map.put("checked", false);
                    nowGridMapList.add(map);
                }
                gridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }

    public void saveData(){
        JSONObject postJson = new JSONObject();
        try {
            JSONArray channels = new JSONArray();
            for (Map<String, Object> item : this.nowGridMapList) {
                if ((boolean) item.get("checked")){
                    // Ids are collected in grid order, only from checked rows.
                    channels.put(item.get("id"));
                }
            }
            // E.g. with two cells checked, the toast is shown and nothing is posted.
            if (channels.length() < 3){
                ToastUtil.shortShow(this, "请至少选择三个感兴趣的标签");
                return;
            }
            postJson.put("channels", channels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(ApiConfig.saveMyChannel, postJson, "saveMyChannel", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                ToastUtil.shortShow(ChannelSelectActivity.this, "保存成功");
                // The screen closes only on success; on error it stays open with the selection
                // kept.
                finish();
            }

            @Override
            public void OnMyError(VolleyError error) {

            }
        });
    }
}
