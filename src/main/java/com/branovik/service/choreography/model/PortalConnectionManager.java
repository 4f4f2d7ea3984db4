/*
 * Carries one data source connection as plain fields: alias, name, database type and name, driver
 * class, URL and credentials. Every setter stores its argument unchanged and every getter returns
 * it, with no validation or defaults, so any field may be null.
 */
package com.branovik.service.choreography.model;

/**
 * 描述：数据源连接（别名、类型、地址、账号）
 */
public class PortalConnectionManager {
	private String id;
	private String alias;
	private String name;
	private String connectId;
	private String dbType;
	private String dbName;
	private String driverClassName;
	private String url;
	private String userName;
	/**
	 * The password is held and returned as the plain String it was given; nothing in this class
	 * masks or encodes it.
	 */
	private String password;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
