package com.branovik.portal.persistence.manager.impl;

import com.branovik.portal.persistence.manager.SysLayoutToolsManager;

import org.springframework.stereotype.Service;

/**
 * 描述：布局工具管理实现
 */
@Service
public class SysLayoutToolsManagerImpl implements SysLayoutToolsManager {
}
