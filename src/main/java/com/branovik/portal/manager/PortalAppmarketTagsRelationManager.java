/*
 * Manager for app-market tag relations, adding a single-relation lookup to the inherited base
 * operations.
 */
package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalAppmarketTagsRelation;

/**
 * 描述：应用市场标签关系 管理接口
 */
public interface PortalAppmarketTagsRelationManager extends BaseManager<PortalAppmarketTagsRelation> {

	/**
	 * Fetches one relation by its primary key.
	 */
	PortalAppmarketTagsRelation getDetail(String id);

	/**
	 * 以 tagId（多个用逗号分隔）替换应用的全部标签
	 */
	void createOrUpdate(PortalAppmarketTagsRelation portalAppmarketTagsRelation);
}
