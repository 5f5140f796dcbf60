/*
 * Response model for a verification-code request. On top of RbBean it carries two string flags:
 * whether the account has an avatar and whether the phone number is registered.
 */
package cn.com.zennotor.lib.passport.model;

import cn.com.zennotor.lib.core.model.RbBean;

public class VerifyCodeBackBean extends RbBean {

    private String exists_avatar; //是否有头像
    private String exists_mobile; //手机是否已注册

    public String getExists_avatar() {
        return exists_avatar;
    }

    public void setExists_avatar(String exists_avatar) {
        this.exists_avatar = exists_avatar;
    }

    public String getExists_mobile() {
        return exists_mobile;
    }

    public void setExists_mobile(String exists_mobile) {
        this.exists_mobile = exists_mobile;
    }

}
