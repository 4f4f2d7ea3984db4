/*
 * Declares export and import of applications together with their menu components, parameters, tags
 * and authorization, plus publishing to tenants. Export and import each come in two forms: one
 * works on the servlet request or response, and the other works on parsed data or returns a map.
 * importCheck and tenantPublishCheck return a CommonResult<String> rather than void.
 */
package com.branovik.portal.service.appio;

import com.branovik.base.model.CommonResult;
import com.branovik.sys.persistence.param.AppTenantPublishDTO;
import com.branovik.sys.persistence.param.SysAppExportList;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：应用（含菜单组件、参数、标签、授权）的导出导入
 */
public interface IAppIOService {

	/**
	 * This overload takes the servlet response, while the overload below returns its content as a
	 * map.
	 */
	void exportApp(HttpServletResponse response, List<String> ids, String status) throws Exception;

	/**
	 * 导出内容，sysApps.json 及菜单快照图片
	 * @param status check 时检查页面菜单的配置
	 */
	Map<String, Object> exportApp(List<String> ids, String status);

	CommonResult<String> importApp(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * 导入应用
	 * @param menu 所属菜单（menuId、menuAlias、menuName），可为空
	 * @param isCover 是否覆盖同别名的应用
	 * @param keepId 新建的应用是否使用导入内容中的应用ID
	 */
	void importApp(SysAppExportList sysAppExportList, JsonNode menu, boolean isCover, boolean keepId);

	CommonResult<String> importCheck(MultipartHttpServletRequest request) throws Exception;

	void tenantPublish(AppTenantPublishDTO appTenantPublish) throws Exception;

	CommonResult<String> tenantPublishCheck(AppTenantPublishDTO appTenantPublish) throws Exception;
}
