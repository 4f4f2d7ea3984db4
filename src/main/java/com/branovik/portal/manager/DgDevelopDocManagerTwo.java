package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.DgDevelopDocTwo;

/**
 * 描述：开发文档管理 管理接口
 */
public interface DgDevelopDocManagerTwo extends BaseManager<DgDevelopDocTwo> {

	/**
	 * 根据id获取开发文档管理详情
	 * @param id 主键
	 * @return 开发文档管理
	 */
	DgDevelopDocTwo getDetail(String id);

	/**
	 * 新增或更新开发文档管理
	 * @param entity 开发文档管理
	 */
	void createOrUpdate(DgDevelopDocTwo entity);

	/**
	 * 分页查询开发文档
	 * @param queryFilter 查询对象
	 * @return 分页的开发文档
	 */
	PageList<DgDevelopDocTwo> queryPageList(QueryFilter<DgDevelopDocTwo> queryFilter);
}
