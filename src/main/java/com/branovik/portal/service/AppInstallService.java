package com.branovik.portal.service;

import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.sys.persistence.param.SysAppExportList;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * 描述：应用市场应用的安装（平台或租户）
 */
public interface AppInstallService {

	/**
	 * 安装到租户（tenantNode：code、name、connectionAlias），configAppMap 缓存已解析的低码安装包
	 */
	void appToInstall(Map<String, Object> configAppMap, PortalAppMarket marketApp, String dsName, ObjectNode tenantNode, String dataSource, String dbName,
			Integer port, String selectDsName, String podName, String installType, boolean rollBack) throws Exception;

	/**
	 * 安装到平台
	 */
	void appToInstall(PortalAppMarket app) throws Exception;

	/**
	 * 移动端安装包中的应用
	 */
	AppModel getImportAppModel(PortalAppMarket marketApp) throws Exception;

	/**
	 * 移动端安装包中的 appModels.portal.xml
	 */
	String getImportAppModelStr(PortalAppMarket marketApp) throws Exception;

	/**
	 * PC 端安装包中的应用
	 */
	SysAppExportList resolvingSysAppExport(PortalAppMarket marketApp, String zipName) throws Exception;

	/**
	 * PC 端安装包中的 sysApps.json
	 */
	String resolvingSysAppExportStr(PortalAppMarket marketApp, String zipName) throws Exception;

	/**
	 * 执行混合应用的初始化（isUpdate 时为更新）脚本，返回应用的数据库连接信息
	 */
	DataSourceInfoVo getPlatformDataSourceInfoVo(PortalAppMarket marketApp, boolean isUpdate) throws Exception;

	/**
	 * 混合应用在租户（tenantCode）的部署名称
	 */
	String getMixtureAppDeploymentName(PortalAppMarket app, String tenantCode);
}
