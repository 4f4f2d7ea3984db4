/*
 * Spring service implementing PwdStrategyManager by delegating to the injected PwdStrategyDao
 * without added logic.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.dao.MyBatisDao;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.PwdStrategy;
import com.branovik.portal.persistence.dao.PwdStrategyDao;
import com.branovik.portal.persistence.manager.PwdStrategyManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对象功能:PwdStrategy Manager业务类
 */
@Service
public class PwdStrategyManagerImpl extends BaseManagerImpl<PwdStrategyDao, PwdStrategy> implements PwdStrategyManager {

	@Autowired
	PwdStrategyDao pwdStrategyDao;


	/**
	 * Returns the injected DAO, typed as its generic MyBatisDao.
	 */
	protected MyBatisDao<String, PwdStrategy> getDao() {
		return pwdStrategyDao;
	}

	@Override
	public PwdStrategy getByEnable(String enable) {
		// Passes the enable value through unchanged; the controllers above load strategies by id
		// instead.
		return pwdStrategyDao.getByEnable(enable);
	}

	
}
