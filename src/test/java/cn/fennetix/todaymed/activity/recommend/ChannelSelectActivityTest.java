/*
 * Opens channel selection from settings for a logged-in user and taps grid cells on and off. A
 * save with fewer than three channels is refused and sends no request. With three it sends one
 * saveMyChannel request and closes. A request listener counts those saves. The test also checks
 * that a recycled cell takes the colour of its new position.
 */
package cn.fennetix.todaymed.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.SettingActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The choice of channels.
 */
public class ChannelSelectActivityTest extends BaseAppTest {

    /**
     * The label's parent is the cell, and its adapter position is passed as both position and id
     * to the item click.
     */
    private static void tap(GridView grid, String name) {
        View cell = (View) find(grid, name).getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void savesOnlyThreeOrMoreChannelsThenCloses() {
        login(newMobile());
        AtomicInteger saves = new AtomicInteger();
        // Counts finished saveMyChannel requests. The refused save must add nothing and the
        // accepted one exactly one.
        AppContext.getHttpQueue().addRequestFinishedListener(r -> {
            if ("saveMyChannel".equals(r.getTag())) {
                saves.incrementAndGet();
            }
        });
        click(open(SettingActivity.class), "频道管理");
        ChannelSelectActivity activity = next(ChannelSelectActivity.class);
        GridView grid = activity.findViewById(R.id.channel_grid);
        // Waiting for 肿瘤 as well as a count of five makes sure the labels are bound, not just
        // counted.
        await(() -> grid.getCount() == 5 && find(grid, "肿瘤") != null);

        tap(grid, "文献");
        tap(grid, "资讯");
        tap(grid, "视频");
        // A second tap on 视频 turns it off again, leaving two chosen, one short of the minimum of
        // three.
        tap(grid, "视频");
        click(activity, "保存");
        assertEquals("请至少选择三个感兴趣的标签", toast());
        assertFalse(activity.isFinishing());

        // A third choice reaches the minimum, so the save goes through.
        tap(grid, "肿瘤");
        click(activity, "保存");
        await(activity::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(1, saves.get());

        // A cell reused for another channel takes that channel's colour.
        View reused = grid.getAdapter().getView(3, (View) find(grid, "文献").getParent(), grid);
        // 文献's cell was checked, yet reusing it at position 3 must give the unchecked colour
        // rather than keep the old one.
        assertEquals(activity.getColor(R.color.button_not_check), ((ColorDrawable) reused.getBackground()).getColor());
    }
}
