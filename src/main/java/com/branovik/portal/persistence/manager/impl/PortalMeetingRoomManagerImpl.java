/*
 * Adds an alias lookup for meeting rooms to the generic base manager.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PortalMeetingRoom;
import com.branovik.portal.persistence.dao.PortalMeetingRoomDao;
import com.branovik.portal.persistence.manager.PortalMeetingRoomManager;

import org.springframework.stereotype.Service;

/**
 * 描述：会议室 管理实现
 */
@Service
public class PortalMeetingRoomManagerImpl extends BaseManagerImpl<PortalMeetingRoomDao, PortalMeetingRoom> implements PortalMeetingRoomManager {

	@Override
	public PortalMeetingRoom getByAlias(String alias) {
		// getOne with false returns the first match, or null, instead of throwing when several
		// rooms share the alias.
		return getOne(Wrappers.<PortalMeetingRoom>lambdaQuery().eq(PortalMeetingRoom::getAlias, alias), false);
	}
}
