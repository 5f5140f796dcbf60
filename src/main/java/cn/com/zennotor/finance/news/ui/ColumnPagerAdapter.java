/*
 * Feeds a ViewPager with one page per column in the list passed in. getCount and getPageTitle read
 * that list directly, and getItem picks a fragment class from the column's type code. The list is
 * held by reference, so its size at the moment the pager asks decides the page count.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.zennotor.finance.news.model.ColumnBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<ColumnBean> columns;
    private Map<Integer, BaseColumnFragment> fragmentCache = new HashMap<>();
    private FragmentManager fragmentManager;

    public ColumnPagerAdapter(Context context, List<ColumnBean> columns, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.columns = columns;
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Fragment getItem(int position) {
        ColumnBean column = columns.get(position);

        BaseColumnFragment fragment;
        // The type string selects the fragment: "1" to "5" map to five fragment classes. Any other
        // code, such as "9", falls back to a news list, the same as "1". A null type would throw
        // in the String switch.
        switch (column.getType()) {
            case "1":
                fragment = NewsListFragment.newInstance(column);
                break;

            case "2":
                fragment = AffairsListFragment.newInstance(column);
                break;

            case "3":
                fragment = InterviewListFragment.newInstance(column);
                break;

            case "4":
                fragment = SubjectListFragment.newInstance(column);
                break;

            case "5":
                fragment = WebColumnFragment.newInstance(column);
                break;

            default:
                fragment = NewsListFragment.newInstance(column);
                break;
        }

        // Each call overwrites the entry for its position, so the map keeps the most recently
        // built fragment per page.
        fragmentCache.put(position, fragment);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getSortname();
    }
}
