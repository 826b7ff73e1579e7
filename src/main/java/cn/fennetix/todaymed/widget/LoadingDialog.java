/*
 * Keeps one modal loading dialog in a static field for the whole app. Both loading variants and
 * canCancelLoading go through createCancelLoading. It closes any current dialog, builds a new one,
 * sets whether the back key may cancel it and shows it. setText and loadingFinish act on that same
 * instance.
 */
package cn.fennetix.todaymed.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import cn.fennetix.todaymed.R;

/**
 * 加载等待dialog
 *
 */
public class LoadingDialog extends Dialog {
    /**
     * Only the most recent dialog is tracked. Calling loading again first dismisses the one shown,
     * so loadingFinish always reaches the dialog on screen.
     */
    private static LoadingDialog dialog;
    /**
     * Static and set by the constructor, then read in onCreate when the dialog is first shown, so
     * the newest constructed dialog's text is what appears.
     */
    private static String message;


    public LoadingDialog(Context context,String msg) {
        super(context);
        message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_loading);
        TextView tv = findViewById(R.id.loading_text);
        tv.setText(message);
    }

    /**
     * 等待加载
     */
    public static void loading(Context context){
        //默认显示内容为：正在加载..
        loading(context,"正在加载..");
    }
    /**
     * 更改加载内容
     */
    public static void setText(String text){
        if(dialog != null){
            TextView tv = dialog.findViewById(R.id.loading_text);
            tv.setText(text);
        }
    }
    /**
     * 带文字内容的loading
     */
    public static void loading(Context context, String msg) {
        createCancelLoading(context,msg,null);

    }

    /**
     * 带文字内容及可按返回键取消对话框loading
     */
    public static void canCancelLoading(Context context, String msg,DialogInterface.OnCancelListener listener) {
        createCancelLoading(context,msg,listener);
    }

    public static void createCancelLoading(Context context, String msg,DialogInterface.OnCancelListener listener) {
        try {
            loadingFinish();
            dialog = new LoadingDialog(context,msg);
            // Must come before show, because show runs onCreate, which sets the content view, and
            // window features cannot be requested after that.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a listener the dialog stays cancelable, so the back key cancels it and calls
            // the listener; without one, neither the back key nor an outside touch closes it.
            if(listener != null){
                // 设置点击返回键
                dialog.setOnCancelListener(listener);
            }else{
                //设置外部模态
                dialog.setCanceledOnTouchOutside(false);
                //加载进度不给点击
                dialog.setCancelable(false);
            }
            dialog.show();
        } catch(Exception e) {
            Log.e("today med tag", "弹窗显示异常",e);
        }
    }
    /**
     * 加载完成
     */
    public static void loadingFinish(){

        try {
            // Calling this with nothing showing does nothing; the static reference is kept after
            // dismissal.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("today med tag", "loadingFinish报错");
        }
    }

}
