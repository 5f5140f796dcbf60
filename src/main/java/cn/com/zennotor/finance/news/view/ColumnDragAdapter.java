/*
 * Feeds a list of ColumnBean columns to an adapter view whose rows can be dragged to reorder.
 * moveItem reorders the shared list in place and rebinds. getView then hides the dropped row once,
 * plus any row at hiddenPosition, and the last row when showLastItem is false. Rows whose fixed
 * flag is "1" are drawn red and disabled. The list is held by reference, so callers see each
 * reorder.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.util.Logger;

import java.util.List;

/**
 * 栏目自定义拖拽Adapter
 *
 */
public class ColumnDragAdapter extends BaseAdapter{
	
	private Context context;
	
	public List<ColumnBean> columns;

	/**
	 * Set from outside through setDragInProgress; while it is true, the dropped row is not hidden.
	 */
	private boolean dragInProgress = false;
	private boolean justDropped = false;
	/**
	 * Target index of the last move; together with justDropped it picks the row that getView hides
	 * after a drop.
	 */
	private int dragEndPosition;
	
	boolean showLastItem = true;

	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}

	public ColumnDragAdapter(Context context, List<ColumnBean> cols) {
		this.context = context;
		columns = cols;
	}

	@Override
	public int getCount() {
		return columns==null?0:columns.size();
	}
	
	/**
	 * Returns null for a null or empty list; otherwise it indexes the list directly.
	 */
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
	
	public int hiddenPosition = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ColumnBean item = getColumn(position);
		// Writes the current position and the subscribed state (0) back into the bean on every bind.
		item.setIndex(position);
		item.setSubscribe(0);

		convertView = LayoutInflater.from(context).inflate(R.layout.item_my_column, null);
		TextView tvTag = (TextView) convertView.findViewById(R.id.tag);
		TextView tvName = (TextView) convertView.findViewById(R.id.name);
		tvName.setText(item.getSortname());
		tvTag.setVisibility(View.GONE);
		if(item.getFixed().equals("1") )//不可移动
		{
			tvName.setTextColor(Color.RED);
			convertView.setEnabled(false);
		}
		else
		{
			convertView.setEnabled(true);
		}
		
		// Hides the moved row only once: the flag is cleared here, so the next rebind shows the
		// row again.
		if (justDropped && position == dragEndPosition && !dragInProgress) {
			convertView.setVisibility(View.INVISIBLE);
			justDropped = false;
		}

		if (!showLastItem && position == columns.size()-1) {
			convertView.setVisibility(View.INVISIBLE);
		}

		if (hiddenPosition == position) {
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * For [A,B,C,D], moveItem(1,3) adds B at index 4 and then removes index 1, giving [A,C,D,B].
	 * moveItem(3,1) adds D at index 1 and then removes index 4, giving [A,D,B,C]. The insert comes
	 * before the removal, which is why the offsets differ by direction.
	 */
	public void moveItem(int startPostion, int endPosition) {
		dragEndPosition = endPosition;
		ColumnBean item = getColumn(startPostion);

		Logger.logInfo("DragAdapter", "startPostion="+startPostion+";endPosition="
				+endPosition);
		if (startPostion < endPosition) {
			columns.add(endPosition + 1, item);
			columns.remove(startPostion);
		} else {
			columns.add(endPosition, item);
			columns.remove(startPostion + 1);
		}

		justDropped = true;
		notifyDataSetChanged();
	}

	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}

	public void setDragInProgress(boolean dragInProgress) {
		this.dragInProgress = dragInProgress;
	}
}
