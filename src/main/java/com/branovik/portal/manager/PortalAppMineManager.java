/*
 * Declares the tenant app service over PortalAppMine: details and saving, alias lookups, pushing
 * installed apps in from several sources, managing authorization and visibility settings, and
 * paged lists of the apps a user or an anonymous visitor may see. It extends BaseManager for
 * generic CRUD.
 */
package com.branovik.portal.manager;

import com.alibaba.fastjson.JSONObject;
import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.model.PortalAppMine;
import com.branovik.sys.persistence.model.SysApp;

/**
 * 描述：租户应用（我的应用） 管理接口
 */
public interface PortalAppMineManager extends BaseManager<PortalAppMine> {

	PortalAppMine getDetail(String id);

	void createOrUpdate(PortalAppMine portalAppMine);

	PortalAppMine getByAlias(String alias);

	PortalAppMine getByInfoAlias(String alias);

	/**
	 * 应用安装后推送到我的应用
	 */
	void appPush(SysApp sysApp);

	void appPush(AppModel appModel);

	void appPush(PortalAppMarket marketApp);

	/**
	 * The widest appPush overload, carrying the market app together with the data source, install
	 * type and connection details; the other overloads take the app alone from the platform, an
	 * app model or a market record.
	 */
	void appPush(PortalAppMarket marketApp, DataSourceInfoVo dataSourceInfo, String installType, String dsName, String connectAlias, String dbName, String dbType, String podName);

	/**
	 * 应用的授权（objType：管理员授权或可见范围）
	 */
	CommonResult getAppIdByAuto(String id, String objType);

	/**
	 * 保存应用的授权：appId（多个逗号分隔）、autoType（everyone、other、none）、autoList、anonymous
	 */
	CommonResult<String> appAutoSetUp(JSONObject jsonObject, String objType);

	/**
	 * 当前用户的应用：管理员为全部启用的应用，其他用户为被授权（manage 为 false 时含可见范围）的应用
	 */
	PageList<PortalAppMine> queryByAppRange(QueryFilter<PortalAppMine> queryFilter, boolean manage);

	PageList<PortalAppMine> queryVisitorApps(QueryFilter<PortalAppMine> queryFilter);

	void updSysAppMainVersion(String entityId, boolean ifPresent);
}
