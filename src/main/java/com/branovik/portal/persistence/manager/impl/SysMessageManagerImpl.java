package com.branovik.portal.persistence.manager.impl;

import com.branovik.portal.persistence.manager.SysMessageManager;

import org.springframework.stereotype.Service;

/**
 * 描述：系统消息管理实现
 */
@Service
public class SysMessageManagerImpl implements SysMessageManager {
}
