package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalMeetingRoom;

/**
 * 描述：会议室 DAO
 */
public interface PortalMeetingRoomDao extends BaseMapper<PortalMeetingRoom> {

}
