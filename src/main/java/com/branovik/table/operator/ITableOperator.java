package com.branovik.table.operator;

import java.sql.SQLException;

/**
 * 描述：表操作，作用于当前数据源（见 DatabaseContext）
 */
public interface ITableOperator {

	/**
	 * 删除表，表不存在时不做处理
	 */
	void dropTable(String tableName) throws SQLException;
}
