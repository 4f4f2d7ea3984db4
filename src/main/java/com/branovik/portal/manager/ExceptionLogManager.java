package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.ExceptionLog;

/**
 * 描述：异常日志 管理接口
 */
public interface ExceptionLogManager extends BaseManager<ExceptionLog> {
}
