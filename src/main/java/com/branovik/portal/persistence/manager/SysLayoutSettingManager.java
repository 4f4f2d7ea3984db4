package com.branovik.portal.persistence.manager;

/**
 * 描述：布局设置管理接口
 */
public interface SysLayoutSettingManager {
}
