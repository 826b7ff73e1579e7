/*
 * Displays a web page in a WebView under a header whose text follows the page's own title. When
 * both feed extras are present, onCreate records the view through UserCenterHelper and installs a
 * long-press listener. showPopWindow then builds a popup with four actions: copy and translate
 * read the page's current selection through selectedText, favourite posts through collect, and
 * share opens a share window. The bizType and bizId fields are set only in that case, and collect
 * sends them.
 */
package cn.fennetix.todaymed.activity.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.databinding.PopwindowWebviewBinding;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.SharePopWindow;
import cn.fennetix.todaymed.widget.helper.TranslateWindowHelper;
import cn.fennetix.todaymed.widget.helper.UserCenterHelper;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows the page of the "url" extra. Opened for a feed item (the "bizType" and "bizId" extras),
 * it records the view, and a long press offers copy, favourite, share and translate.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    private TextView headerTitle;
    private String url;
    /**
     * Set from the intent only when both feed extras are given; otherwise they stay 0, and the
     * menu that would send them is never installed.
     */
    private int bizType;
    private long bizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.return_button).setOnClickListener(v -> finish());
        headerTitle = findViewById(R.id.header_title);
        webView = findViewById(R.id.web_view);
        // JavaScript must be on for selectedText, which reads the selection by evaluating a script
        // in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                headerTitle.setText(title);
            }
        });
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        if (getIntent().hasExtra("bizType") && getIntent().hasExtra("bizId")) {
            bizType = getIntent().getIntExtra("bizType", 0);
            bizId = getIntent().getLongExtra("bizId", 0L);
            // The view is recorded on every onCreate, so an activity that is recreated records it
            // again.
            UserCenterHelper.addHistory(this, bizType, bizId);
            // Not consumed, so the page also selects the word under the finger for copy and
            // translate to read.
            webView.setOnLongClickListener(v -> {
                showPopWindow();
                return false;
            });
        }
    }

    private void showPopWindow() {
        PopwindowWebviewBinding binding = PopwindowWebviewBinding.inflate(getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.tvCopy.setOnClickListener(v -> {
            popupWindow.dismiss();
            selectedText(text -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                ToastUtil.shortShow(this, "已复制");
            });
        });
        binding.tvFavorite.setOnClickListener(v -> {
            popupWindow.dismiss();
            collect();
        });
        binding.tvShare.setOnClickListener(v -> {
            popupWindow.dismiss();
            String title = headerTitle.getText().toString();
            // Until the page reports a title the header is empty, so the URL stands in as the
            // share title.
            new SharePopWindow(this, webView, StringUtil.isEmpty(title) ? url : title, url);
        });
        binding.tvTranslate.setOnClickListener(v -> {
            popupWindow.dismiss();
            selectedText(text -> TranslateWindowHelper.translate(text, this));
        });
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
    }

    /**
     * Hands the text selected in the page to the callback; with nothing selected, a toast.
     */
    private void selectedText(ValueCallback<String> callback) {
        // evaluateJavascript returns the result as JSON text, so a selection hello arrives as
        // "\"hello\"" and JSONTokener turns it back into hello. An empty selection parses to an
        // empty string and any non-string result leaves text null, and both cases lead to the
        // toast.
        webView.evaluateJavascript("window.getSelection().toString()", value -> {
            String text = null;
            try {
                Object parsed = new JSONTokener(value).nextValue();
                if (parsed instanceof String) {
                    text = (String) parsed;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (StringUtil.isEmpty(text)) {
                ToastUtil.shortShow(this, "请先选择文字");
                return;
            }
            callback.onReceiveValue(text);
        });
    }

    private void collect() {
        JSONObject param = new JSONObject();
        try {
            param.put("bizType", bizType);
            param.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts bizType and bizId to the collect endpoint; on success the server's "data" text is
        // shown as a toast, and OnMyError adds no handling of its own.
        JsonRequest.post(ApiConfig.collect, param, "collect", new VolleyResponse(this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                ToastUtil.shortShow(WebViewActivity.this, response.getString("data"));
            }

            @Override
            public void OnMyError(VolleyError error) {
            }
        });
    }
}
