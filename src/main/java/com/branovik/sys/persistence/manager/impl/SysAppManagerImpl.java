/*
 * Saves and updates applications, first copying a distribute flag from the thread message
 * "APP_DISTRIBUTE" onto the entity when one is present.
 */
package com.branovik.sys.persistence.manager.impl;

import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.sys.persistence.dao.SysAppDao;
import com.branovik.sys.persistence.manager.SysAppManager;
import com.branovik.sys.persistence.model.SysApp;

import org.springframework.stereotype.Service;

/**
 * 描述：应用管理实现
 */
@Service
public class SysAppManagerImpl extends BaseManagerImpl<SysAppDao, SysApp> implements SysAppManager {

	/**
	 * 下发到租户时（线程消息 APP_DISTRIBUTE）标记为下发的应用
	 */
	@Override
	public boolean save(SysApp entity) {
		markDistribute(entity);
		return super.save(entity);
	}

	@Override
	public void update(SysApp entity) {
		markDistribute(entity);
		super.update(entity);
	}

	private void markDistribute(SysApp entity) {
		// Only the first message value is used, converted with Integer.valueOf. With no message,
		// the entity's distribute value is left as given.
		ThreadMsgUtil.getMapMsg2("APP_DISTRIBUTE", true).stream().findFirst().ifPresent(flag -> entity.setDistribute(Integer.valueOf(flag)));
	}
}
