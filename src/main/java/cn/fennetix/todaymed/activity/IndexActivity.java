/*
 * Hosts the main screen: a bottom navigation bar that switches among four fragments kept in one
 * container. Each fragment is created and added the first time its tab is picked, tagged with its
 * class name, and afterwards only hidden or shown, so its state survives tab switches. The visible
 * position and the selected item are saved in onSaveInstanceState, and onCreate uses them to find
 * the re-added fragments by tag and restore the view. Tapping the first tab twice quickly forwards
 * a double-click to the news fragment, and Back must be pressed twice within two seconds to leave.
 */
package cn.fennetix.todaymed.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.module.base.BaseActivity;
import cn.fennetix.todaymed.module.news.NewsTabLayout;
import cn.fennetix.todaymed.module.video.VideoTabLayout;
import cn.fennetix.todaymed.ui.me.MeFragment;
import cn.fennetix.todaymed.ui.notifications.NotificationsFragment;
import cn.fennetix.todaymed.widget.helper.BottomNavigationViewHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class IndexActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private static final int FRAGMENT_ONE = 0x00;
    private static final int FRAGMENT_TWO = 0x01;
    private static final int FRAGMENT_THREE = 0x02;
    private static final int FRAGMENT_FOUR = 0x03;
    private static final String POSITION = "position";
    private static final String SELECT_ITEM = "bottomNavigationSelectItem";

    private BottomNavigationView bottom_navigation;

    private NewsTabLayout newsTabLayout;
    private VideoTabLayout videoTabLayout;
    private NotificationsFragment notificationsFragment;
    private MeFragment meFragment;

    /**
     * The position last given to showFragment, saved across recreation so the same page is shown
     * again.
     */
    private int position;

    private long exitTime = 0;// 退出时间

    /**
     * Time of the tap that opens a double-click window. All tabs share it.
     */
    private long firstClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // initView must run before the restore branch, which calls setSelectedItemId on the
        // navigation view that initView looks up.
        initView();

        //判断activity是否重建
        if (savedInstanceState != null) {
            //重建前所在页面的位置
            newsTabLayout = (NewsTabLayout) getSupportFragmentManager().findFragmentByTag(NewsTabLayout.class.getName());
            // After recreation the framework has re-added these fragments. Fetching them by the
            // class-name tags used in showFragment fills the fields, so showFragment shows them
            // instead of adding duplicates. A tab never visited stays null and is created on
            // demand.
            videoTabLayout = (VideoTabLayout) getSupportFragmentManager().findFragmentByTag(VideoTabLayout.class.getName());
            notificationsFragment = (NotificationsFragment) getSupportFragmentManager().findFragmentByTag(NotificationsFragment.class.getName());
            meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName());
            //显示
            showFragment(savedInstanceState.getInt(POSITION));
            //重置导航条状态
            // setSelectedItemId behaves like a tap, so the listener runs again and calls
            // showFragment and doubleClick.
            bottom_navigation.setSelectedItemId(savedInstanceState.getInt(SELECT_ITEM));
        } else {
            //初始化，默认显示第一页
            showFragment(FRAGMENT_ONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, position);
        // Stores the menu item id rather than the position, because onCreate passes it back to
        // setSelectedItemId.
        outState.putInt(SELECT_ITEM, bottom_navigation.getSelectedItemId());
    }

    private void initView() {
        //取消动画
        bottom_navigation = findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(bottom_navigation);

        //设置默认显示模式：始终显示标签
        bottom_navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Each tab shows its fragment and then feeds the tap into doubleClick. Returning true
        // keeps the item marked as selected.
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(FRAGMENT_ONE);
                    doubleClick(FRAGMENT_ONE);
                    break;
                case R.id.navigation_dashboard:
                    showFragment(FRAGMENT_TWO);
                    doubleClick(FRAGMENT_TWO);
                    break;
                case R.id.navigation_notifications:
                    showFragment(FRAGMENT_THREE);
                    doubleClick(FRAGMENT_THREE);
                    break;
                case R.id.navigation_me:
                    showFragment(FRAGMENT_FOUR);
                    doubleClick(FRAGMENT_FOUR);
                    break;
            }
            return true;
        });
    }

    /**
     * Detects two taps less than 500 ms apart. A tap at 1000 ms sets firstClickTime, and a tap at
     * 1300 ms is 300 ms later, so on the first tab the news fragment's onDoubleClick runs. A
     * qualifying tap does not move firstClickTime, so a third tap at 1400 ms also counts. A tap on
     * any tab can open the window for the first tab, and other tabs have no double-click action.
     */
    public void doubleClick(int tabIndex) {
        long secondClickTime = System.currentTimeMillis();
        if (secondClickTime - firstClickTime < 500) {
            switch (tabIndex) {
                case FRAGMENT_ONE:
                    //双击切换阅读模式
                    newsTabLayout.onDoubleClick();
                    break;
            }
        } else {
            firstClickTime = secondClickTime;
        }
    }
    /**
     * Builds one transaction that hides every fragment created so far, then adds or shows the
     * requested one and commits at the end. An unknown position is still recorded but leaves all
     * fragments hidden.
     */
    private void showFragment(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //隐藏所有显示的页面。
        hideFragment(transaction);
        this.position = position;
        switch (position) {
            case FRAGMENT_ONE:
                // 判断Fragment是否添加,添加了无需继续添加提升性能。
                if (newsTabLayout == null) {
                    // Adding with the class name as the tag is what lets onCreate find the
                    // fragment again after recreation.
                    newsTabLayout = NewsTabLayout.getInstance();
                    transaction.add(R.id.container, newsTabLayout, NewsTabLayout.class.getName());
                } else {
                    transaction.show(newsTabLayout);
                }
                break;
            case FRAGMENT_TWO:
                // 判断Fragment是否添加,添加了无需继续添加提升性能。
                if (videoTabLayout == null) {
                    videoTabLayout = VideoTabLayout.getInstance();
                    transaction.add(R.id.container, videoTabLayout, VideoTabLayout.class.getName());
                } else {
                    transaction.show(videoTabLayout);
                }
                break;
            case FRAGMENT_THREE:
                if (notificationsFragment == null) {
                    notificationsFragment = NotificationsFragment.getInstance();
                    transaction.add(R.id.container, notificationsFragment, NotificationsFragment.class.getName());
                } else {
                    transaction.show(notificationsFragment);
                }
                break;
            case FRAGMENT_FOUR:
                if (meFragment == null) {
                    meFragment = MeFragment.getInstance();
                    transaction.add(R.id.container, meFragment, MeFragment.class.getName());
                } else {
                    transaction.show(meFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏所有的页面。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks skip tabs that have never been opened, because their fragments do not
        // exist yet.
        if (newsTabLayout != null) {
            transaction.hide(newsTabLayout);
        }
        if (videoTabLayout != null) {
            transaction.hide(videoTabLayout);
        }
        if (notificationsFragment!= null) {
            transaction.hide(notificationsFragment);
        }
        if (meFragment!= null) {
            transaction.hide(meFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits only when pressed within 2000 ms of the last recorded press. A press at 5000
        // shows the toast and records 5000. A press at 6500 is 1500 later and exits. A press at
        // 7500 instead is 2500 later, so the toast shows again and 7500 becomes the new mark.
        long currentTime = System.currentTimeMillis();
        // 判断时间间隔
        if (currentTime - exitTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show();
            // 记住本次点击时间
            exitTime = currentTime;
        }
    }
}
