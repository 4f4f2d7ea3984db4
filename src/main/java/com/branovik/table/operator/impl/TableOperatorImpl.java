/*
 * Drops a table by name through the JdbcTemplate bean after checking the name.
 */
package com.branovik.table.operator.impl;

import com.branovik.table.operator.ITableOperator;

import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 描述：表操作实现
 */
@Component
public class TableOperatorImpl implements ITableOperator {
	@Resource
	JdbcTemplate jdbcTemplate;

	@Override
	public void dropTable(String tableName) throws SQLException {
		// The name is concatenated into the SQL, because identifiers cannot be bound parameters,
		// so only word characters are accepted.
		if (tableName == null || !tableName.matches("\\w+")) {
			throw new SQLException("表名不合法：" + tableName);
		}
		// IF EXISTS turns a missing table into a no-op.
		jdbcTemplate.execute("DROP TABLE IF EXISTS " + tableName);
	}
}
