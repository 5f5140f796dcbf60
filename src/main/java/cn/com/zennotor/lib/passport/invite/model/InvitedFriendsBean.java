/*
 * Empty model for an invited friend; adds no members to RbBean.
 */
package cn.com.zennotor.lib.passport.invite.model;

import cn.com.zennotor.lib.core.model.RbBean;

public class InvitedFriendsBean extends RbBean {
}
