/*
 * Runs one long scenario on a SearchActivity. A keyword search fills the result list, and a tapped
 * row starts ArticleActivity. Each keyword goes into the search history, typing narrows the
 * history list, and a history row searches again. A keyword with no match shows the empty message.
 * The search and awaitFirstResult helpers share the activity field and turn the list state into a
 * short count-and-first-id string for comparison. The steps must stay in order, because later ones
 * read the history that earlier searches stored.
 */
package cn.com.zennotor.finance.search.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.Fresh;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.ArticleActivity;
import cn.com.zennotor.finance.search.model.HistorySearchDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search against the stand-in's listnews: results, stored history, a history row searching again, the full history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class SearchActivityTest extends StandInTest {

    /**
     * Set by the test before either helper is called; both helpers look up their views through it.
     */
    private SearchActivity activity;

    /**
     * Types the keyword, taps the search icon and returns what awaitFirstResult reports. For
     * example, "4 1003" means four results whose first article id is 1003.
     */
    private String search(String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.ll_search_icon).performClick();
        return awaitFirstResult();
    }

    /**
     * Waits until the result adapter holds a row, idles the main looper, then returns the count
     * and the first article id separated by a space.
     */
    private String awaitFirstResult() throws Exception {
        ListAdapter results = ((ListView) activity.findViewById(R.id.lv_searched)).getAdapter();
        // The adapter is fetched once before waiting, so the wait only ends if results are added
        // to this same adapter.
        Fresh.await(() -> results.getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return results.getCount() + " " + ((NewsBean) results.getItem(0)).getArticleid();
    }

    @Test
    public void searchesStoresTheKeywordAndSearchesAgainFromHistory() throws Exception {
        Fresh.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("4 1003", search("港口"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipe_container).getVisibility());
        ListView results = (ListView) activity.findViewById(R.id.lv_searched);
        // Builds row 0's view straight from the adapter and clicks it, which is expected to start
        // ArticleActivity.
        results.getAdapter().getView(0, null, results).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5 1001", search("经济"));

        // An empty keyword returns the whole history: two entries. The keyword searched last comes
        // back in the first row.
        Cursor history = new HistorySearchDao(activity).queryByKeyword("");
        assertEquals(2, history.getCount());
        history.moveToFirst();
        assertEquals("经济", history.getString(history.getColumnIndex("keyword")));

        ((EditText) activity.findViewById(R.id.et_search)).setText("港");
        ListView rows = (ListView) activity.findViewById(R.id.lv_history_search);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The history is filtered by the typed text, so of the two stored keywords only the one
        // containing it remains. With a single row, the more-history link stays hidden.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_more_history).getVisibility());
        // Clicking history row 0 reruns that keyword's search, so count and first id match the
        // earlier search for it.
        rows.performItemClick(null, 0, 0);
        assertEquals("4 1003", awaitFirstResult());

        // with three keywords the empty box lists two, and "更多" lists all three with "清除历史"
        search("南宁");
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_more_history).getVisibility());
        activity.findViewById(R.id.tv_more_history).performClick();
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clear_history).getVisibility());

        // "&" stays part of the keyword, so nothing matches, and the empty list can be pulled
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_search)).setText("港口&经济");
        activity.findViewById(R.id.ll_search_icon).performClick();
        // Waits for the no-data message rather than a result row, because a search without a match
        // never fills the adapter.
        Fresh.await(() -> activity.findViewById(R.id.tv_no_data_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data_msg).getVisibility());
        assertFalse(activity.canChildScrollUp());
    }
}
