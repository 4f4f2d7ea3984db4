/*
 * Service for online-count records that forwards detail lookup and save-or-update directly to the
 * inherited base manager methods.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.OnlineTotalDao;
import com.branovik.portal.manager.OnlineTotalManager;
import com.branovik.portal.model.OnlineTotal;

import org.springframework.stereotype.Service;

/**
 * 描述：在线人数统计 业务实现类
 */
@Service
public class OnlineTotalManagerImpl extends BaseManagerImpl<OnlineTotalDao, OnlineTotal> implements OnlineTotalManager {

	@Override
	public OnlineTotal getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(OnlineTotal onlineTotal) {
		super.saveOrUpdate(onlineTotal);
	}
}
