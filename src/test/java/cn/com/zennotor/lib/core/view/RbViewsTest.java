/*
 * Builds the custom rows in code with Robolectric attribute sets and checks the captions, single
 * choice in a radio group, scroll handling with no listener set, and clearing an indicator's
 * value.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;

import cn.com.zennotor.lib.core.CoreTestApp;
import cn.com.zennotor.lib.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form and radio rows as the layouts build them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RbViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each row gets its checked state and both captions as XML attributes, so the constructor that
     * reads attributes is the one exercised; each test row gets a distinct id.
     */
    private RbRadioButton row(int id, boolean checked) {
        RbRadioButton row = new RbRadioButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rb_checked, String.valueOf(checked))
                .addAttribute(R.attr.rb_checked_text, "已选")
                .addAttribute(R.attr.rb_unchecked_text, "未选").build());
        row.setId(id);
        return row;
    }

    @Test
    public void aRowCheckedInTheLayoutShowsItsCaptionAndGivesWayToTheNextChoice() {
        RbRadioGroup group = new RbRadioGroup(context);
        RbRadioButton first = row(1, true);
        RbRadioButton second = row(2, false);
        assertEquals("已选", first.getTextView().getText().toString());
        assertEquals("未选", second.getTextView().getText().toString());
        group.addView(first);
        group.addView(second);
        // Views added in code skip inflation, so onFinishInflate is called by hand to run the
        // group's setup for its children.
        group.onFinishInflate();

        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
    }

    @Test
    public void aListWithoutLoadMoreListenerScrollsAndAnEmptiedRowHasNoValue() {
        RbListView list = new RbListView(context, Robolectric.buildAttributeSet().build());
        // This call must not throw when no load-more listener is set.
        list.onScrollStateChanged(list, RbListView.OnScrollListener.SCROLL_STATE_IDLE);

        RbNextIndicator indicator = new RbNextIndicator(context, Robolectric.buildAttributeSet().build());
        indicator.setValue("2000-01-01");
        // An empty string set after a date must clear the value to "" and not keep the date.
        indicator.setValue("");
        assertEquals("", indicator.getValue());
    }
}
