package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalMeetingConfig;

/**
 * 描述：会议室基本信息设置 DAO
 */
public interface PortalMeetingConfigDao extends BaseMapper<PortalMeetingConfig> {

}
