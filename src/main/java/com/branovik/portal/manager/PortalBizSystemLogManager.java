package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.PortalBizSystemLog;

/**
 * 描述：外部系统管理对象操作日志 管理接口
 */
public interface PortalBizSystemLogManager extends BaseManager<PortalBizSystemLog> {

	/**
	 * 根据id获取外部系统管理对象操作日志详情
	 * @param id 主键
	 * @return 外部系统管理对象操作日志
	 */
	PortalBizSystemLog getDetail(String id);

	/**
	 * 新增或更新外部系统管理对象操作日志
	 * @param entity 外部系统管理对象操作日志
	 */
	void createOrUpdate(PortalBizSystemLog entity);
}
