/*
 * Row view from ui_item_next_indicator with a label, an optional trailing image and an optional
 * value text. Label and image come from XML attributes read once at construction; setValue later
 * shows or hides the value, and the getters expose the inner views.
 */
package cn.com.zennotor.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;

public class ItemNextIndicator extends FrameLayout {

    @BindView(R.id.tv_label)
    TextView tv_label;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.tv_value)
    TextView tv_value;

    public ItemNextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates into this layout before binding, because ButterKnife finds the three ids among
        // the inflated children.
        inflate(context, R.layout.ui_item_next_indicator, this);
        ButterKnife.bind(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemNextIndicator, 0, 0);
        String label = array.getString(R.styleable.ItemNextIndicator_rb_label);
        Drawable drawable = array.getDrawable(R.styleable.ItemNextIndicator_rb_next_src);
        array.recycle();


        // An empty or missing label leaves the text the layout set.
        if (!TextUtils.isEmpty(label)) {
            tv_label.setText(label);
        }

        if (drawable == null) {
            iv_next.setVisibility(GONE);
        } else {
            iv_next.setVisibility(VISIBLE);
            iv_next.setImageDrawable(drawable);
        }
    }

    public void setValue(String value) {
        // null and the empty string both hide the value so it takes no space.
        if (TextUtils.isEmpty(value)) {
            tv_value.setVisibility(GONE);
        } else {
            tv_value.setVisibility(VISIBLE);
            tv_value.setText(value);
        }
    }

    public ImageView getNextImageView() {
        return iv_next;
    }

    public TextView getValueTextView() {
        return tv_value;
    }

    public TextView getLabelTextView() {
        return tv_label;
    }
}
