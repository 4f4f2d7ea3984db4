package com.branovik.portal.persistence.manager;

/**
 * 描述：布局工具管理接口
 */
public interface SysLayoutToolsManager {
}
