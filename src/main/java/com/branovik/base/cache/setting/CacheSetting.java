/*
 * Immutable holder joining first-level settings, second-level settings and a description; all
 * three fields are final and set only by the constructor.
 */
package com.branovik.base.cache.setting;

/**
 * 描述：缓存配置，由一级缓存配置、二级缓存配置和描述组成
 */
public class CacheSetting {
	private final FirstCacheSetting firstCacheSetting;
	private final SecondaryCacheSetting secondaryCacheSetting;
	private final String depict;

	public CacheSetting(FirstCacheSetting firstCacheSetting, SecondaryCacheSetting secondaryCacheSetting, String depict) {
		this.firstCacheSetting = firstCacheSetting;
		this.secondaryCacheSetting = secondaryCacheSetting;
		this.depict = depict;
	}
}
