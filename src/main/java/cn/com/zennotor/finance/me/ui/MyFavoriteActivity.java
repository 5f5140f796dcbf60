/*
 * Fills in the list screen that MyTemplateActivity provides. It titles the page from the
 * activity's label and binds each row's tv_title to the stored article title. On a tap it parses
 * that row's stored JSON into a NewsBean and hands it to NewsManager to open. Subclasses override
 * only createDao to show other tables through the same binding and click handling.
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.FavoriteDao;
import cn.com.zennotor.finance.me.model.MyTemplateBean;
import cn.com.zennotor.finance.me.view.CheckableListAdapter;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.db.RbDao;

import com.google.gson.Gson;

/**
 * 我的收藏: each row shows the stored article's title and opens the article from its stored JSON.
 * The read-mark and comment lists show and open their rows the same way over their own DAOs.
 */
public class MyFavoriteActivity extends MyTemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rbTitleView.setTitle(getTitle().toString());
        adapter.setItemBinder(new CheckableListAdapter.ItemBinder() {
            @Override
            public void bind(int position, View view, ViewGroup parent, Object item) {
                ((TextView) view.findViewById(R.id.tv_title)).setText(((MyTemplateBean) item).getArticleTitle());
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean news = new Gson().fromJson(dataList.get(position).getJson(), NewsBean.class);
                NewsManager.getInstance(activity).openArticle(news);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected RbDao<MyTemplateBean> createDao() {
        // FavoriteDao is an RbDao<FavoriteBean>, which Java generics do not accept as
        // RbDao<MyTemplateBean>, so it is returned through the raw type with the warning
        // suppressed.
        return (RbDao) new FavoriteDao(this);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_template;
    }
}
