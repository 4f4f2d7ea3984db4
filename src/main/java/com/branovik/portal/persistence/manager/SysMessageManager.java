package com.branovik.portal.persistence.manager;

/**
 * 描述：系统消息管理接口
 */
public interface SysMessageManager {
}
