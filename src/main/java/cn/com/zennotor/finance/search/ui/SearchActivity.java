/*
 * Search screen driven by a small state machine. Codes passed to changeStatus switch which views
 * are visible: 101 hides everything, 102 shows up to two matching history rows, 103 shows the full
 * matching history with a clear action, and 104 shows the swipe-refreshable result list. Every
 * change is appended to statusStack. Its last entry is the current state, which the text watcher,
 * onResume and deleteHistory consult and which onCancel walks back through. Searches go through
 * SearchPresenter, which calls back onVisibilityChanged and showResults; typed keywords are saved
 * through HistorySearchDao.
 */
package cn.com.zennotor.finance.search.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.finance.news.ui.NewsSimpleListAdapter;
import cn.com.zennotor.finance.search.model.HistorySearchBean;
import cn.com.zennotor.finance.search.model.HistorySearchDao;
import cn.com.zennotor.finance.search.presenter.SearchContract;
import cn.com.zennotor.finance.search.presenter.SearchPresenter;
import cn.com.zennotor.finance.ui.BaseSwipeRefreshActivity;
import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.core.view.RbListView;
import cn.com.zennotor.lib.core.view.RbSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 新闻搜索框
 */
public class SearchActivity extends BaseSwipeRefreshActivity implements SearchContract.SearchView,
		RbSwipeRefreshLayout.ChildScrollUpListener {
	/**
	 * 接收搜索到结果
	 */
	List<NewsBean> results = new ArrayList<>();
	/**
	 * 记录状态变化
	 */
	LinkedList<Integer> statusStack = new LinkedList<>();
	@BindView(R.id.et_search)
	EditText keywords;
	@BindView(R.id.lv_history_search)
	ListView lvHistorySearch;
	@BindView(R.id.tv_more_history)
	TextView tvMoreHistory;
	@BindView(R.id.tv_clear_history)
	TextView tv_clear_history;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.swipe_container)
    RbSwipeRefreshLayout swipe_container;
	@BindView(R.id.tv_no_data_msg)
	TextView tv_no_data_msg;
	@BindView(R.id.lv_searched)
	RbListView searchListView;
	@BindView(R.id.v_divider)
	View v_divider;
	@BindView(R.id.v_clear_divider)
	View v_clear_divider;
	/**
	 * 数据库搜索历史记录辅助类
	 */
	HistorySearchDao historyDao;
	/**
	 * 搜索历史记录的适配器
	 */
	SearchHistoryAdapter historyAdapter;

	/**
	 * 搜索界面的Presenter
	 */
	SearchPresenter presenter;
	/**
	 * 键盘搜索键触发搜索后，忽略输入框的下一次点击
	 */
	boolean skipNextClick = false;
	/**
	 * 是否下拉刷新标志位
	 */
	boolean pendingRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		historyDao = new HistorySearchDao(this);
		presenter = new SearchPresenter(this);
		// initViews queries historyDao and wires listeners that call presenter, so both must exist
		// first.
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The isEmpty check matters because getLast throws on an empty LinkedList, and
		// onClearHistory empties statusStack.
		if (resultAdapter != null && !statusStack.isEmpty() && statusStack.getLast() == 104) {
			resultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 界面控件初始化
	 */
	private void initViews() {
		swipe_container.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2,
				R.color.swipe_refresh_3, R.color.swipe_refresh_4);
		swipe_container.setOnRefreshListener(new RefreshListener());
		swipe_container.setChildScrollUpListener(this);
		// 绑定搜索结果列表的适配器
		resultAdapter = new NewsSimpleListAdapter(context, results);
		resultAdapter.setPortal("搜索");
		searchListView.setLoadMoreListener(new LoadMoreListener(), 10);
		searchListView.setAdapter(resultAdapter);
		// 绑定历史记录列表的适配器
		Cursor cursor = historyDao.queryTopRowsByKeyword(2, null);
		historyAdapter = new SearchHistoryAdapter(this, cursor);
		lvHistorySearch.setAdapter(historyAdapter);
		lvHistorySearch.setOnItemClickListener(new HistoryItemClickListener());

		keywords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This consumes the flag set by the keyboard search action, so the click that
				// follows that action does not reopen the history suggestions.
				if (skipNextClick) {
					skipNextClick = false;
					return;
				}
				showMatchingHistory();
			}
		});
		// 关键字框监听键盘输入，实时筛选历史数据
		keywords.addTextChangedListener(textWatcher);
		keywords.setOnEditorActionListener(editorActionListener);
		keywords.requestFocus();
		// 状态变化：出现输入框，无搜索记录
		changeStatus(101);
	}

	/**
	 * 根据输入的关键字查询符合条件的记录
	 */
	private void showMatchingHistory() {
		String kw = keywords.getText().toString();
		// Fetches up to two history rows whose keyword starts with the current text.
		Cursor cursor = historyDao.queryTopRowsByKeyword(2, kw);
		historyAdapter.changeCursor(cursor);
		changeStatus(102);
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// In state 103, typing refilters the full history without changing state. Otherwise
			// each edit requeries two rows and appends another 102 to statusStack.
			String kw = s.toString();
			Cursor cursor;
			// 处于全部搜索历史的状态
			if (!statusStack.isEmpty() && statusStack.getLast() == 103) {
				cursor = historyDao.queryByKeyword(kw);
				historyAdapter.changeCursor(cursor);
			} else {
				// 只显示前两条
				cursor = historyDao.queryTopRowsByKeyword(2, kw);
				// 涉及到结果集的变化，UI布局需要更新
				historyAdapter.changeCursor(cursor);
				changeStatus(102);
			}
		}
	};

	/**
	 * 搜索监听器定义
	 */
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The flag makes the input box's click listener ignore its next click. Returning
				// false leaves the action unconsumed, so the editor's default handling still runs.
				skipNextClick = true;
				onSearch();
			}
			return false;
		}
	};

	/**
	 * 开始搜索
	 */
	@OnClick(R.id.ll_search_icon)
	void onSearch() {
		String kw = keywords.getText().toString();
		// An empty keyword only shows a toast: no request is sent and no history entry is saved.
		if (TextUtils.isEmpty(kw)) {
			Toast.makeText(context, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		// 重新开始搜索，从第一页加载
		presenter.newSearch(kw);
		// Clearing here means the first page from newSearch fills an empty list in showResults
		// instead of being appended to old results.
		results.clear();
		resultAdapter.notifyDataSetChanged();
		// 隐藏键盘
		hideKeyboard();
		// 保存搜索记录
		HistorySearchBean item = new HistorySearchBean();
		item.setTime(System.currentTimeMillis());
		item.setKeyword(kw);
		historyDao.save(item, "keyword");
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.view_back)
	void onBackClick() {
		finish();
	}

	/**
	 * 隐藏键盘输入
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywords.getWindowToken(), 0);
	}

	@Override
	public void onVisibilityChanged(boolean visibility) {
		// The presenter passes false once results arrive, which stops the pull-to-refresh spinner.
		swipe_container.setRefreshing(visibility);
	}

	@Override
	protected void reloadData() {
		// Does the same as onSearch, but also resets the list's load-more state and saves no
		// history entry.
		String kw = keywords.getText().toString();
		if (TextUtils.isEmpty(kw)) {
			Toast.makeText(context, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		// 重新开始搜索，从第一页加载
		presenter.newSearch(kw);
		results.clear();
		searchListView.reset();
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean canChildScrollUp() {
		// Returns true, which blocks the refresh gesture, when the list is scrolled past its first
		// row or has its first child partly above the top. Only a list resting at its top, or an
		// empty one, lets a pull start a refresh.
		return searchListView.getFirstVisiblePosition() > 0
				|| (searchListView.getChildAt(0) != null && searchListView.getChildAt(0).getTop() < 0);
	}

	/**
	 * 显示从Presenter回调过来的搜索结果
	 * 
	 * @param dataList 返回的结果数据
	 */
	@Override
	public void showResults(List<NewsBean> dataList) {
		// 下拉刷新清除掉原来数据
		if (pendingRefresh) {
			// pendingRefresh is set by RefreshListener. Only the first response after a pull
			// replaces the list; load-more responses append.
			pendingRefresh = false;
			results.clear();
			searchListView.reset();
		}
		// 添加到结果集
		if (null != dataList) {
			// A null list adds nothing but still leads to state 104, where an empty result list
			// shows the no-data message.
			results.addAll(dataList);
		}
		// 显示到界面上
		resultAdapter.notifyDataSetChanged();
		// 状态变化：搜索结果页面，需要更新UI
		changeStatus(104);
	}

	NewsSimpleListAdapter resultAdapter;

	/**
	 * 状态转移控制
	 * 
	 * @param status 当前状态
	 */
	public void changeStatus(int status) {
		// The status is pushed before the switch, so unknown codes are still recorded and become
		// the state that getLast reports.
		Logger.logDebug("FramSearch", "change to status:" + status);
		statusStack.add(status);
		switch (status) {
		case 101:
			// 初始状态：隐藏历史记录、搜索结果和取消按钮，并收起键盘
			lvHistorySearch.setVisibility(View.GONE);
			v_divider.setVisibility(View.GONE);
			tvMoreHistory.setVisibility(View.GONE);
			tv_clear_history.setVisibility(View.GONE);
			v_clear_divider.setVisibility(View.GONE);
			tvCancel.setVisibility(View.GONE);
			swipe_container.setVisibility(View.GONE);
			tv_no_data_msg.setVisibility(View.GONE);
			hideKeyboard();
			break;
		case 102:
			// 输入时自动提示，需要显示两条
			lvHistorySearch.setVisibility(View.VISIBLE);
			v_divider.setVisibility(View.VISIBLE);
			tvMoreHistory.setVisibility(View.VISIBLE);
			tv_clear_history.setVisibility(View.GONE);
			v_clear_divider.setVisibility(View.GONE);
			tvCancel.setVisibility(View.VISIBLE);
			swipe_container.setVisibility(View.GONE);
			tv_no_data_msg.setVisibility(View.GONE);

			if (historyAdapter.getCount() < 2) {
				tvMoreHistory.setVisibility(View.GONE);
			}
			break;
		case 103:
			// 点击历史全部搜索按钮时候，需要显示全列表
			lvHistorySearch.setVisibility(View.VISIBLE);
			v_divider.setVisibility(View.VISIBLE);
			tvMoreHistory.setVisibility(View.GONE);
			tv_clear_history.setVisibility(View.VISIBLE);
			v_clear_divider.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.VISIBLE);
			swipe_container.setVisibility(View.GONE);
			tv_no_data_msg.setVisibility(View.GONE);
			break;
		case 104:
			// 显示搜索结果
			swipe_container.setVisibility(View.VISIBLE);
			lvHistorySearch.setVisibility(View.GONE);
			v_divider.setVisibility(View.GONE);
			tvMoreHistory.setVisibility(View.GONE);
			tv_clear_history.setVisibility(View.GONE);
			v_clear_divider.setVisibility(View.GONE);
			tvCancel.setVisibility(View.GONE);

			Logger.logDebug("result","size: "+results.size());
			if(results.size() == 0){
				tv_no_data_msg.setVisibility(View.VISIBLE);
			}else{
				tv_no_data_msg.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 取消按钮点击事件，状态机驱动界面改变
	 */
	@OnClick(R.id.tv_cancel)
	void onCancel() {
		boolean found = false;
		// 把状态栈从大到小遍历，找到合适的状态，返回回去
		for (int i = statusStack.size() - 1; i >= 0; i--) {
			int status = statusStack.get(i);
			// Only 101 and 104 are return targets, and changeStatus pushes the found code again.
			// Example: the stack [101, 102, 104, 102] finds 104 and shows the results again.
			if (status == 101 || status == 104) {
				hideKeyboard();
				found = true;
				changeStatus(status);
				break;
			}
		}
		// 找不到合适的状态则回到初始状态
		if (!found) {
			// Reached when statusStack holds no 101 or 104, for example right after onClearHistory
			// emptied it.
			changeStatus(101);
		}

	}

	@OnClick(R.id.tv_more_history)
	void onMoreHistory() {
		String kw = keywords.getText().toString();
		// 显示更多搜索记录
		Cursor cursor = historyDao.queryByKeyword(kw);
		historyAdapter.changeCursor(cursor);
		hideKeyboard();
		// 状态变化：所有历史记录，需要更新界面布局
		changeStatus(103);
	}

	/**
	 * 删除搜索历史列表里的所有历史记录。
	 */
	@OnClick(R.id.tv_clear_history)
	void onClearHistory() {
		historyDao.deleteAll();
		// 状态变化：需要更新UI
		changeStatus(101);
		// The stack is cleared after changeStatus(101), so that call's push is dropped too and the
		// stack stays empty until the next state change.
		statusStack.clear();
		Cursor cursor = historyAdapter.getCursor();
		cursor.close();
	}

	/**
	 * 删除某条搜索历史记录
	 * @param id 目标数据的主键
	 */
	public void deleteHistory(long id) {
		// Requeries with the row limit of the current state, so the list stays in its 103 or
		// two-row form without a state change.
		historyDao.delete(id);
		String kw = keywords.getText().toString();
		Cursor cursor ;
		//如果是以前是全部历史
		if(!statusStack.isEmpty() && this.statusStack.getLast() == 103) {
			cursor = historyDao.queryByKeyword(kw);
		}else{
			cursor = historyDao.queryTopRowsByKeyword(2,kw);
		}
		historyAdapter.changeCursor(cursor);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Guards against an activity destroyed before initViews ran. The cursor may be null when
		// its query failed, or already closed by onClearHistory.
		if(historyAdapter != null){
			Cursor cursor = historyAdapter.getCursor();
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	/**
	 * 下拉刷新事件处理器
	 */
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// The flag is set before the request so that the response handled in showResults
			// replaces the existing results.
			pendingRefresh = true;
			presenter.newSearch(keywords.getText().toString());
		}
	}

	/**
	 * 列表的加载更多监听器
	 */
	class LoadMoreListener implements RbListView.LoadMoreListener {
		@Override
		public void onLoadMore() {
			// Calls search, not newSearch, so the offset keeps advancing: after the first page the
			// next request uses start=20.
			presenter.search(keywords.getText().toString());
		}
	}

	/**
	 * 历史记录的点击事件
	 */
	class HistoryItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			hideKeyboard();
			//获取点击事件的历史数据游标
			Cursor cursor = historyAdapter.getCursor();
			// position indexes the adapter's current cursor, whose keyword column supplies the
			// text to search.
			cursor.moveToPosition(position);
			String item = cursor.getString(cursor.getColumnIndexOrThrow("keyword"));
			//开始搜索
			if(!TextUtils.isEmpty(item)){
				// setText fires afterTextChanged, which requeries the history before the search is
				// requested.
				keywords.setText(item);
				results.clear();
				presenter.newSearch(item);
			}
		}
	}
}
