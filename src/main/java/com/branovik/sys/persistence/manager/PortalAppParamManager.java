package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.PortalAppParam;

import java.util.List;

/**
 * 描述：应用参数说明管理接口
 */
public interface PortalAppParamManager extends BaseManager<PortalAppParam> {

	/**
	 * 应用是否有参数说明
	 */
	boolean existsByAppId(String appId);

	/**
	 * 应用的参数说明
	 */
	List<PortalAppParam> getByAppId(String appId);

	/**
	 * 以 params 替换应用的参数说明
	 */
	void saveAppParams(String appId, List<PortalAppParam> params);
}
