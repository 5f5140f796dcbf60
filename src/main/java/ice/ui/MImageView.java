/*
 * Image view that acts as a form item. It shows the default image given in its layout attributes
 * and takes its key from its tag. Its value is treated as an image path, which is loaded through
 * the shared HTTP manager.
 */
package ice.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.http.HttpManager;
import cn.com.zennotor.lib.core.util.NetworkUtil;

/**
 * An image view whose value can be bound from a field of a JavaBean
 */
public class MImageView extends AppCompatImageView implements FormItem{
	private String value;  // image path
	private int defaultImageRes; //default image resource
	
	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		/** Handle default image */ 
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RbMImageView, 0, 0);
		// A missing attribute yields null, which leaves the view without an image.
		Drawable defaultImgDrawable = ta.getDrawable(R.styleable.RbMImageView_default_src);
		ta.recycle();
		
		setImageDrawable(defaultImgDrawable);
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Loads the image of the given path when the network is available
	 */
	@Override
	public void setValue(String value) {
		this.value = value;
		// With no network the path is still stored but nothing is loaded, so the current image
		// stays.
		if(NetworkUtil.isNetworkAvailable(getContext())){
			HttpManager.getInstance(getContext()).buildRequest(value).into(this);
		}
	}

	@Override
	public String getKey() {
		// String.valueOf turns a missing tag into the text null rather than an empty key.
		return String.valueOf(getTag());
	}

	public void setDefaultImageRes(int defaultImageRes) {
		this.defaultImageRes = defaultImageRes;
	}

	
	
}
