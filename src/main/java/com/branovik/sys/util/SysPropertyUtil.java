/*
 * Reads and writes single values in table sys_properties by alias, fetching the JdbcTemplate bean
 * on each call.
 */
package com.branovik.sys.util;

import com.branovik.base.util.AppUtil;
import com.branovik.base.util.StringUtil;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 描述：系统属性（表 sys_properties）
 */
public class SysPropertyUtil {

	/**
	 * 按别名取系统属性值，没有或为空时取默认值
	 */
	public static String getByAlias(String alias, String defaultValue) {
		// If several rows share the alias, the first row returned wins.
		List<String> values = AppUtil.getBean(JdbcTemplate.class).queryForList("SELECT VALUE_ FROM sys_properties WHERE ALIAS_ = ?", String.class, alias);
		// A missing row and an empty value both yield defaultValue.
		return values.isEmpty() || StringUtil.isEmpty(values.get(0)) ? defaultValue : values.get(0);
	}

	/**
	 * 按别名保存系统属性值，没有该属性时新增
	 */
	public static void setByAlias(String alias, String value) {
		JdbcTemplate jdbc = AppUtil.getBean(JdbcTemplate.class);
		// Tries an update first and inserts a new row only when no row matched, so an existing
		// alias keeps its ID_.
		if (jdbc.update("UPDATE sys_properties SET VALUE_ = ? WHERE ALIAS_ = ?", value, alias) == 0) {
			jdbc.update("INSERT INTO sys_properties (ID_, ALIAS_, VALUE_) VALUES (?, ?, ?)", com.branovik.base.util.UniqueIdUtil.getSuid(), alias, value);
		}
	}
}
