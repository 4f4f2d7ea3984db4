/*
 * Mapper for DgPageView whose two extra queries return SysMenu rows rather than DgPageView, each
 * bounded by a startTime and endTime window.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgPageView;
import com.branovik.sys.persistence.model.SysMenu;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户访问门户加工分社表 Mapper 接口
 * </p>
 */
public interface DgPageViewDao extends BaseMapper<DgPageView> {

    /**
     * 根据用户id查询在指定时间范围内的加工分社信息
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    List<SysMenu> selectByUserId(@Param("userId") String userId, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);


    List<SysMenu> selectByOrgId(@Param("orgId") String orgId, @Param("userId") String userId, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);
}
