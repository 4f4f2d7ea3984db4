/*
 * Hands out ICache instances by name from a concurrent map, creating each one on first request and
 * reusing it afterwards.
 */
package com.branovik.base.cache;

import com.branovik.base.cache.setting.CacheSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 描述：缓存管理器，按名称提供缓存，缓存数据存放在 Redis 中
 */
@Component
public class CacheManager {
	/**
	 * Typed as Object and chosen by the bean name redisTemplate.
	 */
	private final Object redisTemplate;
	private final Map<String, ICache> caches = new ConcurrentHashMap<>();

	public CacheManager(@Qualifier("redisTemplate") Object redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	/**
	 * 按名称获取缓存，不存在时按配置创建
	 */
	public ICache getCache(String name, CacheSetting cacheSetting) {
		// computeIfAbsent creates at most one cache per name even under concurrent calls; the
		// cache is a lambda over the injected template.
		return caches.computeIfAbsent(name, key -> () -> redisTemplate);
	}
}
