/*
 * Persists notice receiver rows through the shared base manager; DgNoticeManagerImpl deletes and
 * batch-saves these rows whenever it applies a notice's visible range.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.DgNoticeReceiver;
import com.branovik.portal.persistence.dao.DgNoticeReceiverDao;
import com.branovik.portal.persistence.manager.DgNoticeReceiverManager;

import org.springframework.stereotype.Service;

@Service
public class DgNoticeReceiverManagerImpl extends BaseManagerImpl<DgNoticeReceiverDao, DgNoticeReceiver> implements DgNoticeReceiverManager {

    /**
     * Inserts or updates through the base saveOrUpdate, with no checks of its own.
     */
    @Override
    public void createOrUpdate(DgNoticeReceiver dgNoticeReceiver) {
        super.saveOrUpdate(dgNoticeReceiver);
    }
}
