/*
 * MyBatis data access for login log entries: the generic DAO plus a map-filtered list query and a
 * delete keyed by the account parameter.
 */
package com.branovik.portal.persistence.dao;

import com.branovik.base.dao.MyBatisDao;
import com.branovik.portal.model.LoginLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：LoginLogDao 数据访问接口
 */
public interface LoginLogDao extends MyBatisDao<String, LoginLog> {

	public List<LoginLog> getLoginList(Map<String, Object> map);

	void deleteLoginLog(@Param("account") String account);

}
