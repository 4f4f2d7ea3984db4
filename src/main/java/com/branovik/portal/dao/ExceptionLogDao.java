package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.ExceptionLog;

/**
 * 描述：异常日志 数据访问接口
 */
public interface ExceptionLogDao extends BaseMapper<ExceptionLog> {
}
