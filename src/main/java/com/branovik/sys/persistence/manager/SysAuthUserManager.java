package com.branovik.sys.persistence.manager;

/**
 * 描述：授权用户管理接口
 */
public interface SysAuthUserManager {
}
