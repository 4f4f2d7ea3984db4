/*
 * Mapper for DgArticleReadRecords that adds one paged query driven by a caller-built wrapper.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.DgArticleReadRecords;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <p>
 *  阅读记录表
 * </p>
 */
public interface DgArticleReadRecordsDao extends BaseMapper<DgArticleReadRecords> {

    /**
     * The wrapper is bound as ew, the name MyBatis-Plus uses for its condition segment, and the
     * results come back as one page.
     */
    IPage<DgArticleReadRecords> getArticleReadCount(IPage<DgArticleReadRecords> objectPage, @Param("ew") Wrapper<DgArticleReadRecords> queryWrapper);
}
