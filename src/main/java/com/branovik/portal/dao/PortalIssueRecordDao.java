package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalIssueRecord;

/**
 * 描述：版本下发记录 数据访问接口
 */
public interface PortalIssueRecordDao extends BaseMapper<PortalIssueRecord> {
}
