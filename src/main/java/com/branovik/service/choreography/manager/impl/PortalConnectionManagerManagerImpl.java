/*
 * Builds a Druid pool from a connection's URL, driver and credentials, and registers it with
 * DataSourceUtil under the alias only after one connection has opened from it; the CommonResult
 * message names the alias, plus the error text on failure.
 */
package com.branovik.service.choreography.manager.impl;

import com.alibaba.druid.pool.DruidDataSource;
import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.table.datasource.DataSourceUtil;

import java.sql.Connection;

import org.springframework.stereotype.Service;

/**
 * 描述：数据源连接缓存管理实现，数据源注册到 DataSourceUtil
 */
@Service
public class PortalConnectionManagerManagerImpl implements PortalConnectionManagerManager {

	@Override
	public CommonResult<String> createOrUpdateCache(PortalConnectionManager connection) {
		DruidDataSource dataSource = new DruidDataSource();
		dataSource.setUrl(connection.getUrl());
		dataSource.setDriverClassName(connection.getDriverClassName());
		dataSource.setUsername(connection.getUserName());
		dataSource.setPassword(connection.getPassword());
		dataSource.setTestWhileIdle(false);
		// failFast makes getConnection throw at once when no connection can be made, and
		// breakAfterAcquireFailure stops the pool retrying, so the probe below fails promptly.
		dataSource.setBreakAfterAcquireFailure(true);
		dataSource.setFailFast(true);
		try (Connection conn = dataSource.getConnection()) {
			DataSourceUtil.addDataSource(connection.getAlias(), dataSource);
			return new CommonResult<>(true, String.format("数据源【%s】连接成功", connection.getAlias()));
		} catch (Exception e) {
			// A failed pool is closed and never registered, leaving any pool already cached under
			// the alias untouched.
			dataSource.close();
			return new CommonResult<>(false, String.format("数据源【%s】连接失败：%s", connection.getAlias(), e.getMessage()));
		}
	}

	@Override
	public void removeConnectionCache(String alias) {
		DataSourceUtil.removeDataSource(alias);
	}
}
