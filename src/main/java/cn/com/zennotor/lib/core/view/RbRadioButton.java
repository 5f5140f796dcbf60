/*
 * A checkable frame holding a radio button and a caption whose text and colour switch with the
 * checked state, meant to sit inside RbRadioGroup. Clicking the frame asks the parent group to
 * check this view's id, and the group then calls toggle on the old row and setChecked on the new
 * one. When the inner radio button becomes checked, it performs a click on the frame, which goes
 * through the same group path. The checked field holds the state, and setChecked keeps the inner
 * radio button and the caption in step with it.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;

public class RbRadioButton extends FrameLayout implements Checkable {
    private final String TAG = "==NEWSAPP==RbRadioButton";

    // 选中的文字
    private String checkedText;
    // 未被选中的文字
    private String uncheckedText;
    // 选中的文字颜色
    private int checkedTextColor;
    // 未选中的文字颜色
    private int uncheckedTextColor;

    protected RadioButton radioButton;
    protected TextView textView;
    private Context context;
    private boolean checked;

    /**
     * Instances created in code skip the attributes, so both captions stay null and the caption
     * keeps its layout state until setChecked is called.
     */
    public RbRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public RbRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // Read after initView because the values are applied to the inflated radio button and
        // caption.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RbRadioButton);
        int resId = array.getResourceId(R.styleable.RbRadioButton_rb_background, 0);
        // The frame itself is made transparent and rb_background goes on the inner radio button; a
        // missing attribute passes 0, which clears that background.
        setBackgroundResource(android.R.color.transparent);
        radioButton.setBackgroundResource(resId);
        checkedText = array.getString(R.styleable.RbRadioButton_rb_checked_text);
        uncheckedText = array.getString(R.styleable.RbRadioButton_rb_unchecked_text);
        // Both colours default to the library's black colour resource when the attribute is
        // absent.
        checkedTextColor = array.getColor(R.styleable.RbRadioButton_rb_radio_checked_text_color, getResources().getColor(R.color.black));
        uncheckedTextColor = array.getColor(R.styleable.RbRadioButton_rb_radio_unchecked_text_color, getResources().getColor(R.color.black));
        boolean checked = array.getBoolean(R.styleable.RbRadioButton_rb_checked, false);
        array.recycle();
        // Only the checked caption falls back: with just rb_unchecked_text set, both states show
        // that text, each in its own colour.
        if (checkedText == null && uncheckedText != null) {
            checkedText = uncheckedText;
        }
        // Shows the caption and colour of the state, now that the checked-text fallback is set.
        setChecked(checked);
    }

    protected void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.rb_ui_radio_button, this);
        setOnClickListener(new CheckClickListener());
        textView = (TextView) findViewById(R.id.tv_text);
        radioButton = (RadioButton) findViewById(R.id.radio_button);
        radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    performClick();
                }
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        // The inner radio button is touched only on a real change; its listener performs a click
        // when it turns checked, which reaches the group's check for this id.
        if (this.checked != checked) {
            this.checked = checked;
            radioButton.setChecked(checked);
        }
        // The caption is refreshed on every call, even with no state change; an empty caption for
        // the current state hides the text view.
        if (this.checked) {
            if (TextUtils.isEmpty(checkedText)) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(checkedText);
                textView.setTextColor(checkedTextColor);
            }
        } else {
            if (TextUtils.isEmpty(uncheckedText)) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(uncheckedText);
                textView.setTextColor(uncheckedTextColor);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Going through setChecked keeps the caption in step; RbRadioGroup uses this to uncheck
        // the previous row.
        setChecked(! checked);
    }

    public TextView getTextView() {
        return textView;
    }

    // 点击事件
    class CheckClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Outside an RbRadioGroup a click changes nothing; the group, not this listener, sets
            // the checked state.
            ViewParent parent = getParent();
            if (parent instanceof RbRadioGroup) {
                RbRadioGroup group = (RbRadioGroup) parent;
                group.check(getId());
            }
        }
    }
}
