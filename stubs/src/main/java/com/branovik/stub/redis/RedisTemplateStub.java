package com.branovik.stub.redis;

import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;
import org.springframework.util.PatternMatchUtils;

/**
 * Stand-in for Redis (the native object behind CacheManager, a RedisTemplate in the platform): keys with an expiry,
 * held in memory. keys(Object) answers a glob pattern with the unexpired matching keys, as RedisTemplate.keys does.
 */
@Component("redisTemplate")
public class RedisTemplateStub {
	private final Map<String, Instant> expiries = new ConcurrentHashMap<>();

	public void set(String key, Duration timeout) {
		expiries.put(key, Instant.now().plus(timeout));
	}

	public Set<Object> keys(Object pattern) {
		Instant now = Instant.now();
		expiries.values().removeIf(expiry -> expiry.isBefore(now));
		Set<Object> keys = new HashSet<>();
		expiries.keySet().stream().filter(key -> PatternMatchUtils.simpleMatch(String.valueOf(pattern), key)).forEach(keys::add);
		return keys;
	}
}
