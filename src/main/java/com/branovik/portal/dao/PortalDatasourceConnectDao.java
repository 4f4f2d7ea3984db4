package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalDatasourceConnect;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：数据源连接 数据访问接口
 */
public interface PortalDatasourceConnectDao extends BaseMapper<PortalDatasourceConnect> {

	/**
	 * 按编码获取数据源连接
	 */
	PortalDatasourceConnect getByCode(@Param("code") String code);
}
