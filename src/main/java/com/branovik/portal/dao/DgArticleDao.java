/*
 * Mapper for DgArticle with two paged queries, each taking a filter wrapper and a rightMap; the
 * manage variant also takes an explicit userId.
 */
package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.portal.model.DgArticle;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <p>
 *  我的加工信息记录表
 * </p>
 */
public interface DgArticleDao extends BaseMapper<DgArticle> {
    IPage<DgArticle> getCurUserArticles(IPage<DgArticle> objectPage, @Param("ew") Wrapper<DgArticle> queryWrapper
    , @Param("rightMap") Map<String, String> rightMap);


    /**
     * Same arguments as getCurUserArticles, plus userId bound under that name.
     */
    IPage<DgArticle> getCurUserManageArticles(IPage<DgArticle> objectPage, @Param("ew") Wrapper<DgArticle> queryWrapper
            , @Param("rightMap") Map<String, String> rightMap, @Param("userId") String userId);
}
