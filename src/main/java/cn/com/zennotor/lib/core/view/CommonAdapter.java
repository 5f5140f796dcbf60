/*
 * Supplies a list-backed BaseAdapter in which subclasses only fill a row in convert, while the
 * nested ViewHolder handles row reuse. getView asks ViewHolder.get for a holder. A fresh holder
 * inflates the layout and tags its root with itself; a recycled convertView yields the holder
 * stored in its tag. The holder caches child views by id, so repeated binds skip findViewById. The
 * adapter keeps the caller's list by reference, so callers that change that list must call
 * notifyDataSetChanged.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class CommonAdapter<T>  extends BaseAdapter {
	
	
	protected Context context;		//上下文
    protected int layoutId;			//item布局id
    protected List<T> items;		//列表数据源
    protected LayoutInflater inflater;
    
    
    
    public CommonAdapter(Context context, List<T> items, int layoutId){
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(viewHolder, items.get(position));
        return viewHolder.getRootView();
    }


    /**
     * Called on every getView with the holder for the row and the item at that position; since the
     * holder may come from a row that showed another item, implementations must set every view
     * they touch.
     */
    public abstract void convert(ViewHolder holder, T item);




    public static class ViewHolder{
        private View rootView;
        /**
         * Maps a view id to the child found under rootView; filled lazily by findView.
         */
        private SparseArray<View> views;
        private int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position){
            this.views = new SparseArray<View>();
            this.position = position;
            this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // Tagging the root with its holder is what lets get recover the holder when the list
            // hands this view back as convertView.
            rootView.setTag(this);
        }


        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position){
            if(convertView == null){
                return new ViewHolder(context, parent, layoutId, position);
            }
            else {
                // The tag is cast to ViewHolder, so convertView must be a view this class
                // inflated.
                ViewHolder holder = (ViewHolder)convertView.getTag();
                holder.position = position;
                return holder;
            }
        }


        public <V extends View> V findView(int viewId){
        	View view = views.get(viewId);
            if(view == null){
                // Searches under rootView only when the cache has no entry, then stores the
                // result.
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: the caller's target type must match the real view, or a
            // ClassCastException is thrown where the result is assigned.
            return (V)view;
        }


        public View getRootView() {
            return rootView;
        }
        
        
        /**
         * The id must name a TextView; returns this so calls can chain.
         */
        public ViewHolder setText(int viewId, String text) {
            TextView view = findView(viewId);
            view.setText(text);
            return this;
        }

    }
}
