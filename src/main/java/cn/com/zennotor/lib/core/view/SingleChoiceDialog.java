/*
 * Shows a dialog without a window title that lists strings; tapping one marks it with a check
 * image, reports it to the listener and closes the dialog. init inflates the layout and wires a
 * ChoiceAdapter over the dialog's own items list, so setItems copies new data into that list
 * rather than replacing it. showWithSelection records the preselected text. While binding rows,
 * the adapter draws the check on matching rows and stores that row's index in selectedIndex, which
 * the click handler uses to clear the old check.
 */
package cn.com.zennotor.lib.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单选 对话框
 *
 */
public class SingleChoiceDialog extends Dialog {
	private ListView listView;
	private TextView titleView;
	private TextView cancelView;
	
	/**
	 * The text shown as chosen; compared with equals against each item while rows are bound.
	 */
	private String selected;
	/**
	 * -1 means no bound row has matched the selection.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Shared with the adapter and never reassigned, only cleared and refilled.
	 */
	private List<String> items = new ArrayList<String>();
	private ChoiceAdapter adapter;
	private OnChoiceSelectedListener listener;
	
	public SingleChoiceDialog(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
		// A window feature must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		
		listView = (ListView)findViewById(R.id.listview);
		titleView = (TextView)findViewById(R.id.title);
		cancelView = (TextView) findViewById(R.id.cancel);
		
		adapter = new ChoiceAdapter(items, getContext(), getItemLayoutId());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener());
		
		cancelView.setOnClickListener(new DismissClickListener());
		
	}
	
	public void setTitleText(String text){
		titleView.setText(text);
	}

	public void setItems(List<String> items){
		if(items == null){
			return;
		}
		this.items.clear();
		this.items.addAll(items);
		// The adapter reads this same list, so notifying is enough to redraw the rows.
		adapter.notifyDataSetChanged();
	}
	
	public void setItems(String[] items){
		if(items == null){
			return;
		}
		
		// The array is copied into the dialog's own list by the List overload.
		setItems(Arrays.asList(items));
		
	}
	
	public void showWithSelection(String selected){
		this.selected = selected;
		// Rebinding the rows here lets convert pick up the new selection before the dialog
		// appears.
		adapter.notifyDataSetChanged();
		show();
	}
	
	
	/**
	 * An overriding layout must still contain the listview, title and cancel ids, because init
	 * looks up all three.
	 */
	protected int getLayoutId(){
		return R.layout.rb_single_choce_dialog;
	}
	
	
	/**
	 * The item layout must provide text as a TextView and image as an ImageView.
	 */
	protected int getItemLayoutId(){
		return R.layout.rb_single_choce_dialog_item;
	}
	
	
	public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener){
		this.listener = listener;
	}
	
	
	class ChoiceAdapter extends CommonAdapter<String>{
		
		public ChoiceAdapter(List<String> items, Context context, int layoutId) {
			super(context, items, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, String item) {
			holder.setText(R.id.text, item);
			
			ImageView imageView = holder.findView(R.id.image);
			if(selected != null && selected.equals(item)){
				imageView.setImageResource(R.drawable.rb_single_check);
				// indexOf returns the first equal entry, so with duplicate strings this records
				// the first one.
				selectedIndex = items.indexOf(item);
			}
			else {
				imageView.setImageResource(R.drawable.rb_single_uncheck);
			}
		}
		
	}
	
	
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			/* 先清除上次选中的图片 */
			if(selectedIndex != -1){
				View previousView = listView.getChildAt(selectedIndex);
				if(previousView != null){
					ImageView previousImage = (ImageView)previousView.findViewById(R.id.image);		//获取上次选中行的图片
					previousImage.setImageResource(R.drawable.rb_single_uncheck);
				}
			}
			

			/* 显示当前选中状态 */

			ImageView itemImage = (ImageView)view.findViewById(R.id.image);		//获取选中行的图片
			itemImage.setImageResource(R.drawable.rb_single_check);
			
			
			if(listener != null){
				// Reports the text at the tapped position before the dialog closes.
				listener.onSelected(items.get(position));
			}
			
			dismiss();
		}
		
	}
	
	/**
	 * 选中事件接口
	 *
	 */
	public interface OnChoiceSelectedListener{
		public void onSelected(String text);
	}
	
	
	class DismissClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			dismiss();
		}
		
	}
	
	
}
