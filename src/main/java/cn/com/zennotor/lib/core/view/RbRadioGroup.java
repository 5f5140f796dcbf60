/*
 * A RadioGroup that tracks its own selected id and checks or unchecks children through Checkable,
 * so wrapped rows such as RbRadioButton behave as one choice. selectedId starts at -1, meaning
 * none. check unchecks the old view by toggling it, then records and checks the new one.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioGroup;

public class RbRadioGroup extends RadioGroup {
    // 当前选中的id
    private int selectedId = -1;

    public RbRadioGroup(Context context) {
        super(context);
    }

    public RbRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A row checked in the layout becomes the selection, so selecting another row unchecks it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable && ((Checkable) child).isChecked()) {
                check(child.getId());
            }
        }
    }

    @Override
    public void check(int id) {
        // The platform's own check runs first for every id, even a repeated one.
        super.check(id);
        if (selectedId == id) {
            return;
        }
        // The old row is toggled rather than set to false, so it must still be checked at this
        // point.
        if (selectedId != -1) {
            // 之前选中的取消选中
            Checkable oldView = (Checkable) findViewById(selectedId);
            oldView.toggle();
        }
        // selectedId is updated before setChecked, so when RbRadioButton calls back into check
        // with the same id, the early return ends the cycle.
        selectedId = id;
        // 新选中的视图选中
        Checkable newView = (Checkable) findViewById(id);
        if (newView != null) {
            newView.setChecked(true);
        }
    }

    /**
     * 获取当前选中的id
     */
    public int getSelectedId() {
        return selectedId;
    }

    /**
     * 设置当前选中的id，用于代码设置
     */
    public void setSelectedId(int id) {
        // Only records the id and checks or unchecks no view, so the next check call will toggle
        // whichever view has this id.
        selectedId = id;
    }
}
