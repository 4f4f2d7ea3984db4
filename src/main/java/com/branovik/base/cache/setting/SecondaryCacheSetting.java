package com.branovik.base.cache.setting;

/**
 * 描述：二级（Redis）缓存配置，使用默认值
 */
public class SecondaryCacheSetting {
}
