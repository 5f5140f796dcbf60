/*
 * Process-wide session holder. It restores the first stored user from UserDao at creation and
 * listens for a local logout broadcast. login records the user and saves it with key "uid"; logout
 * clears memory and deletes all stored rows. isLoggedIn, getToken and getDisplayName read the
 * in-memory fields, so they reflect only the last load, login or logout.
 */
package cn.com.zennotor.lib.passport.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.util.Logger;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.model.UserDao;

import java.util.List;

/**
 * 用户会话管理器
 */
public class UserManager {

    private int state;
    private boolean loggedIn;
    private UserBean user;
    private UserDao userDao;

    UserManager(Context cxt) {
        userDao = new UserDao(cxt);
        // Restores the session before the receiver is registered, so a stored user counts as
        // logged in at once.
        loadUser();
        // 无token时加载个人信息失败会广播登出
        LocalBroadcastManager.getInstance(cxt).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any local broadcast with this action ends the session, whoever sends it.
                logout();
            }
        }, new IntentFilter("cn.com.zennotor.passport.user.logout"));
    }

    private static UserManager instance;

    public static UserManager getInstance(Context cxt) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    // Only the first caller's Context is used to build the DAO and register the
                    // receiver.
                    instance = new UserManager(cxt);
                }
            }
        }
        return instance;
    }

    private void loadUser() {
        List<UserBean> beans = userDao.queryAll(false);
        Logger.logDebug("----UserHelper------", "login.user.beans: " + beans);
        // With several stored rows only the first is used; with none the session stays logged out.
        if (beans.size() > 0) {
            user = beans.get(0);
            loggedIn = true;
        }
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 退出登录
     */
    public void logout() {
        loggedIn = false;
        user = null;
        // Deletes every stored row, not just the current user.
        userDao.delete(userDao.queryAll(true));
    }

    public String getToken() {
        return user != null ? user.getToken() : null;
    }

    /**
     * 获取账户的显示名称
     */
    public String getDisplayName() {
        String displayName = null;
        // Logged out returns null; a user with an empty nickname, e.g. "", falls back to the
        // username.
        if (isLoggedIn() && user != null) {
            displayName = user.getNickname();
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getUsername();
            }
        }
        return displayName;
    }

    public UserBean getUser() {
        return user;
    }

    public void login(UserBean userBean, int state) {
        this.state = state;
        loggedIn = true;
        user = userBean;
        // The switch has only a default branch, so every state saves the user with "uid" as the
        // key.
        switch (state) {
            default:
                userDao.save(userBean, "uid");
        }
    }
}
