/*
 * A title-less dialog with a transparent window background, whose message, confirm and cancel
 * controls come from one layout. Each show method builds on the one below it. showWithButtons sets
 * up and reveals cancel, then calls showWithConfirm, which reveals confirm if a listener is given.
 * That in turn calls showMessage, which sets the text and shows the dialog. Button visibility is
 * only ever turned on, so a button revealed for one show stays visible on later shows of the same
 * instance.
 */
package cn.com.zennotor.lib.core.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;

public class RbAlertDialog extends Dialog {
    private int buttonBackground;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private LinearLayout bottomMenu;

    public RbAlertDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from the constructor; requestWindowFeature has to come before setContentView, or the
     * platform throws.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rb_dialog_alert);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // buttonBackground is still 0 here because init runs from the constructor, so both buttons
        // get the default drawable.
        if (buttonBackground == 0) {
            buttonBackground = R.drawable.rb_rounded_alert_dialog_button;
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.dialog_alert_message);
        confirmButton = (TextView) findViewById(R.id.dialog_alert_comfirmbtn);
        confirmButton.setBackgroundResource(buttonBackground);
        cancelButton = (TextView) findViewById(R.id.dialog_alert_canclebtn);
        cancelButton.setBackgroundResource(buttonBackground);
        bottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
    }

    /**
     * 显示只有消息提示的Dialog
     */
    public void showMessage(String message) {
        // A null or empty message keeps the layout's text, or whatever a previous call set.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        show();
    }

    /**
     * 显示带确定按钮的消息提示框
     */
    public void showWithConfirm(String message, View.OnClickListener confirmListener) {
        // With a null listener the confirm button keeps its layout visibility and any earlier
        // listener.
        if (confirmListener != null) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(confirmListener);
        }
        showMessage(message);
    }

    /**
     * 显示带确定和取消按钮的消息提示框
     */
    public void showWithButtons(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // A null cancel listener is replaced by a default that only dismisses the dialog.
        if (cancelListener == null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }
        cancelButton.setVisibility(View.VISIBLE);
        showWithConfirm(message, confirmListener);
    }
}
