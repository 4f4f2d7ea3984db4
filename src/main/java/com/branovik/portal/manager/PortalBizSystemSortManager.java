package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalBizSystemSort;

import java.util.List;

/**
 * 描述：外部系统用户排序 管理接口
 */
public interface PortalBizSystemSortManager extends BaseManager<PortalBizSystemSort> {

	/**
	 * 保存当前用户的外部系统顺序，替换该用户原有的顺序
	 * @param portalBizSystemSortList 排好序的外部系统列表
	 */
	void sortByCurrentUser(List<PortalBizSystemSort> portalBizSystemSortList);
}
