/*
 * Toolbar button whose icon switches between a default drawable and a checked image, with an
 * optional count badge. Both images are read once from XML attributes at construction. setChecked,
 * toggle and isChecked keep the icon in step with the checked flag, and setCount formats the badge
 * or hides it.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;

public class ArticleToolbarItem extends FrameLayout implements Checkable {

    boolean checked;
    int checkedResId;
    Drawable defaultDrawable;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.iv_picture)
    ImageView iv_picture;

    public ArticleToolbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ui_article_toolbar_item, this);
        ButterKnife.bind(this);
        // Attributes come from the ArticleToolbar styleable: index 0 is the default drawable and
        // index 1 is the checked image resource, which falls back to 0 when absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ArticleToolbar);
        defaultDrawable = attributes.getDrawable(R.styleable.ArticleToolbar_article_default_src);
        checkedResId = attributes.getResourceId(R.styleable.ArticleToolbar_article_checked_src, 0);
        attributes.recycle();
        iv_picture.setImageDrawable(defaultDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            iv_picture.setImageResource(checkedResId);
        } else {
            iv_picture.setImageDrawable(defaultDrawable);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Flips the flag, then goes through setChecked so the image follows it.
        checked = !checked;
        setChecked(checked);
    }

    public void setCount(String count) {
        // Numbers above 99 are capped for display, so "150" becomes "99+". Text that is not a
        // number, such as "abc", is logged and shown unchanged. Null also fails parsing and is
        // then treated as empty.
        try {
            int num = Integer.parseInt(count);
            if (num > 99) {
                count = "99+";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Empty, null and "0" hide the badge with INVISIBLE, so it still takes its space in the
        // layout.
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            tv_count.setText(count);
            tv_count.setVisibility(VISIBLE);
        } else {
            tv_count.setVisibility(INVISIBLE);
        }
    }

    public String getCount() {
        // Returns the displayed text, so a capped count reads back as "99+" rather than the
        // original number.
        return tv_count.getText().toString();
    }
}
