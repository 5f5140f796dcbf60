/*
 * A dialog in the rbLoadingDialog style that shows an animated image and a message line, and opens
 * or closes itself when told of a visibility change through VisibilityAware. The layout is set and
 * the animation started once, in the constructor.
 */
package cn.com.zennotor.lib.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.ui.VisibilityAware;

public class RbLoadingDialog extends Dialog implements VisibilityAware {
    ImageView loadingView;
    TextView messageView;

    private Context context;

    public RbLoadingDialog(Context context) {
        super(context, R.style.rbLoadingDialog);
        this.context = context;

        initView();
    }

    private void initView() {
        setContentView(R.layout.rb_dialog_loading);

        loadingView = (ImageView)findViewById(R.id.iv_loading);
        messageView = (TextView)findViewById(R.id.tv_text);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rb_loading);
        // Replacing the interpolator with a linear one makes the animation run at constant speed.
        animation.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(animation);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // True maps to show and false to dismiss, so callers drive the dialog with one boolean.
        if (visible) {
            show();
        } else {
            dismiss();
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
