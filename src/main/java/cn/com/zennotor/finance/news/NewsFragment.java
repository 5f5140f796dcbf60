/*
 * News tab that shows one ViewPager page per column, with a TabPageIndicator above it. At view
 * creation, initViewPager clears stale child fragments if MainActivity is refreshing. The
 * ColumnListPresenter is then started and later delivers columns to showColumns, which refills the
 * shared columns list and sets up the adapter and indicator. Page changes update the arrow icons
 * and the lastPage flag. toMyColumn reads that flag to either open MyColumnFragment or move to the
 * next page. onResume reloads columns whenever MainActivity's refreshing flag is set, then clears
 * it.
 */
package cn.com.zennotor.finance.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.presenter.ColumnListContract;
import cn.com.zennotor.finance.news.presenter.ColumnListPresenter;
import cn.com.zennotor.finance.news.ui.ColumnPagerAdapter;
import cn.com.zennotor.finance.news.ui.MyColumnFragment;
import cn.com.zennotor.finance.ui.MainActivity;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.finance.ui.TabLabel;
import cn.com.zennotor.lib.core.util.Logger;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
@TabLabel(value = R.string.menu_home)
public class NewsFragment extends MainTabFragment implements ColumnListContract.ColumnListView {

    @BindView(R.id.indicator)
    TabPageIndicator indicator;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.iv_down)
    ImageView down;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    ColumnPagerAdapter adapter;
    /**
     * Written only by updateArrows and read by toMyColumn; it stays false until a page-selected
     * event reaches the last column.
     */
    boolean lastPage;
    private final String tag = "NewsFragment";

    private ColumnListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, v);

        // Must run before presenter.start(), so old child fragments are removed before new columns
        // arrive.
        initViewPager();

        presenter = new ColumnListPresenter(this);
        presenter.start();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host activity is a MainActivity; any other host throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        Logger.logDebug(tag, "onResume.mainActivity.isRefreshColumns(): " + activity.isRefreshing());
        if (activity.isRefreshing()) {
            // Reloads the columns, then resets the flag so later resumes do not reload again.
            presenter.loadColumns();
            activity.setRefreshing(false);
        }
    }

    private void initViewPager() {
        MainActivity activity = (MainActivity) getActivity();
        Logger.logDebug(tag, "onResume.mainActivity.isRefreshColumns(): " + activity.isRefreshing());
        // When refreshing, every existing child fragment is removed, so pages from the previous
        // column set are not restored into the new adapter.
        if (activity.isRefreshing()) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    transaction.remove(fragments.get(i));
                }
                transaction.commit();
            }
        }

        // The listener is attached to the indicator, which forwards page changes from the
        // ViewPager once setViewPager has run.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.logDebug("------", "----page.selected: " + position);
                Logger.logDebug("------", "----column.beans.size: " + columns.size());

                // Example: with 5 columns, position 4 is the last page and shows the down arrow.
                if (position == columns.size() - 1) {
                    // 当前页为最后一页
                    updateArrows(true);
                } else {
                    // 当前页不是最后一页
                    updateArrows(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.rl_down)
    void toMyColumn() {
        // On the last page this opens MyColumnFragment. The paging code below still runs but does
        // not move: with 5 columns and current item 4, ++item gives 5, and 5 > 5 is false.
        if (isLastPage()) {
            // 当前页为最后一页，跳转到我的栏目
            mainActivity.tabGroup.clearCheck();
            mainActivity.showFragment(new MyColumnFragment());
        }

        // 当前页未到最后一页时，进行翻页
        int item = viewPager.getCurrentItem();
        Logger.logDebug("-----", "currentItem: " + item);
        if (columns.size() > ++item) {
            Logger.logDebug("-----", "to.item: " + item);

            viewPager.setCurrentItem(item);
        }
    }

    /**
     * Down arrow on the last page, right arrow otherwise; also records the state in lastPage.
     */
    private void updateArrows(boolean onLastPage) {
        lastPage = onLastPage;
        if (onLastPage) {
            down.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
        } else {
            down.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    private boolean isLastPage() {
        return lastPage;
    }

    /**
     * This same list instance is handed to ColumnPagerAdapter, so it is refilled in place instead
     * of being replaced.
     */
    List<ColumnBean> columns = new ArrayList<>();

    @Override
    public void showColumns(List<ColumnBean> list) {
        columns.clear();

        int size = list.size();
        String[] endColor = new String[size];
        for (int i = 0; i < size; i++) {
            ColumnBean bean = list.get(i);
            endColor[i] = bean.getColor();
            columns.add(bean);
        }

        // The adapter is created only once; later calls reuse it with the refilled list, and
        // notifyDataSetChanged makes the pager pick up the changes.
        if (adapter == null) {
            adapter = new ColumnPagerAdapter(getActivity(), columns, getChildFragmentManager());
        }
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);
        // Each tab gets its own end color from its column, paired with one fixed start color.
        indicator.setSelectedTabColors("#206AC5", endColor);
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
    }

    public ColumnListPresenter getPresenter() {
        return presenter;
    }
}
