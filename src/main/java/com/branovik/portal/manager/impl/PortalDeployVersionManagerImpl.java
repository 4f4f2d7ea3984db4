/*
 * Manages deploy versions and pushes their update SQL to every tenant database. issue loads a
 * version, fetches all tenants from UCFeignService, and runs the script for each through
 * issueToTenant and executeSql. It saves one issue record per tenant with its outcome, then marks
 * the version issued. reIssue repeats the run for a single record, and getDeployLog counts those
 * records. removes refuses to delete a main version, and setMainVersion clears the main flag on
 * other versions before setting it.
 */
package com.branovik.portal.manager.impl;

import com.alibaba.druid.pool.DruidDataSource;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.dao.PortalDeployVersionDao;
import com.branovik.portal.dao.PortalIssueRecordDao;
import com.branovik.portal.manager.PortalDeployVersionManager;
import com.branovik.portal.model.PortalDeployVersion;
import com.branovik.portal.model.PortalIssueRecord;
import com.branovik.table.datasource.DataSourceUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：系统发布版本 业务实现类
 * 版本的sql附件按租户库类型选取（dm、kingbasees 用各自的，其它用 mysql 的），在租户库中执行。
 * </pre>
 */
@Service
public class PortalDeployVersionManagerImpl extends BaseManagerImpl<PortalDeployVersionDao, PortalDeployVersion> implements PortalDeployVersionManager {
	@Resource
	UCFeignService ucFeignService;
	@Resource
	DatabaseContext databaseContext;
	@Resource
	FileManager fileManager;
	/**
	 * Source of the connection the update script runs on; executeSql asks for it only inside
	 * switchDS for the tenant alias.
	 */
	@Resource
	DataSource dataSource;
	/**
	 * Holds per-tenant issue records; removes deletes a version's records together with the
	 * version.
	 */
	@Resource
	PortalIssueRecordDao portalIssueRecordDao;

	@Override
	public PortalDeployVersion getDetail(String id) {
		return get(id);
	}

	@Transactional
	@Override
	public void createOrUpdate(PortalDeployVersion portalDeployVersion) {
		saveOrUpdate(portalDeployVersion);
	}

	@Transactional
	@Override
	public CommonResult<String> removes(String... ids) {
		// If any requested id is a main version, nothing is deleted and a failed result is
		// returned.
		List<PortalDeployVersion> versions = listByIds(Arrays.asList(ids));
		if (versions.stream().anyMatch(v -> PortalDeployVersion.IS_MAIN_Y.equals(v.getIsMain()))) {
			return new CommonResult<>(false, "主版本不可删除");
		}
		// Issue records are removed by VERSION_ID_ first, then the versions, inside the same
		// transaction.
		portalIssueRecordDao.delete(new QueryWrapper<PortalIssueRecord>().in("VERSION_ID_", Arrays.asList(ids)));
		removeByIds(ids);
		return new CommonResult<>(true, "删除版本成功");
	}

	@Transactional
	@Override
	public CommonResult<String> issue(String id) {
		PortalDeployVersion version = get(id);
		if (version == null) {
			return new CommonResult<>(false, String.format("版本【%s】不存在", id));
		}
		// A version is issued in bulk only once; failed tenants are retried one at a time through
		// reIssue.
		if (PortalDeployVersion.STATUS_ISSUED.equals(version.getStatus())) {
			return new CommonResult<>(false, String.format("版本【%s】已下发，失败的租户请重新下发", version.getVersion()));
		}
		// Each returned tenant is tried in turn, and its record is inserted whether the script
		// succeeded or not.
		List<ObjectNode> tenants = ucFeignService.getAllTenants().getValue();
		int fail = 0;
		for (ObjectNode tenant : tenants) {
			PortalIssueRecord record = new PortalIssueRecord();
			record.setVersionId(version.getId());
			record.setVersion(version.getVersion());
			record.setTenantCode(JsonUtil.getString(tenant, "code"));
			record.setTenantName(JsonUtil.getString(tenant, "name"));
			// issueToTenant catches script errors and writes status and message onto the record,
			// so one tenant's failure does not stop the loop.
			if (!issueToTenant(version, tenant, record)) {
				fail++;
			}
			portalIssueRecordDao.insert(record);
		}
		// Status becomes issued even when some tenants failed.
		version.setStatus(PortalDeployVersion.STATUS_ISSUED);
		version.setIssueTime(LocalDateTime.now());
		update(version);
		// Example: 10 tenants with 2 failures report 8 succeeded and 2 failed, and the result
		// state is false because fail is not zero.
		return new CommonResult<>(fail == 0, String.format("版本【%s】下发完成：成功%d个租户，失败%d个租户", version.getVersion(), tenants.size() - fail, fail));
	}

