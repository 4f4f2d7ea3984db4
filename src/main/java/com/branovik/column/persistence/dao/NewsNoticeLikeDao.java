package com.branovik.column.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.column.model.NewsNoticeLike;
import com.branovik.column.vo.NoticeNewsStatisticVO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：新闻公告点赞 DAO
 */
public interface NewsNoticeLikeDao extends BaseMapper<NewsNoticeLike> {

	/**
	 * 按月、按新闻公告统计点赞数，时间为空时统计全部
	 */
	List<NoticeNewsStatisticVO> getStatistic(@Param("begin") LocalDateTime begin, @Param("end") LocalDateTime end);
}
