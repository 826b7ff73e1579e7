package cn.fennetix.todaymed.widget.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateWindowHelper {

    /**
     * Shows a dialog with the text and, once the server answers, its translation. The close
     * button cancels the dialog, as Back and a touch outside do, so a cancel listener set on the
     * returned dialog runs on each of them.
     */
    public static Dialog translate(String text, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(text)
                .setMessage("翻译中...")
                .setNegativeButton("关闭", (d, which) -> d.cancel())
                .create();
        dialog.show();

        JSONObject param = new JSONObject();
        try {
            param.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(ApiConfig.translate, param, "translate", new VolleyResponse(context) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                dialog.setMessage(response.getString("data"));
            }

            @Override
            public void OnServerError(JSONObject response) {
                dialog.setMessage("翻译失败");
            }

            @Override
            public void OnMyError(VolleyError error) {
                dialog.setMessage("翻译失败");
            }
        });
        return dialog;
    }
}
