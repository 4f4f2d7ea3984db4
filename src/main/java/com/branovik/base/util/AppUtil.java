/*
 * Keeps the application context in a static field when Spring creates this bean, so code outside
 * beans can fetch beans by type.
 */
package com.branovik.base.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 描述：从 Spring 容器获取 Bean
 */
@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		// Throws NullPointerException if called before the context is set.
		return context.getBean(clazz);
	}
}
