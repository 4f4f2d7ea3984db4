/*
 * Looks up system categories by type key, or by group and type key, and deletes them by ids.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.SysTypeDao;
import com.branovik.sys.persistence.manager.SysTypeManager;
import com.branovik.sys.persistence.model.SysType;

import org.springframework.stereotype.Service;

/**
 * 描述：系统分类管理实现
 */
@Service
public class SysTypeManagerImpl extends BaseManagerImpl<SysTypeDao, SysType> implements SysTypeManager {

	/**
	 * Matches TYPE_KEY_ across all groups; with false, duplicates return one row.
	 */
	@Override
	public SysType getByKey(String typeKey) {
		return getOne(new QueryWrapper<SysType>().eq("TYPE_KEY_", typeKey), false);
	}

	/**
	 * Arguments come group key first, then type key.
	 */
	@Override
	public SysType getByTypeKeyAndGroupKey(String groupKey, String typeKey) {
		return getOne(new QueryWrapper<SysType>().eq("GROUP_KEY_", groupKey).eq("TYPE_KEY_", typeKey), false);
	}

	@Override
	public void delByIds(String... ids) {
		removeByIds(ids);
	}
}
