/*
 * Routes every connection request to the pool that DataSourceUtil has registered under the current
 * thread's alias from DatabaseContext. It closes all registered pools when the bean is destroyed.
 * The nested configuration registers the platform pool as LOCAL before exposing this router as the
 * application DataSource.
 */
package com.branovik.table.datasource;

import com.alibaba.druid.pool.DruidDataSource;
import com.branovik.base.datasource.DatabaseContext;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.AbstractDataSource;

/**
 * 描述：动态数据源，连接取自当前线程切换到的别名（见 DatabaseContext），未切换时为平台数据源 LOCAL
 */
public class DynamicDataSource extends AbstractDataSource implements DisposableBean {

	@Override
	public Connection getConnection() throws SQLException {
		return current().getConnection();
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		return current().getConnection(username, password);
	}

	/**
	 * Looked up on every call, so switching the alias affects only connections obtained
	 * afterwards. An empty alias makes the lookup throw.
	 */
	private DataSource current() {
		return DataSourceUtil.getDataSourceByAlias(DatabaseContext.getCurrentAlias());
	}

	@Override
	public void destroy() {
		DataSourceUtil.closeAll();
	}

	/**
	 * 平台数据源（Druid，按 spring.datasource 配置）注册为 LOCAL，应用使用动态数据源
	 */
	@Configuration
	public static class DynamicDataSourceConfig {

		@Bean
		public DataSource dataSource(DataSourceProperties properties) {
			DruidDataSource local = new DruidDataSource();
			local.setUrl(properties.determineUrl());
			local.setDriverClassName(properties.determineDriverClassName());
			local.setUsername(properties.determineUsername());
			local.setPassword(properties.determinePassword());
			local.setTestWhileIdle(false);
			// Must happen before any connection is requested. Otherwise LOCAL, which is a valid
			// word alias, would be built as a new tenant H2 database.
			DataSourceUtil.addDataSource(DataSourceUtil.LOCAL, local);
			return new DynamicDataSource();
		}
	}
}
