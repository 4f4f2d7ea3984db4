/*
 * Passes a caller-built SQL string unchanged to the injected JdbcTemplate; no parameters are
 * bound, so any values must already be in the text.
 */
package com.branovik.base.dao;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 描述：在当前数据源（见 DatabaseContext）上执行 SQL 语句
 */
@Repository
public class CommonDao {

	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * 执行更新或 DDL 语句，返回影响的行数
	 */
	public int documentationUpdate(String sql) {
		return jdbcTemplate.update(sql);
	}
}
