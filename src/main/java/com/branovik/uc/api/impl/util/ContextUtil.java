package com.branovik.uc.api.impl.util;

import com.branovik.uc.api.model.IUser;

/**
 * 描述：当前线程的登录用户
 */
public class ContextUtil {
	private static final ThreadLocal<IUser> CURRENT_USER = new ThreadLocal<>();

	public static IUser getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static String getCurrentUserId() {
		IUser user = getCurrentUser();
		return user == null ? null : user.getUserId();
	}

	/**
	 * 切换当前用户，传 null 时清除
	 */
	public static void switchCurrentUser(IUser user) {
		if (user == null) {
			CURRENT_USER.remove();
		} else {
			CURRENT_USER.set(user);
		}
	}
}
