/*
 * Adapts a list of MyTemplateBean items for a ListView whose rows each have a checkbox that can be
 * shown or hidden. Clicking a checkbox writes its state into the bean, moves a running checked
 * count and reports both to the optional CheckedListener. The optional ItemBinder fills the rest
 * of each row. The count starts at zero unless set with setCheckedCount, and after that only
 * clicks change it.
 */
package cn.com.zennotor.finance.me.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.MyTemplateBean;

import java.util.List;

public class CheckableListAdapter extends BaseAdapter {

  /**
   * Tally kept across all rows and never recomputed from the beans; each click moves it by one.
   */
  private int checkedCount;
  private List<? extends MyTemplateBean> items;
  private Context context;
  private int layoutRes;
  private ItemBinder itemBinder;
  private CheckedListener checkedListener;
  private boolean checkboxVisible;

  public CheckableListAdapter(Context context, List<? extends MyTemplateBean> items, int layoutRes) {
    super();
    this.items = items;
    this.context = context;
    this.layoutRes = layoutRes;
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
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      // A row is inflated only when no recycled view is given. For a recycled row, its checkbox
      // state, listener and visibility are reset below, so nothing from the previous item carries
      // over.
      convertView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    final MyTemplateBean item = items.get(position);
    final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_checked);
    checkBox.setChecked(item.isChecked());
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked is the
        // new state.
        boolean isChecked = checkBox.isChecked();
        item.setChecked(isChecked);

        if (isChecked) {
          checkedCount++;
        } else {
          checkedCount--;
        }

        if (null != checkedListener) {
          checkedListener.onCheckedChanged(isChecked, checkedCount);
        }
      }
    });

    if (checkboxVisible) {
      checkBox.setVisibility(View.VISIBLE);
    } else {
      checkBox.setVisibility(View.GONE);
    }

    // The binder runs last, so it can override the checkbox visibility set above.
    if (null != itemBinder) {
      itemBinder.bind(position, convertView, parent, item);
    }

    return convertView;
  }

  @Override
  public boolean isEnabled(int position) {
    // Positions past the end report disabled instead of reaching the base class.
    if (position >= items.size()) return false;
    return super.isEnabled(position);
  }

  public void setItemBinder(ItemBinder itemBinder) {
    this.itemBinder = itemBinder;
  }

  public void setCheckedListener(CheckedListener checkedListener) {
    this.checkedListener = checkedListener;
  }

  public void setCheckboxVisible(boolean checkboxVisible) {
    this.checkboxVisible = checkboxVisible;
  }

  public void setCheckedCount(int checkedCount) {
    this.checkedCount = checkedCount;
  }

  public interface ItemBinder {
    public void bind(int position, View view, ViewGroup parent, Object item);
  }

  public interface CheckedListener {
    public void onCheckedChanged(boolean isChecked, int checkedCount);
  }
}
