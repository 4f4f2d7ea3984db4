package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：方法结果放入缓存
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Cacheable {

	/**
	 * 缓存名称
	 */
	String[] value() default {};

	/**
	 * 缓存键（SpEL）
	 */
	String key() default "";

	/**
	 * 是否短时缓存
	 */
	boolean shortExpire() default false;

	/**
	 * 一级缓存配置
	 */
	FirstCache firstCache() default @FirstCache();

	/**
	 * 二级缓存配置
	 */
	SecondaryCache secondaryCache() default @SecondaryCache();
}
