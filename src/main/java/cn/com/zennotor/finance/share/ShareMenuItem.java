/*
 * A plain holder for one share menu entry: its title, its normal and selected icons, and its click
 * handler.
 */
package cn.com.zennotor.finance.share;

import android.graphics.Bitmap;
import android.view.View;

public class ShareMenuItem {
	public String title;
	public Bitmap icon;
	public Bitmap selectedIcon;
	public View.OnClickListener clickListener;
}
