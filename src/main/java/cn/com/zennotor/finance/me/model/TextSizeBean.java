package cn.com.zennotor.finance.me.model;

import cn.com.zennotor.lib.core.model.RbBean;

/**
 * 字体大小选项: one <TextSizeBean label=".." textSize=".."/> of assets/text_size.xml; textSize scales the
 * app's text. {@code checked} marks the option in use.
 */
public class TextSizeBean extends RbBean {

    private String label;
    private float textSize;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
