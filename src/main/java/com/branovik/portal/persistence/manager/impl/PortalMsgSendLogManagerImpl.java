package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PortalMsgSendLog;
import com.branovik.portal.persistence.dao.PortalMsgSendLogDao;
import com.branovik.portal.persistence.manager.PortalMsgSendLogManager;

import org.springframework.stereotype.Service;

/**
 * 描述：消息发送日志管理实现
 */
@Service
public class PortalMsgSendLogManagerImpl extends BaseManagerImpl<PortalMsgSendLogDao, PortalMsgSendLog> implements PortalMsgSendLogManager {
}
