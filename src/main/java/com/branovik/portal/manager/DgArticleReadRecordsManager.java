package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.DgArticleReadRecords;

/**
 * 描述：文章的阅读记录 管理接口
 */
public interface DgArticleReadRecordsManager extends BaseManager<DgArticleReadRecords> {

	/**
	 * 根据id获取文章的阅读记录详情
	 * @param id 主键
	 * @return 文章的阅读记录
	 */
	DgArticleReadRecords getDetail(String id);

	/**
	 * 新增或更新文章的阅读记录
	 * @param entity 文章的阅读记录
	 */
	void createOrUpdate(DgArticleReadRecords entity);

	/**
	 * 按文章和组织统计阅读次数
	 * @param queryFilter 查询对象
	 * @return 每个文章、组织一行，readCount 为阅读次数
	 */
	PageList<DgArticleReadRecords> getArticleReadCount(QueryFilter<DgArticleReadRecords> queryFilter);
}
