package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.DgNotice;
import com.branovik.portal.model.dto.DgOrderDto;

import java.util.List;

/**
 * 描述：公告 管理接口
 */
public interface DgNoticeManager extends BaseManager<DgNotice> {

    /**
     * 新增或更新公告
     */
    void createOrUpdate(DgNotice dgNotice);

    /**
     * 当前用户可见的已发布公告
     */
    PageList<DgNotice> getCurUserNotices(QueryFilter<DgNotice> queryFilter);

    /**
     * 批量提交发布（发起流程）
     */
    void deploy(List<String> ids);

    /**
     * 保存并提交发布（发起流程）
     */
    void deploy(DgNotice notice) throws Exception;

    /**
     * 流程结束后完成发布
     */
    void finishDeploy(String id);

    /**
     * 修改显示顺序
     */
    CommonResult<String> updateShowSn(DgOrderDto dgOrderDto);
}
