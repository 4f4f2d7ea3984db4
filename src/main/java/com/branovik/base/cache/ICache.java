package com.branovik.base.cache;

/**
 * 描述：缓存
 */
public interface ICache {

	/**
	 * 底层缓存实现（Redis 客户端）
	 */
	Object getNativeCache();
}
