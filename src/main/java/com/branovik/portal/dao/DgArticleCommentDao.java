package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgArticleComment;

/**
 *
 * <p>
 *  加工需求评论表
 * </p>
 */
public interface DgArticleCommentDao extends BaseMapper<DgArticleComment> {

}
