/*
 * Shows a column's subject items in a plain ListView. onCreateView binds the list to a
 * BeanListAdapter over the items list, then has SimpleNewsPresenter load a page. The presenter
 * calls showNews, which replaces the whole list. Each row's picture is sized to the full screen
 * width at a 16:9 ratio.
 */
package cn.com.zennotor.finance.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.presenter.SimpleNewsContract;
import cn.com.zennotor.finance.news.presenter.SimpleNewsPresenter;
import ice.ui.binding.BeanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends BaseColumnFragment implements SimpleNewsContract.SimpleNewsView {

    SimpleNewsContract.SimpleNewsActions presenter;

    /**
     * Passed to the adapter and then refilled in place by showNews, so the list object itself is
     * never replaced.
     */
    List<NewsBean> items = new ArrayList<>();

    @BindView(R.id.lv_subject)
    ListView lv_subject;

    BeanListAdapter itemAdapter;

    public static SubjectListFragment newInstance(ColumnBean column) {
        SubjectListFragment fragment = new SubjectListFragment();
        fragment.setColumnBean(column);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_list, null);
        ButterKnife.bind(this, view);

        itemAdapter = new BeanListAdapter(context, items, R.layout.item_subject_list);
        itemAdapter.setItemProcessor(new ItemBinder());
        lv_subject.setAdapter(itemAdapter);

        presenter = new SimpleNewsPresenter(this);
        // Loading starts as soon as the view exists; this screen has no refresh or paging.
        presenter.loadPage();
        return view;
    }

    @Override
    public void showNews(List<NewsBean> newsBeans) {
        // Each call replaces the contents rather than appending to them.
        items.clear();
        items.addAll(newsBeans);
        itemAdapter.notifyDataSetChanged();
    }

    class ItemBinder implements BeanListAdapter.ItemProcessor {

        @Override
        public void onBind(int position, View item, ViewGroup parent, Object bean) {
            NewsBean newsBean = (NewsBean) bean;

            ImageView iv_picture = (ImageView) item.findViewById(R.id.iv_picture);
            // Example: a 1080 px width gives 1080 × 9 / 16 = 607 px, because integer division
            // drops the .5.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int imageHeight = screenWidth * 9 / 16;
            iv_picture.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageHeight));
        }

        @Override
        public Object transform(Object bean) {
            return null;
        }
    }
}
