/*
 * Response model that adds an avatar string to the shared RbBean fields.
 */
package cn.com.zennotor.lib.passport.model;

import cn.com.zennotor.lib.core.model.RbBean;

public class UploadAvatarBean extends RbBean {

    String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
