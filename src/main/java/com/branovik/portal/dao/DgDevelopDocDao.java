/*
 * Mapper for DgDevelopDoc with one extra paged query filtered by a caller-supplied wrapper.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.DgDevelopDoc;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <p>
 *  公共文档数据表
 * </p>
 */
public interface DgDevelopDocDao extends BaseMapper<DgDevelopDoc> {

    /**
     * The page argument chooses which slice is returned; the wrapper is bound as ew.
     */
    IPage<DgDevelopDoc> queryPageList(IPage<DgDevelopDoc> objectPage, @Param("ew") Wrapper<DgDevelopDoc> queryWrapper);
}
