package com.branovik.portal.service.impl;

import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.service.TenantService;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.stereotype.Service;

/**
 * 描述：租户数据初始化服务实现
 */
@Service
public class TenantServiceImpl implements TenantService {
	@Resource
	UCFeignService ucFeignService;
	@Resource
	DatabaseContext databaseContext;
	@Resource
	DataSource dataSource;

	/**
	 * 在租户的数据源写入门户的默认数据（data.sql）；已有的数据按主键跳过，重复初始化不会重复写入
	 */
	@Override
	public void initData(String tenantId) {
		JsonNode tenant = ucFeignService.getTenantById(tenantId);
		if (tenant == null) {
			throw new BaseException(String.format("租户【%s】不存在", tenantId));
		}
		// The tenant's data source is active only inside this callback, so the connection has to
		// be taken here and not before the switch.
		databaseContext.switchDS(JsonUtil.getString(tenant, "connectionAlias"), () -> {
			Connection conn = DataSourceUtils.getConnection(dataSource);
			try {
				// The first true lets the script go on after a failing statement, so rows already
				// present are skipped on a rerun. The false makes a failed DROP stop the script.
				ScriptUtils.executeSqlScript(conn, new EncodedResource(new ClassPathResource("data.sql"), StandardCharsets.UTF_8),
						true, false, ScriptUtils.DEFAULT_COMMENT_PREFIX, ScriptUtils.DEFAULT_STATEMENT_SEPARATOR,
						ScriptUtils.DEFAULT_BLOCK_COMMENT_START_DELIMITER, ScriptUtils.DEFAULT_BLOCK_COMMENT_END_DELIMITER);
			} finally {
				// This returns a connection that is bound to a transaction instead of closing it.
				DataSourceUtils.releaseConnection(conn, dataSource);
			}
			return null;
		}, e -> {
			throw new BaseException("初始化数据失败：" + e.getMessage(), e);
		});
	}
}
