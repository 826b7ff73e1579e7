/*
 * Posts a view-history record, made of a biz type and a biz id, to the server for the logged-in
 * user. Nothing is shown to the user whether the post works or fails.
 */
package cn.fennetix.todaymed.widget.helper;

import android.content.Context;

import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.util.AccountHelper;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterHelper {

    /**
     * Records that the logged-in user viewed the item. History belongs to a user, so nothing is
     * sent while logged out.
     */
    public static void addHistory(Context context, int bizType, Long bizId) {
        if (AccountHelper.getUserDTO() == null) {
            return;
        }
        JSONObject param = new JSONObject();
        // If a put fails, the error is printed and the request is still sent with whatever fields
        // were added before it.
        try {
            param.put("bizType", bizType);
            param.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets these requests be cancelled together on the queue. Both callbacks are
        // empty, so success and failure are both ignored.
        JsonRequest.post(ApiConfig.addHistory, param, "addHistory", new VolleyResponse(context) {
            @Override
            public void OnMySuccess(JSONObject response) {
            }

            @Override
            public void OnMyError(VolleyError error) {
            }
        });
    }
}
