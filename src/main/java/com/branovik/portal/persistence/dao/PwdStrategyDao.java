/*
 * MyBatis data access for password strategies, adding a lookup of one strategy by its enable
 * value.
 */
package com.branovik.portal.persistence.dao;

import com.branovik.base.dao.MyBatisDao;
import com.branovik.portal.model.PwdStrategy;

/**
 * 描述：PwdStrategyDao 数据访问接口
 */
public interface PwdStrategyDao extends MyBatisDao<String, PwdStrategy> {

	public PwdStrategy getByEnable(String enable);
}
