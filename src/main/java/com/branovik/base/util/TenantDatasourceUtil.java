/*
 * Maps a database type key (mysql, kingbasees, dm, h2) to its JDBC driver class, connection URL,
 * the database to connect to before creating a tenant database, and the create statement, then
 * bundles driver, URL and credentials into a connection JSON object. getDriverClassName throws for
 * an unknown type, while the URL and init-database lookups return an empty string and the create
 * statement falls back to CREATE SCHEMA IF NOT EXISTS.
 */
package com.branovik.base.util;

import com.branovik.base.exception.BaseException;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 描述：租户数据源工具类，按数据库类型（mysql、kingbasees、dm、h2）给出驱动、连接地址与建库语句
 */
public class TenantDatasourceUtil {

	public static String getDriverClassName(String dbType) {
		// String.valueOf turns a null type into the text "null", so the switch does not throw a
		// NullPointerException and null reaches default.
		switch (String.valueOf(dbType)) {
			case "mysql": return "com.mysql.cj.jdbc.Driver";
			case "kingbasees": return "com.kingbase8.Driver";
			case "dm": return "dm.jdbc.driver.DmDriver";
			case "h2": return "org.h2.Driver";
			default: throw new BaseException("不支持的数据库类型：" + dbType);
		}
	}

	public static String getJdbcUrl(String dbType, String host, String port, String dbName) {
		switch (String.valueOf(dbType)) {
			case "mysql": return String.format("jdbc:mysql://%s:%s/%s?useUnicode=true&characterEncoding=utf8", host, port, dbName);
			case "kingbasees": return String.format("jdbc:kingbase8://%s:%s/%s", host, port, dbName);
			case "dm": return String.format("jdbc:dm://%s:%s", host, port) + (StringUtil.isEmpty(dbName) ? "" : "?schema=" + dbName);
			// The h2 case ignores host and port and names an in-memory database; DB_CLOSE_DELAY=-1
			// keeps it alive after the last connection closes.
			case "h2": return String.format("jdbc:h2:mem:%s;MODE=MySQL;DB_CLOSE_DELAY=-1", dbName);
			default: return "";
		}
	}

	/**
	 * 建库时先连接的库名
	 */
	public static String getDataSourceInitTableName(String dbType) {
		switch (String.valueOf(dbType)) {
			case "mysql": return "mysql";
			case "kingbasees": return "kingbase";
			default: return "";
		}
	}

	/**
	 * 建库（dm、h2 为模式）语句
	 */
	public static String getCreateTableNameSql(String dbType, String dbName) {
		switch (String.valueOf(dbType)) {
			case "mysql": return String.format("CREATE DATABASE IF NOT EXISTS `%s` DEFAULT CHARACTER SET utf8mb4", dbName);
			case "kingbasees": return String.format("CREATE DATABASE %s", dbName);
			case "dm": return String.format("CREATE SCHEMA %s", dbName);
			// Every type other than mysql, kingbasees and dm, including h2 and unknown keys, gets
			// this statement.
			default: return String.format("CREATE SCHEMA IF NOT EXISTS %s", dbName);
		}
	}

	/**
	 * 数据源连接对象（见 PortalConnectionManager）
	 */
	public static ObjectNode getConnectObject(String alias, String dbName, String name, String connectId, String dbType, String userName, String password, String host, String port) {
		// driverClassName is set before url, so an unsupported dbType throws from
		// getDriverClassName and no object is returned.
		ObjectNode node = JsonUtil.createObjectNode();
		node.put("alias", alias);
		node.put("name", name);
		node.put("connectId", connectId);
		node.put("dbType", dbType);
		node.put("dbName", dbName);
		node.put("driverClassName", getDriverClassName(dbType));
		node.put("url", getJdbcUrl(dbType, host, port, dbName));
		node.put("userName", userName);
		node.put("password", password);
		return node;
	}
}
