/*
 * A FrameLayout holding one full-width EditText, created in the constructor, which takes the
 * layout's hint and forwards getting and setting text to it.
 */
package cn.com.zennotor.lib.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 通行证表单的输入框：包着一个EditText，提示文字取自布局的android:hint
 */
public class PsEditText extends FrameLayout {
    private EditText editText;

    public PsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The attribute array has one entry, so index 0 is the hint; it is null when the layout
        // sets none, and recycle hands the array back once it is read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(array.getText(0));
        array.recycle();
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
