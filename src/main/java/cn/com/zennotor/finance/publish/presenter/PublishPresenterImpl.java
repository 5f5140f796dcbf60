/*
 * Presenter for the column tab. Its only behavior is that start() calls loadColumns, which
 * immediately hands the view a new empty list through showColumns.
 */
package cn.com.zennotor.finance.publish.presenter;

import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

import java.util.ArrayList;

public class PublishPresenterImpl extends BasePresenter<PublishContract.PublishView> implements
		PublishContract.PublishPresenter {

	public PublishPresenterImpl(PublishContract.PublishView view) {
		super(view);
	}

	@Override
	public void start() {
		loadColumns();
	}

	public void loadColumns() {
		view.showColumns(new ArrayList<ColumnBean>());
	}

}
