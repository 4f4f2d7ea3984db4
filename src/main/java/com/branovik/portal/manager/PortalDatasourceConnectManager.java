/*
 * Declares the data source connection service: details and saving, a connection test, export to
 * JSON and import from an unzipped directory or an uploaded request, and lookups by code or of all
 * enabled connections, optionally from a tenant's database.
 */
package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalDatasourceConnect;
import com.branovik.portal.params.DatasourceConnectVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：数据源连接 管理接口
 */
public interface PortalDatasourceConnectManager extends BaseManager<PortalDatasourceConnect> {

	PortalDatasourceConnect getDetail(String id);

	void createOrUpdate(PortalDatasourceConnect portalDatasourceConnect);

	/**
	 * 测试连接
	 */
	CommonResult<String> checkConnection(PortalDatasourceConnect datasourceConnect);

	/**
	 * 导出为 JSON
	 */
	String export(String[] idList) throws Exception;

	/**
	 * 导入解压目录中的 dataSourceConnect.json
	 */
	void importFile(String unZipFilePath) throws Exception;

	/**
	 * Takes the upload as a multipart request together with the response, whereas importFile reads
	 * from a directory that has already been unzipped.
	 */
	CommonResult<String> importIdentity(MultipartHttpServletRequest request, HttpServletResponse response);

	PortalDatasourceConnect getByCode(String code);

	/**
	 * 启用的数据源连接，tenantCode 不为空时取该租户库中的
	 */
	List<DatasourceConnectVo> getAllConnets(String tenantCode);
}
