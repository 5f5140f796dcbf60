/*
 * Web activity variant whose layout adds a title view filled from the "title" Intent extra.
 */
package cn.com.zennotor.lib.core.ui;

import android.os.Bundle;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.view.RbTitleView;

public class RbWebWithTitleActivity extends RbWebActivity {
    private RbTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // super.onCreate has already inflated the layout from getLayoutId, which must contain
        // title_view.
        titleView = (RbTitleView) findViewById(R.id.title_view);
        titleView.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rb_activity_web_with_title;
    }
}
