/*
 * Holds the logged-in user per thread and derives ids from that user. switchCurrentUser sets or
 * clears the ThreadLocal. The getters read it and return null when no user is set. The group and
 * unit lookups call UCFeignService on every call and pick one field from the returned JSON.
 */
package com.branovik.uc.api.impl.util;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * 描述：当前线程的登录用户
 */
public class ContextUtil {
	/**
	 * Pooled threads keep the value until switchCurrentUser(null) clears it.
	 */
	private static final ThreadLocal<IUser> CURRENT_USER = new ThreadLocal<>();

	public static IUser getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static String getCurrentUserId() {
		IUser user = getCurrentUser();
		return user == null ? null : user.getUserId();
	}

	public static String getCurrentAccount() {
		IUser user = getCurrentUser();
		return user == null ? null : user.getAccount();
	}

	/**
	 * 当前用户的主组织ID
	 */
	public static String getCurrentGroupId() {
		String userId = getCurrentUserId();
		JsonNode group = userId == null ? null : AppUtil.getBean(UCFeignService.class).getMainGroup(userId);
		return group == null ? null : JsonUtil.getString(group, "id");
	}

	/**
	 * 切换当前用户，传 null 时清除
	 */
	public static void switchCurrentUser(IUser user) {
		if (user == null) {
			// remove drops the thread's entry instead of storing null.
			CURRENT_USER.remove();
		} else {
			CURRENT_USER.set(user);
		}
	}

	/**
	 * 用户主组织的编码（单位编码）
	 */
	public static String getMainUnitCodeByUserId(String userId) {
		JsonNode group = userId == null ? null : AppUtil.getBean(UCFeignService.class).getMainGroup(userId);
		return group == null ? null : JsonUtil.getString(group, "code");
	}

	/**
	 * 当前用户所在单位的ID
	 */
	public static String getCurrentUnitId() {
		String userId = getCurrentUserId();
		JsonNode unit = userId == null ? null : AppUtil.getBean(UCFeignService.class).getUnitByUserId(userId);
		return unit == null ? null : JsonUtil.getString(unit, "id");
	}

	/**
	 * 按账号获取用户，不存在时为 null
	 */
	public static IUser getUserByAccount(String account) {
		java.util.List<IUser> users = AppUtil.getBean(com.branovik.uc.api.service.IUserService.class).getUserByAccounts(account);
		// Returns only the first match; an empty result gives null.
		return users.isEmpty() ? null : users.get(0);
	}
}
