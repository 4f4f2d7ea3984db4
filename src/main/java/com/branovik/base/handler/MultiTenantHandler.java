/*
 * Keeps two per-thread tenant settings, an ignore flag and a temporary tenant id, each set by a
 * static method that returns an AutoCloseable restoring the prior value.
 */
package com.branovik.base.handler;

/**
 * 描述：多租户处理，可在当前线程内忽略租户条件
 */
public class MultiTenantHandler {
	private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<>();

	/**
	 * 当前线程忽略租户条件，关闭返回结果时恢复
	 */
	public static MultiTenantIgnoreResult setThreadLocalIgnore() {
		Boolean old = IGNORE.get();
		IGNORE.set(Boolean.TRUE);
		// Restoring the captured old value rather than clearing it lets nested scopes unwind
		// correctly when closed in reverse order.
		return new MultiTenantIgnoreResult(() -> IGNORE.set(old));
	}

	private static final ThreadLocal<String> TEMP_TENANT = new ThreadLocal<>();

	/**
	 * 当前线程临时切换到租户，关闭返回结果时恢复
	 */
	public static MultiTenantSwitchResult switchTempTenant(String tenantId) {
		String old = TEMP_TENANT.get();
		TEMP_TENANT.set(tenantId);
		return new MultiTenantSwitchResult(() -> TEMP_TENANT.set(old));
	}
}
