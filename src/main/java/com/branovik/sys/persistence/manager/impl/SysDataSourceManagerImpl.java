/*
 * Looks up a data source by alias. getOne with false returns one of several matches instead of
 * failing, and null when none matches.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.SysDataSourceDao;
import com.branovik.sys.persistence.manager.SysDataSourceManager;
import com.branovik.sys.persistence.model.SysDataSource;

import org.springframework.stereotype.Service;

/**
 * 描述：数据源管理实现
 */
@Service
public class SysDataSourceManagerImpl extends BaseManagerImpl<SysDataSourceDao, SysDataSource> implements SysDataSourceManager {

	@Override
	public SysDataSource getByAlias(String alias) {
		return getOne(new QueryWrapper<SysDataSource>().eq("ALIAS_", alias), false);
	}
}
