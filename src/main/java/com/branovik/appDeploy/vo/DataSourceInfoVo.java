/*
 * Mutable connection-settings bean, built either by binding through setters or directly with the
 * four-argument constructor.
 */
package com.branovik.appDeploy.vo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 描述：应用部署时传给容器的数据库连接信息
 */
@Getter
@Setter
@NoArgsConstructor
public class DataSourceInfoVo {
	private String username;
	private String password;
	private String driver;
	private String url;

	/**
	 * All four parameters are strings, so swapping their order still compiles.
	 */
	public DataSourceInfoVo(String username, String password, String driver, String url) {
		this.username = username;
		this.password = password;
		this.driver = driver;
		this.url = url;
	}
}
