package cn.fennetix.todaymed.util;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.model.UserDTO;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON requests on AppContext's Volley queue. The JSONObject is the body (a GET sends none), the
 * logged-in user's token goes in the "token" header, and the answer goes to the VolleyResponse.
 */
public class JsonRequest {

    public static void get(String url, JSONObject params, String tag, VolleyResponse response) {
        send(Request.Method.GET, url, params, tag, response);
    }

    public static void post(String url, JSONObject params, String tag, VolleyResponse response) {
        send(Request.Method.POST, url, params, tag, response);
    }

    private static void send(int method, String url, JSONObject params, String tag, VolleyResponse response) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, params,
                response.loadingListener(), response.errorListener()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                UserDTO userDTO = AccountHelper.getUserDTO();
                if (userDTO != null) {
                    headers.put("token", userDTO.getToken());
                }
                return headers;
            }
        };
        request.setTag(tag);
        AppContext.getHttpQueue().add(request);
    }
}
