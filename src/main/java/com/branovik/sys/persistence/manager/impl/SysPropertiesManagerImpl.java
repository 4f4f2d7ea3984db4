/*
 * Reads a system property value by alias with a parameterized JdbcTemplate query instead of the
 * base manager.
 */
package com.branovik.sys.persistence.manager.impl;

import com.branovik.sys.persistence.manager.SysPropertiesManager;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 描述：系统属性管理实现，读取 portal_sys_properties
 */
@Service
public class SysPropertiesManagerImpl implements SysPropertiesManager {
	private final JdbcTemplate jdbcTemplate;

	public SysPropertiesManagerImpl(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public String getByAlias(String alias) {
		List<String> values = jdbcTemplate.queryForList("SELECT VALUE_ FROM portal_sys_properties WHERE ALIAS_ = ?", String.class, alias);
		// No row gives null. With several rows the first is used, and no ORDER BY fixes which one
		// that is.
		return values.isEmpty() ? null : values.get(0);
	}
}
