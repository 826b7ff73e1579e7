package cn.fennetix.todaymed.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.journal.JournalDetailActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/**
 * Job 4: the journals tab lists the recommended journals.
 */
public class NotificationsFragmentTest extends BaseAppTest {

    @Test
    public void listsJournalsAndOpensOne() {
        IndexActivity activity = open(IndexActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        RecyclerView list = activity.findViewById(R.id.my_list);
        await(() -> list.getAdapter().getItemCount() == 5);
        idle();

        View row = list.getChildAt(1);
        assertNotNull(find(row, "新英格兰医学杂志"));
        assertNotNull(find(row, "The New England Journal of Medicine"));
        click(row, "新英格兰医学杂志");
        assertEquals(2L, next(JournalDetailActivity.class).getIntent().getLongExtra("id", 0));
    }
}
