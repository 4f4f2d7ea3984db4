package com.branovik.column.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.column.model.NewsNoticeLike;
import com.branovik.column.vo.NoticeNewsStatisticVO;

import java.util.List;
import java.util.Map;

/**
 * 描述：新闻公告点赞 管理接口
 */
public interface NewsNoticeLikeManager extends BaseManager<NewsNoticeLike> {

	/**
	 * 分页查询点赞记录，默认按点赞时间倒序
	 */
	PageList<NewsNoticeLike> queryLikeDetail(QueryFilter<NewsNoticeLike> queryFilter);

	/**
	 * 点赞统计
	 * @param yearMonth 年月 yyyy-MM，为空时统计全部
	 * @return 年月 -> 当月各新闻公告的点赞数（多的在前）
	 */
	Map<String, List<NoticeNewsStatisticVO>> getStatistic(String yearMonth);
}
