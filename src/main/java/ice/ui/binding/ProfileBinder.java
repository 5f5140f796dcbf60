/*
 * Fills views with a bean's field values by reflection. bindValues collects every FormItem under
 * the root view, finds the bean field named by each item's key, turns its value into a string,
 * translates that string through any ValueMapping, and hands the result to the item. Null values
 * become empty strings, and bound views can be made visible.
 */
package ice.ui.binding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.zennotor.lib.core.util.Logger;
import ice.ui.FormItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class finds the views of a page and fills a javaBean's data into them,
 * matching each view's key with a field of the javaBean.
 * Children of an <code>AbsListView</code> are not searched.
 */
public class ProfileBinder {
	
	private boolean showViews;
	private boolean keepNull;
	
	/**
	 * Find view which can format javaBean to view.
	 * 
	 * @param rootView Page's rootview
	 * @param clazz Some class which implement  <code>FormItem</code> Interface
	 * @return list of views
	 */
	public <T> List<T> findViews(View rootView,Class<T> clazz){
		// Only descendants are collected, never the root itself; a root that is not a group gives
		// an empty list.
		List<T> views = new ArrayList<T>();
		if(rootView instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) rootView;
			for(int i = 0; i < vg.getChildCount();i++){
				View v = vg.getChildAt(i);
				
				if(clazz.isInstance(v)){
					views.add((T)v);
					
					/**
					 * If it is  a kind of ViewGroup also continue to find some childViews
					 */
					if(v instanceof ViewGroup){
						// A matching group is searched too, so nested matches come after their
						// parent.
						views.addAll(findViews(v,clazz));
					}
					
				}else if(!(v instanceof AbsListView) && v instanceof ViewGroup){
					// A non-matching AbsListView is not entered; any other group is searched.
					views.addAll(findViews(v, clazz));
				}
			}
		}
		return views;
	}
	
	/**
	 * Fill javaBean's data to view which are rootView's childeren.
	 * 
	 * @param rootView views to be bind
	 * @param bean javaBeans
	 */
	public void bindValues(View rootView,Object bean){
		if(bean == null)return;
		
		List<FormItem> views = findViews(rootView, FormItem.class);
		
		Class<?> clazz = bean.getClass();
		for(FormItem item : views){
			String key = item.getKey();
			try {
				// A missing tag arrives as the text null, which is not empty; the field lookup
				// below then fails, and the item is logged and skipped.
				if(TextUtils.isEmpty(key))continue;
				// Only fields declared on the bean's own class are found; an inherited field
				// throws, and that item is skipped.
				Field field = clazz.getDeclaredField(key);
				
				field.setAccessible(true);
				
				String value = readFieldValue(field,bean);
				setViewValue(item,value);
				
				
			} catch (Exception e) {
				Logger.logDebug("setMViewValues", "field exception: "+key);
				e.printStackTrace();
			}
		}
		
	}

	private String readFieldValue(Field field,Object bean){
		String value = null;
		try{
			
			Object valueObj = field.get(bean);
			if(valueObj == null)return null;
			value = String.valueOf(valueObj);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(field.isAnnotationPresent(ValueMapping.class)){
			 Map<String,String> mapping = parseMapping(field.getAnnotation(ValueMapping.class));
			 // With mapping 0=Game,1=Video, the value 1 becomes Video and 5 stays 5.
			 if(mapping.containsKey(value)){
				 value = mapping.get(value);
			 }
		}
		
		return value;
	}
	
	/**
	 * format: 0=game,1=video,2=news
	 * @return map from raw value to displayed value
	 */
	private Map<String, String> parseMapping(ValueMapping mapping) {
		
		String mappingString = mapping.mapping();
		
		Map<String, String> result = new HashMap<String, String>();
		String[] list = mappingString.split(",");
		
		try {
			for (String s : list) {
				String[] pair = s.split("=", 2);
				// A code may map to empty text, as in 0=. An entry without = throws and ends the
				// loop, so earlier pairs are kept and later ones are dropped; e.g. 0=A,bad,1=B keeps
				// only 0.
				result.put(pair[0], pair[1]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
		
	}
	
	private void setViewValue(FormItem item,String value){
		String fixedValue = (!keepNull && value == null)?"":value;
		item.setValue(fixedValue);
		
		// Visibility is only ever raised here, never lowered.
		if(showViews){
			((View)item).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A flag whether show the view which are bind with javaBean's field.
	 * 
	 * @param showViews true to make bound views visible
	 */
	public void setShowViews(boolean showViews) {
		this.showViews = showViews;
	}
	
	
}
