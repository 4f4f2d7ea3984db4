package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgNoticeTemplate;

/**
 * 描述：公告模板 数据访问接口
 */
public interface DgNoticeTemplateDao extends BaseMapper<DgNoticeTemplate> {
}