	@Transactional
	@Override
	public CommonResult<String> reIssue(String issueId) {
		PortalIssueRecord record = portalIssueRecordDao.selectById(issueId);
		if (record == null) {
			return new CommonResult<>(false, String.format("下发记录【%s】不存在", issueId));
		}
		PortalDeployVersion version = get(record.getVersionId());
		if (version == null) {
			return new CommonResult<>(false, String.format("版本【%s】不存在", record.getVersionId()));
		}
		// Tenant details are fetched fresh by the stored code; if that lookup fails, the record is
		// marked failed with the service's message and no script runs.
		CommonResult<ObjectNode> tenantResult = ucFeignService.getTenantByCode(record.getTenantCode());
		boolean success = false;
		if (tenantResult.getState()) {
			success = issueToTenant(version, tenantResult.getValue(), record);
		} else {
			record.setStatus(0);
			record.setException(tenantResult.getMessage());
		}
		// The existing record is updated in place, so reIssue adds no rows to the version's log.
		portalIssueRecordDao.updateById(record);
		return new CommonResult<>(success, success ? String.format("租户【%s】重新下发成功", record.getTenantName())
				: String.format("租户【%s】重新下发失败：%s", record.getTenantName(), record.getException()));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public CommonResult getDeployLog(String versionId) {
		List<PortalIssueRecord> records = portalIssueRecordDao.selectList(new QueryWrapper<PortalIssueRecord>().eq("VERSION_ID_", versionId).orderByAsc("CREATE_TIME_"));
		// Status 1 counts as success; anything else, null included, counts as failure.
		long success = records.stream().filter(r -> Integer.valueOf(1).equals(r.getStatus())).count();
		Map<String, Object> log = new LinkedHashMap<>();
		log.put("total", records.size());
		log.put("success", success);
		// Example: 5 records with 3 at status 1 give total 5, success 3, fail 2.
		log.put("fail", records.size() - success);
		log.put("records", records);
		return CommonResult.ok().value(log);
	}

	@Override
	public CommonResult<PortalDeployVersion> getMainVersion() {
		// Passing false makes getOne return a row rather than throw if several versions carry the
		// main flag.
		PortalDeployVersion main = getOne(new QueryWrapper<PortalDeployVersion>().eq("IS_MAIN_", PortalDeployVersion.IS_MAIN_Y), false);
		return main == null ? new CommonResult<>(false, "未设置主版本") : CommonResult.success(main);
	}

	@Transactional
	@Override
	public CommonResult<String> setMainVersion(String id) {
		PortalDeployVersion version = get(id);
		if (version == null) {
			return new CommonResult<>(false, String.format("版本【%s】不存在", id));
		}
		// Clears the flag on whichever version is main now before flagging this one, in one
		// transaction, so the old and new main are not left flagged together.
		update(new UpdateWrapper<PortalDeployVersion>().set("IS_MAIN_", PortalDeployVersion.IS_MAIN_N).eq("IS_MAIN_", PortalDeployVersion.IS_MAIN_Y));
		version.setIsMain(PortalDeployVersion.IS_MAIN_Y);
		update(version);
		return new CommonResult<>(true, String.format("版本【%s】已设置为主版本", version.getVersion()));
	}

	/**
	 * Fills the record's creator, file id, status and message from one run of executeSql. Status 1
	 * with an empty message marks success, and status 0 with the exception message marks failure.
	 * Returns which case happened.
	 */
	private boolean issueToTenant(PortalDeployVersion version, JsonNode tenant, PortalIssueRecord record) {
		record.setCreator(ContextUtil.getCurrentUser().getFullname());
		try {
			record.setFileId(executeSql(JsonUtil.getString(tenant, "connectionAlias"), version));
			record.setStatus(1);
			record.setException("");
			return true;
		} catch (Exception e) {
			record.setStatus(0);
			record.setException(e.getMessage());
			return false;
		}
	}

	/**
	 * 在租户库（切换到其数据源，独立事务）执行版本的更新sql，返回所执行的附件id
	 */
	private String executeSql(String alias, PortalDeployVersion version) {
		// The alias is resolved to a Druid pool so its reported db type can choose among the three
		// script attachments.
		String dbType = ((DruidDataSource) DataSourceUtil.getDataSourceByAlias(alias)).getDbType();
		String attachment = "dm".equals(dbType) ? version.getDmChangeSql() : "kingbasees".equals(dbType) ? version.getKingChangeSql() : version.getChangeSql();
		// A missing attachment fails just this tenant with a message naming the db type, e.g. a dm
		// tenant when the version has no dm script.
		if (StringUtil.isEmpty(attachment)) {
			throw new BaseException(String.format("版本【%s】没有%s数据库的更新脚本", version.getVersion(), dbType));
		}
		// The attachment is a JSON array; only the first element's id is used.
		String fileId = JsonUtil.getString(JsonUtil.toJsonNode(attachment).path(0), "id");
		byte[] bytes;
		try {
			bytes = fileManager.getFileBytesById(fileId);
		} catch (Exception e) {
			// Download errors are rewrapped so the issue record's message tells which step failed.
			throw new BaseException("更新脚本下载失败：" + e.getMessage(), e);
		}
		// The work runs under switchDS for the tenant alias; the second lambda receives any error
		// and rethrows it as a BaseException, which issueToTenant catches.
		databaseContext.switchDS(alias, () -> {
			// The downloaded bytes are decoded as UTF-8 and run statement by statement by Spring's
			// ScriptUtils, on a connection obtained through DataSourceUtils.
			ScriptUtils.executeSqlScript(DataSourceUtils.getConnection(dataSource), new EncodedResource(new ByteArrayResource(bytes), StandardCharsets.UTF_8));
			return null;
		}, e -> {
			throw new BaseException("更新脚本执行失败：" + e.getMessage(), e);
		});
		// The returned file id is stored on the issue record.
		return fileId;
	}
}
