package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalOpenApiLog;

/**
 * 描述：openApi接口调用日志 管理接口
 */
public interface PortalOpenApiLogManager extends BaseManager<PortalOpenApiLog> {

	/**
	 * 根据id获取openApi接口调用日志详情
	 * @param id 主键
	 * @return openApi接口调用日志
	 */
	PortalOpenApiLog getDetail(String id);

	/**
	 * 新增或更新openApi接口调用日志
	 * @param entity openApi接口调用日志
	 */
	void createOrUpdate(PortalOpenApiLog entity);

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

	/**
	 * 转储openApi和外部接口调用日志
	 * @return 转储结果
	 */
	CommonResult<String> dumpLogData();
}
