package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysApp;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：应用数据访问接口
 */
public interface SysAppDao extends BaseMapper<SysApp> {

	/**
	 * 别名的全部版本
	 */
	List<SysApp> getByAlias(@Param("alias") String alias);

	/**
	 * 设为主版本
	 */
	void updateToMainVersion(@Param("id") String id);

	/**
	 * 同别名的其他版本设为非主版本
	 */
	void updateNotMainVersion(@Param("id") String id);
}
