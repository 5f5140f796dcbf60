/*
 * Two read-only fields, user and token, each exposed by a getter only.
 */
package cn.com.zennotor.lib.passport.model;

/**
 * 登录接口的返回：用户及其会话token
 */
public class LoginBean {
    private UserBean user;
    private String token;

    public UserBean getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
