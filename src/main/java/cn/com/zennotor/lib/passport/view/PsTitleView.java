/*
 * Subclass of RbTitleView with no added behavior, offering only the XML-inflation constructor.
 */
package cn.com.zennotor.lib.passport.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.zennotor.lib.core.view.RbTitleView;

/**
 * 通行证页面的标题栏
 */
public class PsTitleView extends RbTitleView {

    public PsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
