/*
 * Checks that favourites follow the logged-in user. A new user collects paper 103 and then sees it
 * in MyCollectActivity. Once logged out, the favourites screen shows a login toast. A second new
 * user's favourites are empty.
 */
package cn.fennetix.todaymed.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.activity.usercenter.MyCollectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer sends the logged-in user's token, so what one user keeps is that user's; a
 * user-centre call without a login shows the server's refusal.
 */
public class JsonRequestTest extends BaseAppTest {

    private static final String TITLE = "COVID-19 vaccine effect in older adults: a cohort study";

    @Test
    public void eachUserSeesOwnFavouritesAndALoggedOutCallIsRefused() {
        login(newMobile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class);
        // The paper id is passed as a string extra.
        PaperDetailActivity paper = open(PaperDetailActivity.class, intent.putExtra("paperId", "103"));
        await(() -> find(paper.getWindow().getDecorView(), TITLE) != null);
        // The collect button is clicked only after the title shows, so the paper has loaded by
        // then.
        paper.findViewById(R.id.img_collect).performClick();
        awaitToast("收藏成功");
        View mine = open(MyCollectActivity.class).getWindow().getDecorView();
        await(() -> find(mine, TITLE) != null);

        AccountHelper.logout();
        open(MyCollectActivity.class);
        awaitToast("请先登录");

        login(newMobile());
        MyCollectActivity other = open(MyCollectActivity.class);
        // The empty view is awaited before the check that the first user's paper is absent.
        await(() -> other.findViewById(R.id.listview_empty).getVisibility() == View.VISIBLE);
        assertEquals(null, find(other.getWindow().getDecorView(), TITLE));
    }
}
