package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalMeetingApply;

/**
 * 描述：会议室申请 DAO
 */
public interface PortalMeetingApplyDao extends BaseMapper<PortalMeetingApply> {

}
