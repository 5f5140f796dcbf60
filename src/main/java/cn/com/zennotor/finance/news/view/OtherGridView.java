/*
 * Grid view that measures tall enough to show all of its rows rather than a bounded height.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 其它栏目列表
 */
public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按内容全部展开
		int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST );
		// The maximum size is shifted right by two so it fits in a MeasureSpec's size bits, whose
		// top two bits hold the mode. AT_MOST lets the grid take its full content height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
