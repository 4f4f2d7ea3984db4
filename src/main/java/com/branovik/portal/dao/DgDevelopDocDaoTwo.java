/*
 * Mapper for DgDevelopDocTwo with one extra paged query filtered by a caller-supplied wrapper.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.DgDevelopDocTwo;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <p>
 *  公共文档数据表
 * </p>
 */
public interface DgDevelopDocDaoTwo extends BaseMapper<DgDevelopDocTwo> {

    /**
     * Takes the same shape of arguments as DgDevelopDocDao.queryPageList, but typed to
     * DgDevelopDocTwo.
     */
    IPage<DgDevelopDocTwo> queryPageList(IPage<DgDevelopDocTwo> objectPage, @Param("ew") Wrapper<DgDevelopDocTwo> queryWrapper);
}
