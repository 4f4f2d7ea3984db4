/*
 * Declares the system deploy version service: removing versions with their issue records, issuing
 * a version's update SQL to tenant databases and reissuing from a record, reporting issue
 * progress, and reading or setting the main version.
 */
package com.branovik.portal.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalDeployVersion;

/**
 * 描述：系统发布版本 管理接口
 */
public interface PortalDeployVersionManager extends BaseManager<PortalDeployVersion> {

	PortalDeployVersion getDetail(String id);

	void createOrUpdate(PortalDeployVersion portalDeployVersion);

	/**
	 * 批量删除版本及其下发记录，主版本不可删除
	 */
	CommonResult<String> removes(String... ids);

	/**
	 * 将版本的更新sql下发到所有租户库执行，每个租户记一条下发记录
	 */
	CommonResult<String> issue(String id);

	/**
	 * 按下发记录重新下发
	 */
	CommonResult<String> reIssue(String issueId);

	/**
	 * 版本的下发进度（总数、成功数、失败数）和下发记录
	 */
	@SuppressWarnings("rawtypes")
	CommonResult getDeployLog(String versionId);

	CommonResult<PortalDeployVersion> getMainVersion();

	/**
	 * Takes a single version id and reports its outcome as a CommonResult.
	 */
	CommonResult<String> setMainVersion(String id);
}
