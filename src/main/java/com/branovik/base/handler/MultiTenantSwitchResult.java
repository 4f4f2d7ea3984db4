/*
 * Same pattern for the temporary tenant, but close declares no checked exception, so callers need
 * no catch.
 */
package com.branovik.base.handler;

/**
 * 描述：临时切换租户的作用范围，关闭时恢复原租户
 */
public class MultiTenantSwitchResult implements AutoCloseable {
	private final Runnable restore;

	public MultiTenantSwitchResult(Runnable restore) {
		this.restore = restore;
	}

	@Override
	public void close() {
		restore.run();
	}
}
