package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysType;

/**
 * 描述：系统分类管理接口
 */
public interface SysTypeManager extends BaseManager<SysType> {

	/**
	 * 按分类key获取分类
	 */
	SysType getByKey(String typeKey);

	/**
	 * 按分类组key和分类key获取分类
	 */
	SysType getByTypeKeyAndGroupKey(String groupKey, String typeKey);

	/**
	 * 删除分类
	 */
	void delByIds(String... ids);
}
