/*
 * Seeds three favourites through FavoriteDao before each test, then opens the favourites screen
 * over them and checks both listing and deletion. The helper row builds an adapter row for a
 * position. The helper edit toggles edit mode through the title bar's menu view. The helper
 * confirm presses the latest dialog's confirm button and drains the main looper, so work posted
 * after a deletion runs before the assertions. Results are read back through the same dao, so the
 * checks see what the screen removed from the database.
 */
package cn.com.zennotor.finance.me.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.me.model.FavoriteBean;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.view.RbTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class MyFavoriteActivityTest {

    private FavoriteDao dao;
    private MyFavoriteActivity activity;
    private ListView list;

    @Before
    public void threeFavourites() throws Exception {
        Fresh.start();
        dao = new FavoriteDao(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"1001", "1002", "1003"}) {
            FavoriteBean bean = new FavoriteBean();
            bean.setArticleId(id);
            bean.setArticleTitle("title " + id);
            // The stored JSON carries the article id and a link with a docid; the list test
            // expects the opened article's id to come from this JSON.
            bean.setJson("{articleid: '" + id + "', articlelink: 'https://www.news.example/" + id + ".html?docid=" + id + "'}");
            dao.save(bean);
        }
        // The activity is built only after all three saves, so its first load sees every row.
        activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_content);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row for the position rather than reuse
        // one already on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private void edit() {
        ((RbTitleView) activity.findViewById(R.id.my_title)).getMenuView().performClick();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_comfirmbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstAndOpensTheStoredArticle() {
        // The ListView's wrapping adapter counts footer views too, so they are subtracted; three
        // saved rows must leave exactly 3.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Newest first: 1003 was saved last, so it is row 0 and row 1 is 1002.
        assertEquals("title 1003", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已显示全部数据", ((TextView) activity.findViewById(R.id.tv_data_msg)).getText().toString());
        list.performItemClick(row(1), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1002", ((NewsBean) next.getParcelableExtra("news")).getArticleid());
    }

    @Test
    public void deletesTheCheckedRowsThenAll() {
        edit();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals("取消", ((Button) ((RbTitleView) activity.findViewById(R.id.my_title)).getMenuView()).getText().toString());
        // Checking row 0, which is 1003, and confirming must leave two rows with 1002 first from
        // queryAll(false).
        row(0).findViewById(R.id.cb_checked).performClick();
        activity.findViewById(R.id.cb_delete).performClick();
        confirm();
        assertEquals(2, dao.count());
        assertEquals("1002", dao.queryAll(false).get(0).getArticleId());

        edit();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_bar).getVisibility());
        // Second round: one checked row must show as 删除(1), then select-all takes in the rest
        // before deleting.
        row(0).findViewById(R.id.cb_checked).performClick();
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.cb_delete)).getText().toString());
        activity.findViewById(R.id.tv_checked_all).performClick();
        activity.findViewById(R.id.cb_delete).performClick();
        confirm();
        // With no rows left, the screen shows its no-data message and hides the title bar's edit
        // menu.
        assertEquals(0, dao.count());
        assertEquals("没有数据", ((TextView) activity.findViewById(R.id.tv_data_msg)).getText().toString());
        assertEquals(View.GONE, ((RbTitleView) activity.findViewById(R.id.my_title)).getMenuView().getVisibility());
    }
}
