package com.mob.tools.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器。生成项目的视图
 */
public abstract class ItemAdapter {

	/** 获取子项视图 */
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/** 获取子项总数 */
	public abstract int getCount();

    /** 范围变化的回调，默认为空实现 */
    public void onRangeChanged(int start, int count) {}
	
}
