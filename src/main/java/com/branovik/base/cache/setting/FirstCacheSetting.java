package com.branovik.base.cache.setting;

/**
 * 描述：一级（本地）缓存配置，使用默认值
 */
public class FirstCacheSetting {
}
