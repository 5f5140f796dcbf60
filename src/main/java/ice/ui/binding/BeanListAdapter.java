/*
 * List adapter that shows one bean per row, reusing each row view once it has been inflated. An
 * optional processor may replace a copy of the bean before binding, and it is notified after
 * binding. When no value field is named, ProfileBinder binds the whole bean into the row's tagged
 * form items; otherwise only that field's value goes into a single form item.
 */
package ice.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.zennotor.lib.core.model.RbBean;
import ice.ui.FormItem;

import java.util.List;

/**
 * This adapter will bind some  list of javaBeans to absListViews
 */
public class BeanListAdapter extends BaseAdapter {

	private List<? extends RbBean> beans;
	private Context context;
	private int layoutRes;
	private String valueField;//If this string value is not null ,only this field will bind to the view set by the viewId param.
	private ItemProcessor itemProcessor;
	/**
	 * -1 means the row's root view itself is the form item; the two shorter constructors leave it
	 * at -1.
	 */
	private int viewId = -1;
	ProfileBinder valueBinder = new ProfileBinder();
	private boolean showViews = false;

	/**
	 * if viewId is -1 rootview must be FormItem 
	 * 	 otherwise the view with viewId must be FormItem 
	 */
	public BeanListAdapter(Context context, List<? extends RbBean> beans, int layoutRes, String valueField, int viewId) {
		this.beans = beans;
		this.context = context;
		this.layoutRes = layoutRes;
		this.valueField = valueField;
		this.viewId = viewId;
	}

	/**
	 * rootview must be FormItem for binding value
	 */
	 public BeanListAdapter(Context context, List<? extends RbBean> beans, int layoutRes, String valueField) {
		this.beans = beans;
		this.context = context;
		this.layoutRes = layoutRes;
		this.valueField = valueField;
	}
	
	/**
	 * Only binding child(child type is FormItem) which has tag property.
	 */
	public BeanListAdapter(Context context, List<? extends RbBean> beans, int layoutRes) {
		this.beans = beans;
		this.context = context;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		View v = view;
		if (v == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// With a null parent, the layout root's own layout parameters are not applied.
			v = layoutInflater.inflate(layoutRes, null);
		}
		
		RbBean item = beans.get(i);
		if(itemProcessor != null){
			// The processor gets a clone, so its changes never reach the list's bean; returning
			// null binds the original bean.
			RbBean transformed = (RbBean)itemProcessor.transform(item.clone());
			if(transformed != null){
				item = transformed;
			}
		}
		
		if(valueField == null){
			valueBinder.setShowViews(showViews);
			valueBinder.bindValues(v,item);
		} else {
			
			FormItem formItem = null;
			if(viewId == -1){ // find view default
				// The cast throws if the chosen view is not a form item; an id that is not found
				// gives null, and then nothing is set.
				formItem = (FormItem)v;
			} else{
				formItem = (FormItem)v.findViewById(viewId);
			}
			
			if(formItem != null) {
				formItem.setValue(item.getValue(valueField));				
			}
			
		}
		
		// Runs after binding and receives the transformed bean when one was returned.
		if(itemProcessor != null)itemProcessor.onBind(i, v, viewGroup, item);

		return v;
	}

	/**
	 * The adapter stores this interface raw and casts the result of transform to RbBean, so that
	 * result must be an RbBean or null.
	 */
	public interface ItemProcessor<T> {
		/**
		 * May do something to a javaBean before bind javaBean's value to view.
		 * 
		 * @param originBean a copy of the origin javaBean
		 * @return new javaBean. if this bean is null, the origin bean is bound
		 */
		public T transform(T originBean);
		
		/**
		 * May do something after javaBeans bind to views.
		 * 
		 * @param position position of javaBean's position in some list
		 * @param rootView the item view
		 * @param parent a AdapterView
		 * @param item a javaBean which bind to rootView. it is the transformed bean if transform returned one
		 */
		public void onBind(int position,View rootView,ViewGroup parent,T item);
	}

	
	public void setItemProcessor(ItemProcessor itemProcessor) {
		this.itemProcessor = itemProcessor;
	}
}
