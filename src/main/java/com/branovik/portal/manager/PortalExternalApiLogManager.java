package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalExternalApiLog;

/**
 * 描述：外部接口调用日志 管理接口
 */
public interface PortalExternalApiLogManager extends BaseManager<PortalExternalApiLog> {

	/**
	 * 根据id获取外部接口调用日志详情
	 * @param id 主键
	 * @return 外部接口调用日志
	 */
	PortalExternalApiLog getDetail(String id);

	/**
	 * 新增或更新外部接口调用日志
	 * @param entity 外部接口调用日志
	 */
	void createOrUpdate(PortalExternalApiLog entity);

	/**
	 * 日志表只保留3个月前至今的数据，3个月之前的数据转储到日志历史表
	 * @return 转储结果
	 */
	CommonResult<String> migratingData();

	/**
	 * 保存消息队列送来的日志
	 * @param source 日志对象JSON
	 */
	void addLog(String source);
}
