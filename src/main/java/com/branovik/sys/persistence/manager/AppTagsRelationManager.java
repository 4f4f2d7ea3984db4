package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.AppTagsRelation;
import com.branovik.sys.persistence.model.SysTag;

import java.util.List;

/**
 * 描述：应用与标签关系管理接口
 */
public interface AppTagsRelationManager extends BaseManager<AppTagsRelation> {

	/**
	 * 以 tags 替换应用的标签
	 */
	void saveAppTagRelations(String appId, List<SysTag> tags);
}
