package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysApp;

/**
 * 描述：应用管理接口
 */
public interface SysAppManager extends BaseManager<SysApp> {
}
