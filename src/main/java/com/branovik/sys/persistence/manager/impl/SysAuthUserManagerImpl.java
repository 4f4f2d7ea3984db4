package com.branovik.sys.persistence.manager.impl;

import com.branovik.sys.persistence.manager.SysAuthUserManager;

import org.springframework.stereotype.Service;

/**
 * 描述：授权用户管理实现
 */
@Service
public class SysAuthUserManagerImpl implements SysAuthUserManager {
}
