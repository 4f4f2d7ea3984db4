package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalMsgSendLog;

/**
 * 描述：消息发送日志管理接口
 */
public interface PortalMsgSendLogManager extends BaseManager<PortalMsgSendLog> {
}
