/*
 * Text view that works as a form item and is keyed by its tag.
 */
package ice.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose value can be bound from a field of a JavaBean
 */
public class MTextView extends AppCompatTextView implements FormItem{

	private String value;
	
	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public String getValue() {
		// Reads back the displayed text, so a later setText call changes what is returned, not
		// just the last bound value.
		return getText().toString();
	}

	@Override
	public void setValue(String value) {
		setText(value);
		this.value = value;
	}

	@Override
	public String getKey() {
		return String.valueOf(getTag());
	}
}
