package com.branovik.column.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.column.model.PortalNewsNotice;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：新闻公告 DAO
 */
public interface PortalNewsNoticeDao extends BaseMapper<PortalNewsNotice> {

	/**
	 * 记录用户已读新闻公告，已读过或新闻不存在时不记录
	 */
	int addRead(@Param("newsId") String newsId, @Param("userId") String userId, @Param("readTime") LocalDateTime readTime);

	/**
	 * 这些新闻公告中用户已读的ID
	 */
	List<String> getReadNewsIds(@Param("userId") String userId, @Param("newsIds") Collection<String> newsIds);
}
