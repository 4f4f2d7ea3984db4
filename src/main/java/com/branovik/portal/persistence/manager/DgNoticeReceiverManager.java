package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.DgNoticeReceiver;

/**
 * 描述：公告接收人 管理接口
 */
public interface DgNoticeReceiverManager extends BaseManager<DgNoticeReceiver> {

    /**
     * 新增或更新公告接收人
     */
    void createOrUpdate(DgNoticeReceiver dgNoticeReceiver);
}
