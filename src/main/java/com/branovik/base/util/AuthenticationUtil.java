/*
 * Static accessors for the current user that delegate to ContextUtil, plus a tenant code held per
 * thread.
 */
package com.branovik.base.util;

import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

/**
 * 描述：当前登录用户的信息
 */
public class AuthenticationUtil {

	public static String getCurrentUserId() {
		return ContextUtil.getCurrentUserId();
	}

	public static String getCurrentUsername() {
		return ContextUtil.getCurrentAccount();
	}

	public static String getCurrentUserFullname() {
		IUser user = ContextUtil.getCurrentUser();
		// Returns null when no user is in context.
		return user == null ? null : user.getFullname();
	}

	public static String getCurrentUserMainOrgId() {
		return ContextUtil.getCurrentGroupId();
	}

	/**
	 * Thread-local, so a pooled thread keeps its code until removeTenantThreadLocal runs; set and
	 * remove should bracket each unit of work.
	 */
	private static final ThreadLocal<String> CURRENT_TENANT_CODE = new ThreadLocal<>();

	/**
	 * 设置当前线程操作的租户编码
	 */
	public static void setCurrentTenantCode(String tenantCode) {
		CURRENT_TENANT_CODE.set(tenantCode);
	}

	public static void removeTenantThreadLocal() {
		CURRENT_TENANT_CODE.remove();
	}
}
