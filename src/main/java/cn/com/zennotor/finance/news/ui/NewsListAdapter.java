/*
 * Adapts a news list for a ListView, optionally topped by one header row that shows the header
 * beans. When that header list is non-empty, every body position shifts down by one.
 * getItemViewType maps a position to a row kind, createView builds the matching view tagged with
 * that kind, and getView reuses a recycled view only when its tag matches before filling it. Data
 * comes in through addBeans, clearBeans and setHeaderBeans, while the fragment supplies the
 * context, the column name and the refresh layout.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.view.NewsDataView;
import cn.com.zennotor.finance.news.view.NewsListBigPictureView;
import cn.com.zennotor.finance.news.view.NewsListGallery;
import cn.com.zennotor.finance.news.view.NewsListHeaderView;
import cn.com.zennotor.finance.news.view.NewsListNoPictureItemView;
import cn.com.zennotor.finance.news.view.NewsListNormalView;
import cn.com.zennotor.finance.news.view.NewsListNoticeView;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private NewsListFragment fragment;
    private NewsListHeaderView headerView;
    private Context context;
    private List<NewsBean> beans = new ArrayList<>();
    private List<NewsBean> headerBeans;

    public NewsListAdapter(NewsListFragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }

    public int getCount() {
        int size = beans.size();
        // A present header adds one row: 10 news and 3 header beans give 11 rows, while a null or
        // empty header list leaves 10.
        if (headerBeans!=null && headerBeans.size()!=0) size++;
        return size;
    }

    public Object getItem(int position) {
        if (headerBeans!=null && headerBeans.size()!=0) {
            if (position==0) {
                // Until the header row has been built, its first bean stands for it; after that,
                // the header view reports which bean it currently shows.
                if (headerView == null)
                    return headerBeans.get(0);
                return headerView.getCurrentBean();
            }
            else
                return beans.get(position-1);
        } else {
            return beans.get(position);
        }

    }

    public NewsBean getNewsAt(int position) {
        return (NewsBean) getItem(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = null;
        if (convertView == null) {
            view = createView(viewType);
        } else {
            // The tag is the Integer set in createView. Comparing it with the wanted kind keeps a
            // recycled header or gallery view from being refilled as another row kind.
            int tag = Integer.parseInt(convertView.getTag().toString());
            if (tag != viewType) {
                view = createView(viewType);
            } else {
                view = convertView;
            }
        }

        // Kind 0 is the header: it receives the whole header list and becomes the refresh layout's
        // top pull listener. Every other kind is filled as a NewsDataView with a single bean.
        if (viewType!=0) {
            NewsDataView dataView = (NewsDataView) view;
            NewsBean news = getNewsAt(position);
            ColumnBean parentColumn = fragment.getColumn();
            // Stamps the bean itself with the column's sortname before display, so the change
            // stays on the bean held in the list.
            if (parentColumn!=null)
                news.setPortal(parentColumn.getSortname());
            dataView.setData(news);
        } else {
            headerView = (NewsListHeaderView) view;
            headerView.setNewsBeans(headerBeans);
            fragment.getRefreshLayout().setTopPullListener(headerView);
        }

        return view;
    }

    private View createView(int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = new NewsListHeaderView(context, fragment);
                break;

            case 1:
                view = new NewsListNormalView(context, fragment);
                break;

            case 2:
                view = new NewsListGallery(context, fragment);
                break;

            case 3:
                view = new NewsListBigPictureView(context, fragment);
                break;

            case 4:
                view = new NewsListNoticeView(context);
                break;

            case 5:
                view = new NewsListNoPictureItemView(context, fragment);
                break;

            default:
                view = new NewsListNormalView(context, fragment);
                break;
        }

        view.setTag(viewType);
        return view;
    }

    /**
     * Position 0 is the header only when header beans exist. Otherwise displaystyle "2" to "5" map
     * to kinds 2 to 5, and anything else, including "1", maps to 1; a null style would throw in
     * the switch.
     */
    public int getItemViewType(int position) {
        if (position==0 && headerBeans!=null && headerBeans.size()!=0) {
            return 0;
        }
        NewsBean news = getNewsAt(position);
        String style = news.getDisplaystyle();
        switch (style) {
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            default:
                return 1;
        }
    }

    public void addBeans(List<NewsBean> beans) {
        // Appends, so each page of results lands at the end; call clearBeans first to replace the
        // list.
        this.beans.addAll(beans);
    }

    public void clearBeans() {
        this.beans.clear();
    }

    public void setHeaderBeans(List<NewsBean> beans) {
        this.headerBeans = beans;
    }
}
