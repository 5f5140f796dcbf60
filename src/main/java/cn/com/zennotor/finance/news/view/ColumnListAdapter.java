/*
 * Shows ColumnBean columns as rows that reuse views through a ViewHolder, each with its name and
 * tag visible. A row is hidden when its position equals hiddenPosition, or when it is the last row
 * and showLastItem is false.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.ColumnBean;

import java.util.List;

/**
 * 栏目列表适配器
 *
 */
public class ColumnListAdapter extends BaseAdapter {
	private Context context ;
	
	public List<ColumnBean> columns;
	
	/**
	 * A value of -1 hides no row; callers set it directly.
	 */
	public int hiddenPosition = -1;
	
	boolean showLastItem = true;

	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}

	public ColumnListAdapter(Context context, List<ColumnBean> cols) {
		this.context = context;
		columns = cols;
	}

	@Override
	public int getCount() {
		return columns==null?0:columns.size();
	}
	
	public ColumnBean getColumn(int position){
		
		if (columns == null || columns.size()==0) {
			return null;
		}
		else
		{
			return columns.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ColumnBean item = getColumn(position);
		// Each bind resets the bean's index to -1, while the drag adapter stores the position
		// instead.
		item.setIndex(-1);

		ViewHolder holder = null;
		// Only a fresh row inflates and caches the two text views; a recycled row takes them from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_column, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.tagView = (TextView) convertView.findViewById(R.id.tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getSortname());

		holder.tagView.setVisibility(View.VISIBLE);

		// Returns early, so the last row stays invisible and skips the visibility reset below.
		if (!showLastItem && position == columns.size()-1) {
			convertView.setVisibility(View.INVISIBLE);
			return convertView;
		}

		// Visibility is set both ways because a recycled row may still be invisible from an
		// earlier position.
		if (hiddenPosition == position) {
			convertView.setVisibility(View.INVISIBLE);
		}else{
			convertView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}
	
	private class ViewHolder {
		public TextView nameView;
		public TextView tagView;
	}
}
