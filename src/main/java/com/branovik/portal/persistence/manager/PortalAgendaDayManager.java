package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalAgendaDay;

import java.util.List;

/**
 * 描述：日程 管理接口
 */
public interface PortalAgendaDayManager extends BaseManager<PortalAgendaDay> {

	/**
	 * 用户创建的所有日程，按开始时间排序
	 * @param userId 用户ID
	 * @return 日程列表
	 */
	List<PortalAgendaDay> getByUserId(String userId);
}
