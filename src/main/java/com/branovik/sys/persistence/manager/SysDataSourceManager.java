/*
 * Data source manager contract that adds a single lookup of a SysDataSource by its alias.
 */
package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysDataSource;

/**
 * 描述：数据源管理接口
 */
public interface SysDataSourceManager extends BaseManager<SysDataSource> {

	SysDataSource getByAlias(String alias);
}
