/*
 * A title bar inflated from an overridable layout that must contain tv_title, view_back and
 * view_menu. Tapping the back view finishes the hosting activity. The view's tag, read as a
 * string, becomes the initial title.
 */
package cn.com.zennotor.lib.core.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;

public class RbTitleView extends FrameLayout {
    protected TextView titleView;
    protected View backView;
    protected View menuView;

    protected Context context;

    public RbTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    /**
     * Runs from the constructor, so a subclass overriding getContentView sees its own fields not
     * yet initialised.
     */
    protected void initView() {
        inflate(context, getContentView(), this);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = findViewById(R.id.view_back);
        menuView = findViewById(R.id.view_menu);

        backView.setOnClickListener(new BackClickListener());
        // 从XML文件中获取tag作为默认标题
        String title = (String)getTag();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 获取页面内容渲染xml，可由子类重写以改变标题栏样式
     */
    protected int getContentView() {
        return R.layout.rb_ui_my_title;
    }

    /**
     * 获取标题TextView
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取返回按钮View
     */
    public View getBackView() {
        return backView;
    }

    /**
     * 获取菜单按钮View
     */
    public View getMenuView() {
        return menuView;
    }

    // 点击返回事件
    private class BackClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Only a context that is an Activity is finished; in any other case tapping back does
            // nothing.
            if (context instanceof Activity) {
                ((Activity)context).finish();
            }
        }
    }
}
