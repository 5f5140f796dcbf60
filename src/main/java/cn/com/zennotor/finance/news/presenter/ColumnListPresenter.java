/*
 * Loads the column list when created. It reads locally saved columns through ColumnDao and, when
 * there are none, falls back to the preset columns. It then hands the result to the view in a
 * single call.
 */
package cn.com.zennotor.finance.news.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.ColumnDao;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.util.Logger;

import java.util.List;

/**
 * @类描述 栏目列表业务逻辑
 */

public class ColumnListPresenter extends BasePresenter<ColumnListContract.ColumnListView> implements ColumnListContract.ColumnListActions {

    private ColumnDao columnDao;

    public ColumnListPresenter(ColumnListContract.ColumnListView view) {
        super(view);
        // The DAO is built once from the view's context, so the view must already provide a
        // context when the presenter is constructed.
        columnDao = new ColumnDao(view.getContext());
    }

    @Override
    public void onCreate() {
        loadColumns();
    }

    /**
     * 加载栏目列表
     */
    public void loadColumns() {
        List<ColumnBean> columnBeanArrayList = columnDao.query("subscribe", 0);
        Logger.logDebug("News.Presenter", "init.Columns: " + columnBeanArrayList);
        //如果没有本地保存的栏目列表,则取预设的列表资源
        if (columnBeanArrayList.size() == 0) {
            columnBeanArrayList = columnDao.getColumnsFromAssets();
        }
        // The view receives either the saved list or the preset one, never a merge of both.
        view.showColumns(columnBeanArrayList);
    }
}
