/*
 * Adapts Volley's JSON callbacks to this app's reply format. loadingListener builds a listener
 * that reads the reply's "success" flag. When the flag is false, it toasts the server's "message",
 * or a default server error text, closes the loading dialog and calls OnServerError. When the flag
 * is true, it hands the reply to OnMySuccess. errorListener builds a listener that toasts a
 * network error text and passes the error to OnMyError.
 */
package cn.fennetix.todaymed.util;

import android.content.Context;
import android.util.Log;

import cn.fennetix.todaymed.enums.BizErrorEnum;
import cn.fennetix.todaymed.widget.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.Objects;

public abstract class VolleyResponse {

    public Context mContext;
    public Response.Listener<JSONObject> mListener;
    public Response.ErrorListener mErrorListener;

    public VolleyResponse(Context context){
        mContext = context;
    }

    public Response.Listener<JSONObject> loadingListener() {
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // getBoolean throws when the key is absent or not a boolean; that, a missing
                    // "message" or anything thrown by OnMySuccess lands in the catch below.
                    boolean success = response.getBoolean("success");
                    if(!success){
                        String message = response.getString("message");
                        if(!StringUtil.isEmpty(message)){
                            ToastUtil.shortShow(message);
                        }else {
                            ToastUtil.shortShow(BizErrorEnum.SERVER_ERROR.getMsg());
                        }
                        LoadingDialog.loadingFinish();
                        OnServerError(response);
                        return;
                    }
                    // The loading dialog is closed only on the failure paths, so this path leaves
                    // it to the success handler.
                    OnMySuccess(response);
                }catch (Exception e){
                    Log.e("today med tag", "response handling failed", e);
                    ToastUtil.shortShow(BizErrorEnum.SERVER_ERROR.getMsg());
                    LoadingDialog.loadingFinish();
                }
            }
        };
        return mListener;
    }

    public  Response.ErrorListener errorListener(){
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Objects.toString turns a null error message into an empty string, so no "null"
                // is appended; this listener leaves the loading dialog open.
                ToastUtil.shortShow(BizErrorEnum.INTERNET_ERROR.getMsg() + Objects.toString(error.getMessage(), ""));
                //支持自定义网络错误处理
                OnMyError(error);
            }
        };
        return mErrorListener;
    }

    public abstract void OnMySuccess(JSONObject response) throws  Exception;

    public void OnServerError(JSONObject response) {};

    public abstract void OnMyError(VolleyError error);
}
