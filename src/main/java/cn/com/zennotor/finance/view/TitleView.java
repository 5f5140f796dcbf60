/*
 * Title bar that gives RbTitleView the ui_title layout and lets callers change the menu icon.
 */
package cn.com.zennotor.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbTitleView;

public class TitleView extends RbTitleView {


    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The menu view must be an ImageView, or the cast fails.
     */
    public void setMenuIcon(int drawableId) {
        ((ImageView) getMenuView()).setImageResource(drawableId);
    }

    @Override
    protected int getContentView() {
        return R.layout.ui_title;
    }
}
