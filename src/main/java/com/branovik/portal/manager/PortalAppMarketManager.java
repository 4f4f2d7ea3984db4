/*
 * Declares the app market service over PortalAppMarket: listing and tag queries, saving and
 * versioning market apps, putting them on and off the shelf, installing them into tenants, and
 * exporting or importing them as zip archives. It extends BaseManager for generic CRUD. Version
 * numbers are obtained through getMaxVersion and getMaxSubVersion, and most state-changing
 * operations report their outcome through a CommonResult instead of returning nothing.
 */
package com.branovik.portal.manager;

import com.alibaba.fastjson.JSONObject;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.params.InstallTenantParam;
import com.branovik.portal.params.InstallToTenantParam;
import com.branovik.sys.persistence.model.SysApp;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：应用市场 管理接口
 */
public interface PortalAppMarketManager extends BaseManager<PortalAppMarket> {

	PortalAppMarket getDetail(String id);

	/**
	 * 应用列表，带标签及是否有新版本；站点管理（params.isManage）的管理员看全部，其他用户只看可见范围内的应用
	 */
	PageList<PortalAppMarket> queryByFilter(QueryFilter<PortalAppMarket> queryFilter);

	/**
	 * 带有标签（tagIds，逗号分隔）的主版本应用，非管理员只含有权限的应用
	 */
	List<PortalAppMarket> queryByTagIds(Map<String, String> idsMap);

	void createOrUpdate(PortalAppMarket portalAppMarket);

	/**
	 * 平台应用发布到应用市场（草稿）
	 */
	void appPush(SysApp sysApp) throws Exception;

	/**
	 * Overload of the SysApp publish that takes an AppModel; both declare Exception, so callers
	 * must handle checked failures.
	 */
	void appPush(AppModel appModel) throws Exception;

	void updMainVersion(String entityId, boolean ifPresent);

	/**
	 * 别名的下一个版本号
	 */
	Integer getMaxVersion(String alias, String id);

	/**
	 * 别名某版本的下一个子版本号
	 */
	Integer getMaxSubVersion(String alias, int version);

	CommonResult<String> statusOn(PortalAppMarket portalAppMarket);

	CommonResult<String> statusOff(String ids);

	/**
	 * Installing and checking take the same InstallToTenantParam, so a check can be run on exactly
	 * the input a later install will use.
	 */
	CommonResult<String> installToTenant(InstallToTenantParam param);

	CommonResult<Boolean> checkInstallToTenant(InstallToTenantParam param);

	/**
	 * Reinstall is keyed by an install record id rather than by the app or tenant.
	 */
	CommonResult<String> reInstallToTenant(String installId);

	CommonResult<String> updateAppMarkeType(JSONObject jsonObject);

	CommonResult<String> updateAppMarkeTags(JSONObject jsonObject);

	/**
	 * 保存应用，已上架的应用在 newVersion 时保存为新版本（newId 时为新的记录）
	 */
	CommonResult<String> appSave(PortalAppMarket portalAppMarket, boolean newVersion, boolean newId);

	/**
	 * 保存、上架并安装到平台
	 */
	CommonResult<String> saveAndInstall(PortalAppMarket portalAppMarket) throws Exception;

	PortalAppMarket getDraftByAlias(String alias);

	/**
	 * 导出为 zip：appList.json 及每个低码应用的安装内容
	 */
	void exportApp(HttpServletResponse response, List<String> ids) throws Exception;

	/**
	 * 导入 exportApp 的 zip，应用保存为草稿
	 */
	CommonResult<String> importApp(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * 删除草稿或已下架的应用
	 */
	CommonResult<String> appRemove(String id);

	/**
	 * Same shape as PortalAppMarketDao.getNewVersions, whose rows carry an alias key.
	 */
	List<Map<String, String>> getNewVersions(List<String> aliasList);

	/**
	 * 已安装该应用的租户（tenantCodes 逗号分隔）
	 */
	List<InstallTenantParam> getAppInstallHistory(String alias, String tenantCodes);
}
