/*
 * Keeps one process-wide registry that maps aliases to DataSources. getDataSourceByAlias returns
 * the registered pool or builds one on first use. addDataSource and removeDataSource replace or
 * drop entries and close any Druid pool they displace. closeAll empties the registry at shutdown.
 */
package com.branovik.table.datasource;

import com.alibaba.druid.pool.DruidDataSource;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.TenantDatasourceUtil;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * 描述：按别名获取数据源
 * <p>LOCAL 为平台数据源；其它别名为已注册的连接，未注册的（租户）别名在首次使用时创建一个内存数据库（H2），结构同平台库。</p>
 */
public class DataSourceUtil {
	public static final String LOCAL = "LOCAL";

	private static final Map<String, DataSource> DATA_SOURCES = new ConcurrentHashMap<>();

	public static DataSource getDataSourceByAlias(String alias) {
		if (StringUtil.isEmpty(alias)) {
			throw new BaseException("数据源别名不能为空");
		}
		// computeIfAbsent builds each alias at most once, even under concurrent first use. If
		// creation throws, nothing is stored, and the next call tries again.
		return DATA_SOURCES.computeIfAbsent(alias, DataSourceUtil::createTenantDataSource);
	}

	/**
	 * 注册（或替换）别名的数据源
	 */
	public static void addDataSource(String alias, DataSource dataSource) {
		DataSource old = DATA_SOURCES.put(alias, dataSource);
		// Re-registering the same instance must not close it, hence the identity check.
		if (old != null && old != dataSource) {
			close(old);
		}
	}

	public static void removeDataSource(String alias) {
		// For an unknown alias, remove returns null, which close ignores because null is not a
		// DruidDataSource.
		close(DATA_SOURCES.remove(alias));
	}

	static void closeAll() {
		DATA_SOURCES.keySet().forEach(DataSourceUtil::removeDataSource);
	}

	private static void close(DataSource dataSource) {
		if (dataSource instanceof DruidDataSource) {
			((DruidDataSource) dataSource).close();
		}
	}

	private static DataSource createTenantDataSource(String alias) {
		// Only letters, digits and underscores pass, since the alias becomes part of the JDBC URL.
		if (!alias.matches("\\w+")) {
			throw new BaseException("数据源别名不合法：" + alias);
		}
		DruidDataSource dataSource = new DruidDataSource();
		dataSource.setUrl(TenantDatasourceUtil.getJdbcUrl("h2", null, null, alias));
		dataSource.setDriverClassName(TenantDatasourceUtil.getDriverClassName("h2"));
		dataSource.setUsername("sa");
		dataSource.setTestWhileIdle(false);
		try (Connection conn = dataSource.getConnection(); ResultSet tables = conn.getMetaData().getTables(null, "PUBLIC", "%", new String[] { "TABLE" })) {
			// The schema script runs only on a database with no tables in PUBLIC, so an existing
			// database keeps its tables and data.
			if (!tables.next()) {
				ScriptUtils.executeSqlScript(conn, new EncodedResource(new ClassPathResource("schema.sql"), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Closes the half-built pool before rethrowing, so a failed alias leaves no open pool
			// behind.
			dataSource.close();
			throw new BaseException(String.format("数据源【%s】创建失败：%s", alias, e.getMessage()), e);
		}
		return dataSource;
	}
}
