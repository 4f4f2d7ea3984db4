package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.OnlineTotal;

/**
 * 描述：在线人数统计 管理接口
 */
public interface OnlineTotalManager extends BaseManager<OnlineTotal> {

	/**
	 * 根据id获取在线人数统计详情
	 * @param id 主键
	 * @return 在线人数统计
	 */
	OnlineTotal getDetail(String id);

	/**
	 * 新增或更新在线人数统计
	 * @param entity 在线人数统计
	 */
	void createOrUpdate(OnlineTotal entity);
}
