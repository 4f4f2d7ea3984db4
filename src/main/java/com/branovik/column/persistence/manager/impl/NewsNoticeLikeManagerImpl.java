/*
 * Serves like records: a paged list of likes that defaults to newest first, and statistics from
 * the DAO's getStatistic query grouped by year-month, optionally limited to one month.
 */
package com.branovik.column.persistence.manager.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.column.model.NewsNoticeLike;
import com.branovik.column.persistence.dao.NewsNoticeLikeDao;
import com.branovik.column.persistence.manager.NewsNoticeLikeManager;
import com.branovik.column.vo.NoticeNewsStatisticVO;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class NewsNoticeLikeManagerImpl extends BaseManagerImpl<NewsNoticeLikeDao, NewsNoticeLike> implements NewsNoticeLikeManager {

	@Override
	public PageList<NewsNoticeLike> queryLikeDetail(QueryFilter<NewsNoticeLike> queryFilter) {
		// Only an empty sort list gets the default, and it is appended to the caller's own filter
		// object, so it stays on that filter after the call.
		if (queryFilter.getSorter().isEmpty()) {
			FieldSort sort = new FieldSort();
			sort.setProperty("likeTime");
			sort.setDirection("DESC");
			queryFilter.getSorter().add(sort);
		}
		return query(queryFilter);
	}

	@Override
	public Map<String, List<NoticeNewsStatisticVO>> getStatistic(String yearMonth) {
		LocalDateTime begin = null;
		LocalDateTime end = null;
		if (StringUtil.isNotEmpty(yearMonth)) {
			try {
				// "2021-07" gives begin 2021-07-01T00:00 and end 2021-08-01T00:00; an empty
				// yearMonth leaves both null and passes them to the DAO as is.
				begin = YearMonth.parse(yearMonth).atDay(1).atStartOfDay();
			} catch (DateTimeParseException e) {
				throw new BaseException("年月格式应为 yyyy-MM：" + yearMonth);
			}
			end = begin.plusMonths(1);
		}
		Map<String, List<NoticeNewsStatisticVO>> result = new LinkedHashMap<>();
		for (NoticeNewsStatisticVO vo : baseMapper.getStatistic(begin, end)) {
			// The LinkedHashMap keeps the order in which the DAO returns year-months, and each
			// month's list keeps the DAO's row order.
			result.computeIfAbsent(vo.getYearMonth(), k -> new ArrayList<>()).add(vo);
		}
		return result;
	}
}
