package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalMsgSendLog;

/**
 * 描述：应用中心-消息记录 业务操作类
 *
 */
public interface PortalMsgSendLogDao extends BaseMapper<PortalMsgSendLog> {

}
