/*
 * Provides single-record access to app on-shelf log entries: getDetail loads an entry by id, and
 * createOrUpdate saves one through the base manager.
 */
package com.branovik.portal.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.dao.PortalAppOnshelfLogDao;
import com.branovik.portal.manager.PortalAppOnshelfLogManager;
import com.branovik.portal.model.PortalAppOnshelfLog;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：应用上架流转日志记录 业务实现类
 * </pre>
 */
@Service
public class PortalAppOnshelfLogManagerImpl  extends BaseManagerImpl<PortalAppOnshelfLogDao, PortalAppOnshelfLog> implements PortalAppOnshelfLogManager {


    @Override
    public PortalAppOnshelfLog getDetail(String id) {
        return get(id);
    }

    /**
     * Runs saveOrUpdate in a transaction, so the entry is either written or the write is rolled
     * back.
     */
    @Transactional
    @Override
    public void createOrUpdate(PortalAppOnshelfLog portalAppOnshelfLog) {
        saveOrUpdate(portalAppOnshelfLog);
    }

}
