/*
 * Follows the leader screens. The first entry of assets/leader_bar_local.xml opens
 * LeaderListActivity, and the test waits for its two rows. Clicking the first row starts
 * LeaderDetailActivity with the chosen LeaderBean, and the test checks the profile text and the
 * news list below it. lay gives the list a fixed size, so rows are positioned and the title bar's
 * visibility can follow the scroll position.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.news.model.LeaderBean;
import cn.com.zennotor.finance.news.model.LeaderLocalBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.util.XmlParser;
import ice.ui.MTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N12: a city's leaders from the stand-in, and a leader's profile with the news that name them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class LeaderTest extends StandInTest {
    @Test
    public void theLeaderListOpensAProfileWithItsNews() throws Exception {
        LeaderLocalBean wuzhou = new XmlParser(RuntimeEnvironment.getApplication())
                .parseAssetXml("leader_bar_local.xml", LeaderLocalBean.class).get(0); // as the news list header reads it
        Intent open = new Intent().putExtra("leaderLocalBean", wuzhou);
        LeaderListActivity leaders = Robolectric.buildActivity(LeaderListActivity.class, open).setup().get();
        ListView rows = leaders.findViewById(R.id.lv_leader);
        // Rows arrive asynchronously, so the test waits for exactly two before building the first
        // row's view.
        Fresh.await(() -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        // MTextView fields in these rows and headers are found by their view tags, such as "job"
        // and "text", rather than by id.
        assertEquals("市委书记", ((MTextView) first.findViewWithTag("job")).getText().toString());

        first.performClick();
        Intent detail = shadowOf(leaders).getNextStartedActivity();
        assertEquals("陈建华", ((LeaderBean) detail.getSerializableExtra("leaderBean")).getName());
        LeaderDetailActivity profile = Robolectric.buildActivity(LeaderDetailActivity.class, detail).setup().get();
        // The expected text begins with two ideographic spaces (U+3000), so the comparison
        // includes that indent.
        assertEquals("\u3000\u3000陈建华，男，1968年生，经济学硕士，现任市委书记。",
                ((MTextView) profile.headerView.findViewWithTag("text")).getText().toString());
        ListView news = profile.findViewById(R.id.lv_news);
        Fresh.await(() -> news.getAdapter().getCount() == 3); // the header and the two articles naming him
        assertEquals("陈建华调研港口建设工作", ((NewsBean) news.getAdapter().getItem(1)).getTitle());

        // the title bar shows once the first article reaches the top
        lay(news);
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.title_bar).getVisibility());
        // Puts position 1, the first article, flush with the top, and the second lay applies that
        // selection so getFirstVisiblePosition reports 1.
        news.setSelectionFromTop(1, 0);
        lay(news);
        assertEquals(1, news.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.title_bar).getVisibility());
    }

    private static void lay(View list) {
        // Measuring with EXACTLY specs and laying out at 480 by 60 pixels makes the list position
        // its children, so visible positions can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
    }
}
