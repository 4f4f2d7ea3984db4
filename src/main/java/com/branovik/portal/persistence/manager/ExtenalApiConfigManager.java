package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.ExternalApiConfig;

/**
 * 描述：外部接口配置 管理接口
 */
public interface ExtenalApiConfigManager extends BaseManager<ExternalApiConfig> {

	/**
	 * 根据id获取外部接口配置详情
	 * @param id 主键
	 * @return 外部接口配置
	 */
	ExternalApiConfig getDetail(String id);

	/**
	 * 新增或更新外部接口配置，接口编码必填且不能重复
	 * @param externalApiConfig 外部接口配置
	 */
	void createOrUpdate(ExternalApiConfig externalApiConfig);

	/**
	 * 根据接口编码获取外部接口配置
	 * @param apiCode 接口编码
	 * @return 外部接口配置，不存在时为 null
	 */
	ExternalApiConfig getByApiCode(String apiCode);
}
