package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.ExceptionLogDao;
import com.branovik.portal.manager.ExceptionLogManager;
import com.branovik.portal.model.ExceptionLog;

import org.springframework.stereotype.Service;

/**
 * 描述：异常日志 业务实现类
 */
@Service
public class ExceptionLogManagerImpl extends BaseManagerImpl<ExceptionLogDao, ExceptionLog> implements ExceptionLogManager {
}
