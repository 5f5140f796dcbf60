/*
 * Shows a static text page chosen by the "title" intent extra. The extra becomes the title bar
 * text, and if it equals the about or disclaimer string resource, the matching body text is
 * loaded.
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.finance.view.TitleView;

public class TextContentActivity extends FinanceBaseActivity {
    TitleView titleView;
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_content);

        titleView = (TitleView) findViewById(R.id.title_view);
        contentView = (TextView) findViewById(R.id.tv_content);

        String title = getIntent().getStringExtra("title");
        titleView.setTitle(title);

        // Any other title leaves the content view with whatever text the layout gives it.
        if(title.equals(getString(R.string.me_about))) {
            contentView.setText(getString(R.string.me_about_content));
        } else if(title.equals(getString(R.string.me_disclaimer))) {
            contentView.setText(getString(R.string.me_disclaimer_content));
        }
    }
}
