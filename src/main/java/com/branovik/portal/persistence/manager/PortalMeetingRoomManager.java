package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalMeetingRoom;

/**
 * 描述：会议室 管理接口
 */
public interface PortalMeetingRoomManager extends BaseManager<PortalMeetingRoom> {

	/**
	 * 按别名获取会议室
	 * @param alias 别名
	 * @return 会议室，不存在时为 null
	 */
	PortalMeetingRoom getByAlias(String alias);
}
