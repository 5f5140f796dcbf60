/*
 * Exercises the generic DAO and the database helper under Robolectric. Each test starts from a
 * newly built helper with two tables registered, saves beans through a DAO, and then checks
 * counts, queries, ordering, deletes and cache clearing; the helper is closed after every test.
 */
package cn.com.zennotor.lib.core.db;

import android.content.Context;

import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.news.model.PraiseBean;
import cn.com.zennotor.finance.news.model.PraiseDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RbDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ORMDatabaseHelper helper;

    @Before
    public void registerTables() throws Exception {
        // The singleton is a static field, so set(null, null) clears it and the next getHelper
        // call builds a new helper; if the field is renamed, getDeclaredField throws and every
        // test fails in setup.
        Field single = ORMDatabaseHelper.class.getDeclaredField("helper"); // a fresh database per test
        single.setAccessible(true);
        single.set(null, null);
        helper = ORMDatabaseHelper.getHelper(context);
        // The second argument decides which tables clearSystemCache empties: the last test expects
        // PraiseBean's rows gone and AdBean's rows kept.
        helper.addTable(PraiseBean.class, true);
        helper.addTable(AdBean.class, false);
    }

    @After
    public void close() {
        helper.close();
    }

    private static PraiseBean praise(String articleId) {
        PraiseBean bean = new PraiseBean();
        bean.setArticleId(articleId);
        return bean;
    }

    @Test
    public void saveUpsertQueryAndDelete() {
        PraiseDao dao = new PraiseDao(context);
        PraiseBean first = praise("a1");
        dao.save(first);
        dao.save(praise("b2"));
        PraiseBean again = praise("a1");
        // Saving with a column name matches on articleId. "a1" already exists, so the row count
        // stays 2 and the new bean takes the first bean's _id.
        dao.save(again, "articleId");
        assertEquals(2, dao.count());
        assertEquals(first.get_id(), again.get_id());

        assertEquals(1, dao.query("articleId", "a1").size());
        // A value holding quotes must match nothing, so the value is compared as data and not
        // spliced into the SQL.
        assertTrue(dao.query("articleId", "x' OR '1'='1").isEmpty());
        // The flag sets the order: true puts a1, which was saved first, at the head, and false
        // puts b2 there.
        assertEquals("a1", dao.queryAll(true).get(0).getArticleId());
        assertEquals("b2", dao.queryAll(false).get(0).getArticleId());

        dao.delete(first.get_id());
        assertNull(dao.querySingle("articleId", "a1"));
        dao.delete(dao.queryAll(true));
        assertEquals(0, dao.count());
    }

    @Test
    public void clearSystemCacheEmptiesOnlyCacheTables() {
        PraiseDao praiseDao = new PraiseDao(context);
        // The empty braces make an anonymous subclass, whose generic superclass records AdBean as
        // the type argument.
        RbDao<AdBean> adDao = new RbDao<AdBean>(context) {
        };
        praiseDao.save(praise("a1"));
        adDao.save(new AdBean());
        helper.clearSystemCache();
        assertEquals(0, praiseDao.count());
        assertEquals(1, adDao.count());
    }
}
