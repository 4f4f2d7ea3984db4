package com.branovik.base.util;

import com.baomidou.mybatisplus.extension.toolkit.JdbcUtils;
import com.branovik.base.exception.BaseException;

import java.sql.Connection;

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
			try (Connection connection = AppUtil.getBean(DataSource.class).getConnection()) {
				dbType = JdbcUtils.getDbType(connection.getMetaData().getURL()).getDb();
			} catch (Exception e) {
				throw new BaseException("获取数据库类型失败：" + e.getMessage(), e);
			}
		}
		return dbType;
	}
}
