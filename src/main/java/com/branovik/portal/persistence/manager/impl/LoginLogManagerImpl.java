/*
 * Spring service implementing LoginLogManager by passing each call straight to the injected
 * LoginLogDao, with no added logic.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.dao.MyBatisDao;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.LoginLog;
import com.branovik.portal.persistence.dao.LoginLogDao;
import com.branovik.portal.persistence.manager.LoginLogManager;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对象功能:LoginLog Manager业务类
 */
@Service
public class LoginLogManagerImpl extends BaseManagerImpl<LoginLogDao, LoginLog> implements LoginLogManager {

	@Autowired
	LoginLogDao loginLogDao;


	/**
	 * Returns the same injected DAO, typed as the generic MyBatisDao.
	 */
	protected MyBatisDao<String, LoginLog> getDao() {
		return loginLogDao;
	}

	@Override
	public List<LoginLog> getLoginList(Map<String, Object> map) {
		// The filter map goes to the DAO unchanged, so its keys must be those the mapper query
		// reads.
		return loginLogDao.getLoginList(map);
	}

	@Override
	public void deleteLoginLog(String account) {
		loginLogDao.deleteLoginLog(account);
	}

	
}
