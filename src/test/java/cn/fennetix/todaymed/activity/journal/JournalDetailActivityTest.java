/*
 * Opens journal 1 for a logged-in user. It checks the journal's two names and its pages of papers,
 * including a load-more that fails and is retried. Following is toggled on and off, and tapping a
 * row opens that paper. The test ends with a refresh expected to fail.
 */
package cn.fennetix.todaymed.activity.journal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A journal's page.
 */
public class JournalDetailActivityTest extends BaseAppTest {

    @Test
    public void showsTheJournalPagesItsPapersAndFollows() {
        login(newMobile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class);
        // Journal 1 on the test server has the Chinese title 柳叶刀 and the original title The
        // Lancet.
        JournalDetailActivity journal = open(JournalDetailActivity.class, intent.putExtra("id", 1L));
        TextView name = journal.findViewById(R.id.journal_title);
        ListView papers = journal.findViewById(R.id.listview_paper);
        await(() -> "柳叶刀".equals(name.getText().toString()));
        // The first page holds ten papers; after the load-more the count is 12, so the second page
        // brings two.
        await(() -> papers.getAdapter().getCount() == 10);
        assertEquals("The Lancet", ((TextView) journal.findViewById(R.id.journal_title_origin)).getText().toString());

        // With no network a load-more closes its footer, and the next one asks for that page.
        SmartRefreshLayout refresh = journal.findViewById(R.id.refreshLayout);
        loadMoreFailsThenAgain(refresh);
        await(() -> papers.getAdapter().getCount() == 12);

        TextView follow = journal.findViewById(R.id.btn_subscribe);
        assertEquals("关注", follow.getText().toString());
        // The button toggles. One click turns it into the unfollow label with a success toast, and
        // the next click turns it back.
        follow.performClick();
        await(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("关注成功", toast());
        follow.performClick();
        await(() -> "关注".equals(follow.getText().toString()));

        papers.performItemClick(papers.getChildAt(0), 0, 0);
        // The first row is paper 101, passed on as a string extra.
        assertEquals("101", next(PaperDetailActivity.class).getIntent().getStringExtra("paperId"));

        // Kept last because this refresh is expected to fail.
        refreshFails(refresh, papers);
    }
}
