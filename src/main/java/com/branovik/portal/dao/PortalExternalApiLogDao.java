package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalExternalApiLog;

import java.time.LocalDateTime;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：外部接口调用日志 数据访问接口
 */
public interface PortalExternalApiLogDao extends BaseMapper<PortalExternalApiLog> {

	/**
	 * 开始时间早于指定时间的日志复制到日志历史表
	 * @param time 时间
	 * @return 复制的条数
	 */
	int insertHisData(@Param("time") LocalDateTime time);
}
