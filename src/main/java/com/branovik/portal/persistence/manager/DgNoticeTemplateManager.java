package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.DgNoticeTemplate;

/**
 * 描述：公告模板 管理接口
 */
public interface DgNoticeTemplateManager extends BaseManager<DgNoticeTemplate> {

    /**
     * 新增或更新公告模板
     */
    void createOrUpdate(DgNoticeTemplate dgNoticeTemplate);

    /**
     * 当前用户所在单位可用的模板
     */
    PageList<DgNoticeTemplate> myList(QueryFilter<DgNoticeTemplate> queryFilter);
}
