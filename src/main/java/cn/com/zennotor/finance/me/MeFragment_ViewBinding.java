/*
 * Connects MeFragment's annotated fields and click handlers to the inflated layout in the form
 * ButterKnife binds at runtime. The constructor looks up each view by ID and fails if a required
 * one is missing or of the wrong type. It stores each view in the fragment's field and wires
 * debounced click listeners to toWeibo, toWechat, toQQ and toLogin. unbind reverses this by
 * nulling the fields and the listeners.
 */
package cn.com.zennotor.finance.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.view.MySettingBar;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment fragment;

    /**
     * Views that get click listeners are kept here because unbind must remove those listeners
     * later. Views used only as fields need no such reference.
     */
    private View weiboView;
    private View wechatView;
    private View qqView;
    private View loginHeaderView;

    public MeFragment_ViewBinding(final MeFragment fragment, View source) {
        this.fragment = fragment;

        fragment.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
        fragment.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        fragment.my_setting_bar = Utils.findRequiredViewAsType(source, R.id.my_setting_bar, "field 'my_setting_bar'", MySettingBar.class);

        View view;
        // The description names both the field and the method, so the error for a missing view
        // says which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tv_weibo' and method 'toWeibo'");
        fragment.tv_weibo = Utils.castView(view, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.toWeibo();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat' and method 'toWechat'");
        fragment.tv_wechat = Utils.castView(view, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.toWechat();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tv_qq' and method 'toQQ'");
        fragment.tv_qq = Utils.castView(view, R.id.tv_qq, "field 'tv_qq'", TextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.toQQ();
            }
        });

        fragment.ll_login_third = Utils.findRequiredViewAsType(source, R.id.ll_login_third, "field 'll_login_third'", LinearLayout.class);
        fragment.ll_header_me = Utils.findRequiredViewAsType(source, R.id.ll_header_me, "field 'll_header_me'", LinearLayout.class);

        // ll_header_login has no field in the fragment, only the toLogin handler, so no field is
        // assigned here.
        view = Utils.findRequiredView(source, R.id.ll_header_login, "method 'toLogin'");
        loginHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.toLogin();
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.fragment;
        // A second unbind throws, because the first one clears the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.iv_head_portrait = null;
        target.tv_user_name = null;
        target.my_setting_bar = null;
        target.tv_weibo = null;
        target.tv_wechat = null;
        target.tv_qq = null;
        target.ll_login_third = null;
        target.ll_header_me = null;

        // Clearing the listeners matters because each anonymous listener holds a reference to the
        // fragment.
        weiboView.setOnClickListener(null);
        weiboView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        loginHeaderView.setOnClickListener(null);
        loginHeaderView = null;
    }
}
