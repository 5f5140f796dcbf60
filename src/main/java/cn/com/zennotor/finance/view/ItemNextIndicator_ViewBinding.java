/*
 * ButterKnife binding for ItemNextIndicator: the constructor fills its three view fields by id,
 * failing if a view is missing or of the wrong type, and unbind clears them.
 */
package cn.com.zennotor.finance.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;

public class ItemNextIndicator_ViewBinding implements Unbinder {
    private ItemNextIndicator target;

    public ItemNextIndicator_ViewBinding(ItemNextIndicator target, View source) {
        this.target = target;

        target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemNextIndicator target = this.target;
        // target is nulled on the first unbind, so any second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_label = null;
        target.iv_next = null;
        target.tv_value = null;
    }
}
