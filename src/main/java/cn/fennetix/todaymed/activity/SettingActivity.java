/*
 * Settings screen with three actions: a back button, an entry that opens the channel picker, and a
 * logout button, under a fixed header title.
 */
package cn.fennetix.todaymed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.recommend.ChannelSelectActivity;
import cn.fennetix.todaymed.module.base.BaseActivity;
import cn.fennetix.todaymed.util.AccountHelper;
import cn.fennetix.todaymed.util.ToastUtil;

/**
 * Settings: the channel choice, and log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.return_button).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.header_title)).setText("设置");

        findViewById(R.id.to_channel_select).setOnClickListener(v ->
                startActivity(new Intent(this, ChannelSelectActivity.class)));

        // Logging out clears the account through AccountHelper, shows a short toast, and then
        // closes this screen.
        findViewById(R.id.logout).setOnClickListener(v -> {
            AccountHelper.logout();
            ToastUtil.shortShow(this, "已退出登录");
            finish();
        });
    }
}
