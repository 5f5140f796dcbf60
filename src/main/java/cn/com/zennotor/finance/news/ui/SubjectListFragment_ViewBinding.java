/*
 * ButterKnife binding for SubjectListFragment: it assigns the subject ListView and clears it again
 * on unbind.
 */
package cn.com.zennotor.finance.news.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class SubjectListFragment_ViewBinding implements Unbinder {
  private SubjectListFragment target;

  public SubjectListFragment_ViewBinding(SubjectListFragment target, View source) {
    this.target = target;

    // Throws if lv_subject is missing or is not a ListView.
    target.lv_subject = Utils.findRequiredViewAsType(source, R.id.lv_subject, "field 'lv_subject'", ListView.class);
  }

  @Override
  public void unbind() {
    SubjectListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_subject = null;
  }
}
