/*
 * Answers data dictionary queries in two ways: key lookups go to the injected system
 * DataDictManager, while type and parent queries build a QueryWrapper and run it through the
 * inherited list method on this class's own DataDictExt mapper.
 */
package com.branovik.portal.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.DataDictExt;
import com.branovik.portal.persistence.dao.DataDictDaoExt;
import com.branovik.portal.service.DataDictManagerExt;
import com.branovik.sys.persistence.manager.DataDictManager;
import com.branovik.sys.persistence.model.DataDict;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("dataDictManagerExt")
public class DataDictManagerExtImpl extends BaseManagerImpl<DataDictDaoExt, DataDictExt> implements DataDictManagerExt {
	
	@Resource
	DataDictManager dataDictManager;

	@Override
	public DataDict getByDictKey(String typeId, String key) {
		// Returns the system DataDict model, not DataDictExt, because the lookup is handled
		// entirely by the injected manager.
		return dataDictManager.getByDictKey(typeId, key);
	}
	
	/**
	 *得到该类型下的所有数据，按序号排序
	 */
	@Override
	public List<DataDictExt> getByTypeId(String typeId) {
		QueryWrapper<DataDictExt> qw=new QueryWrapper<DataDictExt>();
		qw.eq("TYPE_ID_", typeId);
		// Sorting ascending on sn_ returns the rows in their sequence-number order.
		qw.orderByAsc("sn_");
		return this.list(qw);
	}
	/**
	 * 取得第一级子列表
	 * 
	 */
	@Override
	public List<DataDictExt> getFirstChilsByParentId(String parentId) {
		QueryWrapper<DataDictExt> qw=new QueryWrapper<DataDictExt>();
		// Matches only rows whose parent_id_ equals parentId, so only direct children come back,
		// and no sort order is applied.
		qw.eq("parent_id_", parentId);
		return this.list(qw);
	}
	
	
}
