/*
 * Declares the MyBatis mapper for tenant app records, adding alias lookups and paged queries of
 * enabled apps by access range and for anonymous visitors to BaseMapper's CRUD.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.PortalAppMine;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：租户应用 数据访问接口
 */
public interface PortalAppMineDao extends BaseMapper<PortalAppMine> {

	/**
	 * Single-record return, so the SQL must yield at most one row per alias.
	 */
	PortalAppMine getByAlias(@Param("alias") String alias);

	PortalAppMine getByInfoAlias(@Param("alias") String alias);

	/**
	 * 启用的应用；map：appType，isAdmin 为 false 时只含 appEmpowerIds、appRangeIds（带引号、逗号分隔）中的应用
	 */
	IPage<PortalAppMine> queryByAppRange(IPage<PortalAppMine> page, @Param("map") Map<String, Object> map, @Param("orderField") String orderField);

	/**
	 * 允许匿名访问的启用应用
	 */
	IPage<PortalAppMine> queryByVisitor(IPage<PortalAppMine> page, @Param("map") Map<String, Object> map);
}
