/*
 * Title bar for the custom column screen: it reuses RbTitleView and supplies only its own layout
 * resource.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.lib.core.view.RbTitleView;

/**
 * 我的定制栏目标题
 */

public class MyColumnTitleView extends RbTitleView {

    public MyColumnTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.ui_my_column_title;
    }
}
