/*
 * Shows the personal center screen. It has a header that switches between logged-in and logged-out
 * forms, and rows that open the follow, setting, collection, history and service pages.
 * onCreateView inflates the layout and wires the rows. onResume reads the stored account each time
 * the screen comes back and swaps the header, so a login finished in another activity shows on
 * return. The root field is shared between those two callbacks, and onResume depends on
 * onCreateView having set it.
 */
package cn.fennetix.todaymed.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.LoginActivity;
import cn.fennetix.todaymed.activity.SettingActivity;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.activity.usercenter.MyCollectActivity;
import cn.fennetix.todaymed.activity.usercenter.UserSubscribeActivity;
import cn.fennetix.todaymed.activity.usercenter.ViewHistoryActivity;
import cn.fennetix.todaymed.model.UserDTO;
import cn.fennetix.todaymed.util.AccountHelper;

public class MeFragment extends Fragment {

    private MeViewModel mViewModel;

    /**
     * Lazily creates one instance, keeps it in a static field, and returns that same object on
     * every later call.
     */
    public static MeFragment getInstance() {
        if(instance==null){
            instance = new MeFragment();
        }
        return instance;
    }

    private static MeFragment instance;

    /**
     * Set in onCreateView and read in onResume. It stays null until a view has been created for
     * this instance.
     */
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.me_fragment, container, false);

        View toFollow = this.root.findViewById(R.id.toFollow);
        toFollow.setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserSubscribeActivity.class);
            startActivity(intent);
        });

        this.root.findViewById(R.id.toSetting).setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            startActivity(intent);

        });

        this.root.findViewById(R.id.toCollect).setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyCollectActivity.class);
            startActivity(intent);
        });

        this.root.findViewById(R.id.toHistory).setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), ViewHistoryActivity.class);
            startActivity(intent);
        });

        this.root.findViewById(R.id.to_service_robot).setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            // The service page opens in WebViewActivity, with its address passed in the "url"
            // extra.
            intent.putExtra("url", "https://openai.weixin.qq.com/webapp/YOUR_ROBOT_ID?robotName=%E8%8E%8E%E8%8E%8E&hcrt=1");
            startActivity(intent);
        });

        return this.root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run with no view ever created for this instance, and then there is nothing
        // to update.
        if(root==null){
            return;
        }

        // 判断登录状态
        UserDTO userDTO = AccountHelper.getUserDTO();
        // No stored user means logged out, so the login header shows and its button opens
        // LoginActivity. Because this runs on every resume, the listener is set again each time
        // and replaces the previous one.
        if(userDTO==null){
            this.root.findViewById(R.id.has_login_header).setVisibility(View.GONE);
            this.root.findViewById(R.id.not_login_header).setVisibility(View.VISIBLE);

            this.root.findViewById(R.id.toLogin).setOnClickListener(view-> {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            });
        }else{
            // 填充用户名称
            TextView username = this.root.findViewById(R.id.username);
            // Only the nickname is filled, and it is rewritten from the stored account on every
            // resume.
            username.setText(userDTO.getNickName());

            this.root.findViewById(R.id.has_login_header).setVisibility(View.VISIBLE);
            this.root.findViewById(R.id.not_login_header).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same MeViewModel comes back after the view is rebuilt.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MeViewModel.class);
    }

}
