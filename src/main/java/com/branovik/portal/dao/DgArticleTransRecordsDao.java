package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgArticleTransRecords;

/**
 *
 * <p>
 *   流转经办记录表
 * </p>
 */
public interface DgArticleTransRecordsDao extends BaseMapper<DgArticleTransRecords> {

}
