/*
 * Supplies the current database type, read once from the DataSource bean's JDBC URL and then kept
 * in a static field, and turns a query filter's sort list into an ORDER BY clause.
 */
package com.branovik.base.util;

import com.baomidou.mybatisplus.extension.toolkit.JdbcUtils;
import com.branovik.base.exception.BaseException;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.QueryFilter;

import java.sql.Connection;
import java.util.stream.Collectors;

import javax.sql.DataSource;

/**
 * 描述：SQL 工具类
 */
public class SQLUtil {
	private static String dbType;

	/**
	 * 当前数据源的数据库类型（小写，如 mysql、kingbasees、h2），取自 JDBC 连接地址
	 */
	public static String getDbType() {
		if (dbType == null) {
			// A connection is opened only to read its URL and is closed by try-with-resources; on
			// failure dbType stays null, so the next call tries again.
			try (Connection connection = AppUtil.getBean(DataSource.class).getConnection()) {
				dbType = JdbcUtils.getDbType(connection.getMetaData().getURL()).getDb();
			} catch (Exception e) {
				throw new BaseException("获取数据库类型失败：" + e.getMessage(), e);
			}
		}
		return dbType;
	}

	/**
	 * 查询对象的排序转为 ORDER BY 子句（排序字段为列名，可带表别名），没有排序时为空字符串
	 */
	public static String getQuerySortSql(QueryFilter<?> queryFilter) {
		if (queryFilter == null || BeanUtils.isEmpty(queryFilter.getSorter())) {
			return "";
		}
		return "ORDER BY " + queryFilter.getSorter().stream().map(SQLUtil::toOrder).collect(Collectors.joining(", "));
	}

	private static String toOrder(FieldSort sort) {
		// Only letters, digits, underscore and dot are accepted, so "t.NAME_" passes while "NAME_
		// desc" throws; any direction other than DESC, in any letter case, sorts ascending.
		if (sort.getProperty() == null || !sort.getProperty().matches("[\\w.]+")) {
			throw new BaseException("排序字段不合法：" + sort.getProperty());
		}
		return sort.getProperty() + ("DESC".equalsIgnoreCase(sort.getDirection()) ? " DESC" : " ASC");
	}
}
