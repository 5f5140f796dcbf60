/*
 * Stores the logged-in user as an OrmLite table row, with one column per annotated field plus
 * whatever RbBean declares. UserWrapper carries a user together with a token and a time, and
 * setToken and setTime can copy those onto the user before it is saved.
 */
package cn.com.zennotor.lib.passport.model;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ice.ui.binding.ValueMapping;

/**
 * 登录用户. The field names are the form keys of the profile rows (their tags) and of the server's reply.
 */
@DatabaseTable
public class UserBean extends RbBean {

    @DatabaseField
    private String uid;
    @DatabaseField
    private String username;
    @DatabaseField
    private String nickname;
    /**
     * The annotation pairs the stored codes 1 and 2 with the labels 男 and 女.
     */
    @DatabaseField
    @ValueMapping(mapping = "1=男,2=女")
    private String sex;
    @DatabaseField
    private String birthday;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String token;
    /**
     * A plain long column, which stays 0 on a new bean until setTime is called.
     */
    @DatabaseField
    private long time;
    @DatabaseField
    private String username_count;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUsername_count() {
        return username_count;
    }

    /**
     * 个人信息接口的返回: the user with the session's token and time beside it.
     */
    public static class UserWrapper {
        private UserBean user;
        private String token;
        private long time;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public long getTime() {
            return time;
        }
    }
}
