package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.branovik.portal.model.AppModel;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：应用
 *
 */
public interface AppModelDao extends BaseMapper<AppModel> {
    /**
     * 自定义查询
     *
     * @param page 分页参数
     * @param ew   查询条件
     * @return 分页对象
     */
    IPage<AppModel> customQuery(IPage<AppModel> page, @Param(Constants.WRAPPER) Wrapper<AppModel> ew);

    /**
     * 获取最近访问的应用
     *
     * @param page 分页参数
     * @param ew 查询条件
     * @return 分页对象
     */
    IPage<AppModel> getRecentlyApps(IPage<AppModel> page, @Param(Constants.WRAPPER) Wrapper<AppModel> ew);
}
