/*
 * Declares the MyBatis mapper for app market records: BaseMapper supplies single-table CRUD, and
 * the declared methods map to custom SQL by the names given through @Param. Several queries, as
 * their comments state, also see rows marked deleted, so version numbering and restore can count
 * every version ever recorded under an alias.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.PortalAppMarket;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：应用市场 数据访问接口（自定义 SQL 含已删除的版本时另有说明）
 */
public interface PortalAppMarketDao extends BaseMapper<PortalAppMarket> {

	/**
	 * 主版本应用；map：typeId、tagIds、authIds（带引号、逗号分隔，authIds 为空字符串时没有应用）
	 */
	IPage<PortalAppMarket> queryByFilter(IPage<PortalAppMarket> page, @Param("map") Map<String, Object> map);

	/**
	 * Returns one record, so the mapper SQL must yield at most one row for the alias, or MyBatis
	 * raises TooManyResultsException.
	 */
	PortalAppMarket getMainByAlias(@Param("alias") String alias);

	/**
	 * 别名的最大版本号（含已删除的版本），id 不为空时不含该应用
	 */
	Integer getMaxVersion(@Param("alias") String alias, @Param("id") String id);

	/**
	 * 别名某版本的最大子版本号（含已删除的版本）
	 */
	Integer getMaxSubVersion(@Param("alias") String alias, @Param("version") int version);

	PortalAppMarket getDraftByAlias(@Param("alias") String alias);

	/**
	 * 别名的全部版本，含已删除的版本
	 */
	List<PortalAppMarket> getByAlias(@Param("alias") String alias);

	/**
	 * 别名的一个已删除版本的ID
	 */
	String getByIsDel(@Param("alias") String alias);

	/**
	 * 别名的已下架版本，含已删除的版本
	 */
	List<PortalAppMarket> getByStatusOff(@Param("alias") String alias);

	/**
	 * 恢复已删除的版本
	 */
	void updateIsDel(@Param("id") String id);

	/**
	 * 别名的全部版本设为非主版本
	 */
	void cleanMainVersion(@Param("alias") String alias);

	void updateToMainVersion(@Param("id") String id);

	/**
	 * 同别名的其他版本设为非主版本
	 */
	void updateNotMainVersion(@Param("id") String id);

	/**
	 * 删除别名的草稿版本
	 */
	void removeByAlias(@Param("alias") String alias);

	/**
	 * 有草稿（新版本）的别名，每项的 alias 为别名
	 */
	List<Map<String, String>> getNewVersions(@Param("aliasList") List<String> aliasList);
}
