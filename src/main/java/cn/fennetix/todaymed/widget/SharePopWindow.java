/*
 * Bottom-anchored sharing popup that offers three WeChat targets and a cancel button. The
 * constructor inflates the layout, wires the buttons, dims the activity window to half alpha and
 * shows the popup at once. Each share option dismisses the popup and passes the title and URL to
 * WxShareHelper.shareUrl with its own scene constant. The dismiss listener restores full alpha
 * however the popup closes.
 */
package cn.fennetix.todaymed.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.widget.helper.WxShareHelper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信分享弹出器
 */
public class SharePopWindow extends PopupWindow {

    private View mView;

    public SharePopWindow(final Activity context, View parent, final String title,
                          final String url) {
        super(context);
        initView(context, title, url);
        // Building an instance is what displays it; parent supplies the window to attach to, and
        // the gravity anchors the popup to the bottom.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @SuppressWarnings("deprecation")
    private void initView(final Activity context, final String title,
                          final String url) {
        // Inflated with no root, so the root view's XML layout params are not applied; the popup's
        // width and height are set below instead.
        LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_share, null);// 取得布局

        LinearLayout weixinhaoyou = mView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = mView.findViewById(R.id.pengyouquan);
        LinearLayout shareBtn = mView.findViewById(R.id.share_favorite);
        TextView bottomCancel = mView.findViewById(R.id.share_cancle);
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SharePopWindow.this.dismiss();
                backgroundAlpha(context, 1f);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                // Dismissing also fires the dismiss listener, which resets alpha as well, so the
                // call after it repeats that step.
                SharePopWindow.this.dismiss();
                backgroundAlpha(context, 1f);
                int id = view.getId();
                switch (id) {
                    // One listener serves all three options; the clicked view's id picks the
                    // scene: chat session, timeline or favorites.
                    case R.id.weixinghaoyou:
                        // 微信好友
                        WxShareHelper.shareUrl(context, title, url, SendMessageToWX.Req.WXSceneSession);
                        break;
                    case R.id.pengyouquan:
                        // 朋友圈
                        WxShareHelper.shareUrl(context, title, url, SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case R.id.share_favorite:
                        // 微信收藏
                        WxShareHelper.shareUrl(context, title, url, SendMessageToWX.Req.WXSceneFavorite);
                        break;

                    default:
                        break;
                }
            }
        };
        weixinhaoyou.setOnClickListener(listener);
        pengyouquan.setOnClickListener(listener);
        shareBtn.setOnClickListener(listener);

        this.setContentView(mView);// 布局加载进去
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 调整窗体大小
        this.setFocusable(true);// 获取焦点
        this.setTouchable(true); // 设置PopupWindow可触摸
        // A non-null background, together with focusable, lets the back key and touches outside
        // close the popup.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景颜色为透明
        // Dims the window before showAtLocation runs in the constructor, so the dimming appears
        // together with the popup.
        backgroundAlpha(context, 0.5f); // 背景不透明度
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(context, 1f); // 背景不透明度
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 dims it and 1 restores it. The
        // changed params take effect only when passed back through setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
