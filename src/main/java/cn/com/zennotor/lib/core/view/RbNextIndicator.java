/*
 * A form row with a label, an optional trailing icon and a value text, built from the
 * rb_ui_next_indicator layout and styled by RbNextIndicator XML attributes. getKey returns the
 * view's tag as a string, and getValue returns the value text. setValue shows the value view only
 * for non-empty text. The three child views are exposed so callers can restyle them.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;
import ice.ui.FormItem;

public class RbNextIndicator extends FrameLayout implements FormItem {
    TextView labelView;
    ImageView nextView;
    TextView valueView;

    public RbNextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.rb_ui_next_indicator, this);

        labelView = (TextView)findViewById(R.id.tv_label);
        nextView = (ImageView)findViewById(R.id.iv_next);
        valueView = (TextView) findViewById(R.id.tv_value);

        // Attributes are read after inflation, and the array is recycled before the values are
        // applied.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RbNextIndicator, 0, 0);
        String label = array.getString(R.styleable.RbNextIndicator_rb_label);
        Drawable nextSrc = array.getDrawable(R.styleable.RbNextIndicator_rb_next_src);
        array.recycle();

        // A missing or empty rb_label leaves the layout's text, and a missing rb_next_src hides
        // the icon.
        if (! TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }
        if (nextSrc == null) {
            nextView.setVisibility(GONE);
        } else {
            nextView.setVisibility(VISIBLE);
            nextView.setImageDrawable(nextSrc);
        }
    }

    /**
     * 获取textView值
     */
    public String getValue() {
        return valueView.getText().toString();
    }

    /**
     * 设置textView值
     */
    @Override
    public void setValue(String text) {
        // An empty value hides the value view and clears its text.
        if (TextUtils.isEmpty(text)) {
            valueView.setVisibility(GONE);
            valueView.setText(text);
        } else {
            valueView.setVisibility(VISIBLE);
            valueView.setText(text);
        }
    }

    @Override
    public String getKey() {
        // String.valueOf turns a null tag into the string "null", so an untagged row still returns
        // a non-null key.
        return String.valueOf(getTag());
    }

    public ImageView getNextImageView() {
        return nextView;
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public TextView getLabelTextView() {
        return labelView;
    }
}
