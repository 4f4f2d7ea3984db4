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
		IGNORE.set(Boolean.TRUE);
		return new MultiTenantIgnoreResult(IGNORE::remove);
	}
}
