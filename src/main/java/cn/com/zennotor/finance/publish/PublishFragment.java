/*
 * Shows a tab of column pages: a ViewPager with a tab indicator, filled from a presenter created
 * in onCreateView. Starting the presenter makes it call showColumns straight back with an empty
 * list, so the pager is populated during view creation. showColumns prefers the column list
 * stored in the app's global data under key_initialization_bean over the list it is given.
 */
package cn.com.zennotor.finance.publish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.ui.ColumnPagerAdapter;
import cn.com.zennotor.finance.publish.presenter.PublishContract;
import cn.com.zennotor.finance.publish.presenter.PublishPresenterImpl;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.finance.ui.TabLabel;
import cn.com.zennotor.lib.core.model.RbMap;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@TabLabel(R.string.menu_publish)
public class PublishFragment extends MainTabFragment implements PublishContract.PublishView {
	@BindView(R.id.indicator)
	TabPageIndicator indicator;
	@BindView(R.id.pager)
	ViewPager viewPager;

	private final String TAG = "PublishFragment";
	private PublishPresenterImpl presenter;
	List<ColumnBean> columns = new ArrayList<>();

	ColumnPagerAdapter adapter;

	public PublishFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish, null);
		ButterKnife.bind(this, view);
		setupViews();
		presenter = new PublishPresenterImpl(this);
		presenter.start();

		return view;
	}

	private void setupViews() {
	}

	@Override
	public void showColumns(List<ColumnBean> list) {
		// columns is cleared and refilled on every call, and the adapter is built from this same
		// list object; refreshColumns runs once the list is refilled.
		columns.clear();
		RbMap dataMap = App.getAppInstance().getDataMap();
		try {
			// 栏目列表取自初始化配置，取不到时沿用传入的列表
			InitializationBean initializationBean = dataMap.get("key_initialization_bean");
			list = initializationBean.getAppColumn_zhengwu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// colors is index-aligned with columns: colors[i] is the color of the i-th column.
		String[] colors = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ColumnBean columnBean = list.get(i);
			colors[i] = columnBean.getColor();
			columns.add(columnBean);
		}
		// The adapter is created only on the first call and reused by later calls.
		if (adapter == null) {
			adapter = new ColumnPagerAdapter(getContext(), columns, getChildFragmentManager());
		}
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		indicator.setSelectedTabColors("#206AC5", colors);
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}
}
