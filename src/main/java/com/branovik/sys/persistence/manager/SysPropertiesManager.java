package com.branovik.sys.persistence.manager;

/**
 * 描述：系统属性管理接口
 */
public interface SysPropertiesManager {

	/**
	 * 按别名获取系统属性的值，没有时为 null
	 */
	String getByAlias(String alias);
}
