/*
 * Runs the stored restore action on close, so try-with-resources resets the ignore flag on exit,
 * even when an exception is thrown.
 */
package com.branovik.base.handler;

/**
 * 描述：忽略租户条件的作用范围，关闭时恢复租户条件
 */
public class MultiTenantIgnoreResult implements AutoCloseable {
	private final Runnable restore;

	public MultiTenantIgnoreResult(Runnable restore) {
		this.restore = restore;
	}

	@Override
	public void close() throws Exception {
		restore.run();
	}
}
