package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.DgNotice;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：公告 数据访问接口
 */
public interface DgNoticeDao extends BaseMapper<DgNotice> {

    /**
     * 当前用户可见的公告（按接收人匹配）
     */
    IPage<DgNotice> getCurUserNotices(IPage<DgNotice> page, @Param("ew") Wrapper<DgNotice> queryWrapper
            , @Param("rightMap") Map<String, String> rightMap);

    /**
     * 当前用户可管理的公告（本人或本人所在组织创建）
     */
    IPage<DgNotice> getCurUserManageNotices(IPage<DgNotice> page, @Param("ew") Wrapper<DgNotice> queryWrapper
            , @Param("rightMap") Map<String, String> rightMap, @Param("userId") String userId);
}
