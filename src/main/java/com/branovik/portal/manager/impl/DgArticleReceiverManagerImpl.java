/*
 * Service for article receivers that forwards detail lookup and save-or-update to the inherited
 * base manager; DgArticleTransRecordsManagerImpl uses it to count and add receivers when an
 * article is forwarded.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.DgArticleReceiverDao;
import com.branovik.portal.manager.DgArticleReceiverManager;
import com.branovik.portal.model.DgArticleReceiver;

import org.springframework.stereotype.Service;

/**
 * 描述：文章接收人 业务实现类
 */
@Service
public class DgArticleReceiverManagerImpl extends BaseManagerImpl<DgArticleReceiverDao, DgArticleReceiver> implements DgArticleReceiverManager {

	@Override
	public DgArticleReceiver getDetail(String id) {
		return super.get(id);
	}

	@Override
	public void createOrUpdate(DgArticleReceiver entity) {
		super.saveOrUpdate(entity);
	}
}
