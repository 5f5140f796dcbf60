/*
 * A base share page built on FakeActivity. Callers fill in the content view, the target platforms
 * and the share parameters through setters, and markCancelled records a cancel. Subclasses read
 * these protected fields directly.
 */
package cn.com.zennotor.finance.share;

import android.view.View;

import cn.sharesdk.framework.Platform;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePage extends FakeActivity {
	protected View contentView;
	protected List<Platform> platforms;
	protected HashMap<String, Object> shareParams;
	protected boolean cancelled;
	private ArrayList<Object> cachedItems;

	public SharePage() {
	}

	/** 设置分享的内容 */
	public void setShareParams(HashMap<String, Object> shareParams) {
		this.shareParams = shareParams;
	}

	/** 标记已取消 */
	public void markCancelled() {
		cancelled = true;
	}

	public void setShareView(View contentView) {
		this.contentView = contentView;
	}

	public void setPlatforms(List<Platform> platforms) {
		this.platforms = platforms;
	}


	@Override
	public boolean onFinish() {
		// The item cache is cleared when the page finishes, and FakeActivity then decides the
		// result.
		cachedItems = null;
		return super.onFinish();
	}

}
