/*
 * Service contract for login logs, adding a filtered list query and an account-keyed delete to the
 * base manager operations.
 */
package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.LoginLog;

import java.util.List;
import java.util.Map;

/**
 * 描述：LoginLog 管理接口
 */
public interface LoginLogManager extends BaseManager<LoginLog>  {

	/**
	 * 获取登录日志列表
	 * @param map
	 * @return
	 */
	public List<LoginLog> getLoginList(Map<String, Object> map);

	void deleteLoginLog(String account);


}
