package com.branovik.portal.service;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DataDictExt;
import com.branovik.sys.persistence.model.DataDict;

import java.util.List;

/**
 * Dictionary service over DataDictExt rows. getByDictKey returns the sys-module DataDict type, not
 * DataDictExt, so callers receive a different model class.
 */
public interface DataDictManagerExt extends BaseManager<DataDictExt> {

	/**
	 * 根据typeid、key唯一确定一行数据字典数据
	 * @param typeId
	 * @param key
	 * @return DataDict
	 */
	DataDict getByDictKey(String typeId, String key);

	/**
	 * 得到该类型下的所有数据，按序号排序
	 * @param typeId
	 * @return List<DataDictExt>
	 */
	List<DataDictExt> getByTypeId(String typeId);

	/**
	 * 取得第一级子列表
	 * @param parentId
	 * @return List<DataDictExt>
	 */
	List<DataDictExt> getFirstChilsByParentId(String parentId);

}
