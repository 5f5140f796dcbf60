/*
 * Shows a fixed text zoom warning in a custom-styled dialog that closes when its tv_know view is
 * tapped.
 */
package cn.com.zennotor.lib.core.webkit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;

/**
 * 文字缩放提示对话框
 *
 */
public class TextZoomWarnDialog extends Dialog {
	
	TextView knowButton;

	public TextZoomWarnDialog(Context context) {
		super(context, R.style.rbLoadingDialog);	
		setContentView(R.layout.rb_dialog_web_view_text_zoom_warn);
		initView();
	}

	private void initView(){
		// The layout must contain tv_know as a TextView; otherwise the cast or the listener setup
		// fails.
		knowButton = (TextView) findViewById(R.id.tv_know);
		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextZoomWarnDialog.this.dismiss();
			}
		});
	}
}
