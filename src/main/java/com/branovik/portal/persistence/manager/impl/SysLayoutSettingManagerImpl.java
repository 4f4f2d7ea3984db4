package com.branovik.portal.persistence.manager.impl;

import com.branovik.portal.persistence.manager.SysLayoutSettingManager;

import org.springframework.stereotype.Service;

/**
 * 描述：布局设置管理实现
 */
@Service
public class SysLayoutSettingManagerImpl implements SysLayoutSettingManager {
}
