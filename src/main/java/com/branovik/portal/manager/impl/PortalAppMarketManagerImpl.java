/*
 * Keeps an application market in which rows sharing an alias form a version family, and provides
 * listing, draft pushing, version numbering, shelving, tenant installs and zip-based export and
 * import. Reads decorate each page with tags, tenant names or new-version flags. Writes keep
 * status, isMain, version and subVersion consistent across an alias through updVersion, appSave,
 * saveAndInstall and the mapper's main-version calls. Package ids are JSON arrays that describe an
 * uploaded zip, built by writing exported content to a temp folder, zipping it and uploading it
 * through fileManager. Tenant installs resolve the tenant through ucFeignService, hand the work to
 * appInstallService and write PortalAppInstallRecord rows. Most write paths read
 * ContextUtil.getCurrentUser, so they need a logged-in request context.
 */
package com.branovik.portal.manager.impl;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.services.kms.model.NotFoundException;
import com.aspose.cad.internal.Exceptions.SystemException;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.appDeploy.config.VirtualProperties;
import com.branovik.appDeploy.service.K8sApiService;
import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.dao.CommonDao;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.model.UploadResult;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.dao.PortalAppMarketDao;
import com.branovik.portal.manager.PortalAppInstallRecordManager;
import com.branovik.portal.manager.PortalAppMarketManager;
import com.branovik.portal.manager.PortalAppMineManager;
import com.branovik.portal.manager.PortalAppmarketTagsRelationManager;
import com.branovik.portal.manager.PortalDatasourceConnectManager;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.PortalAppInstallRecord;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.model.PortalAppMine;
import com.branovik.portal.model.PortalAppmarketTagsRelation;
import com.branovik.portal.params.InstallTenantParam;
import com.branovik.portal.params.InstallToTenantParam;
import com.branovik.portal.persistence.manager.AppModelManager;
import com.branovik.portal.service.AppInstallService;
import com.branovik.portal.service.appio.impl.AppIOService;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.sys.persistence.manager.SysAppManager;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.persistence.manager.SysDataSourceManager;
import com.branovik.sys.persistence.manager.SysTagManager;
import com.branovik.sys.persistence.model.SysApp;
import com.branovik.sys.persistence.model.SysAuthUser;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.table.operator.ITableOperator;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <pre>
 * 描述：应用市场服务实现类
 * </pre>
 */
@Service
public class PortalAppMarketManagerImpl extends BaseManagerImpl<PortalAppMarketDao, PortalAppMarket> implements PortalAppMarketManager {

	Logger logger = LoggerFactory.getLogger(PortalAppMarketManagerImpl.class);
	@Resource
	AppIOService appIOService;
	@Resource
	FileManager fileManager;
	@Resource
	UCFeignService ucFeignService;
	@Resource
	DatabaseContext databaseContext;
	@Resource
	ITableOperator tableOperator;
	@Resource
	PortalAppInstallRecordManager appInstallRecordManager;
	@Resource
	SysAuthUserManager sysAuthUserManager;
	@Resource
	PortalAppMineManager portalAppMineManager;
	@Resource
	PortalAppmarketTagsRelationManager portalAppmarketTagsRelationManager;
	@Resource
	SysTagManager sysTagManager;
	@Resource
	AppModelManager appModelManager;
	@Resource
	K8sApiService k8sApiService;
	@Resource
	CommonDao commonDao;
	@Resource
    PortalDatasourceConnectManager portalDatasourceConnectManager;
    @Resource
    PortalConnectionManagerManager portalConnectionManagerManager;
    @Resource
    SysDataSourceManager sysDataSourceManager;
	@Resource
	private VirtualProperties virtualProperties;

	@Resource
	SysAppManager sysAppManager;

	@Resource
	AppInstallService appInstallService;

	/**
	 * Delegates straight to the base get, so the returned row carries no tags, tenant names or
	 * new-version flag.
	 */
	@Override
	public PortalAppMarket getDetail(String id) {
		return get(id);
	}

	/**
	 * Unless the params map holds the exact string "Y" under selectAll, only main-version rows are
	 * paged and no tenant names are added. With selectAll=Y every version is returned and each row
	 * is given the tenants it was installed to.
	 */
	@Override
	public PageList<PortalAppMarket> query(QueryFilter<PortalAppMarket> queryFilter) {
		boolean selectAll = true;
		// Objects.equals against the literal "Y" means a Boolean true, "y" or "yes" does not count
		// as selectAll, and a null params map also falls back to main rows only.
		if (queryFilter.getParams()== null || !Objects.equals(queryFilter.getParams().get("selectAll"), "Y")) {
			queryFilter.addFilter("isMain", PortalAppMarket.IS_MAIN_YES, QueryOP.EQUAL);
			selectAll = false;
		}

		// The isMain filter is already in the filter before the base query runs, so the total and
		// the page size count only main rows.
		PageList<PortalAppMarket> query = super.query(queryFilter);
		if (BeanUtils.isNotEmpty(query.getRows()) && selectAll) {
			List<PortalAppMarket> rows = query.getRows();
			// One IN query covers the install records for the whole page, rather than one query
			// per row.
			List<String> appIds = rows.stream().map(PortalAppMarket::getId).collect(Collectors.toList());
			LambdaQueryWrapper<PortalAppInstallRecord> lambdaQueryWrapper = new LambdaQueryWrapper<>();
			lambdaQueryWrapper.in(PortalAppInstallRecord::getAppId, appIds);
			List<PortalAppInstallRecord> list = appInstallRecordManager.list(lambdaQueryWrapper);
			Map<String, List<PortalAppInstallRecord>> map =
					list.stream().collect(Collectors.groupingBy(PortalAppInstallRecord::getAppId));
			query.getRows().forEach(item -> {
				if (map.containsKey(item.getId()) && BeanUtils.isNotEmpty(map.get(item.getId()))) {
					// Tenant names are de-duplicated and joined with ", ", so records for tenants
					// A, B, A give "A, B". Rows with no record keep whatever tenantName they
					// already had.
					String tenantName = map.get(item.getId()).stream().map(PortalAppInstallRecord::getTenantName)
							.distinct().collect(Collectors.joining(", "));
					item.setTenantName(tenantName);
				}
			});
		}

		return query;
	}

	@Override
	public PageList<PortalAppMarket> queryByFilter(QueryFilter<PortalAppMarket> queryFilter) {
		// The params map must be non-null here, because getOrDefault is called on it directly. The
		// values are rewritten in place into quoted IN-list text that the mapper query consumes.
		Map<String, Object> params = queryFilter.getParams();
		//组装typeId为 in sql条件（转义引号和反斜杠，防止sql注入）
		Object typeIds = params.getOrDefault("typeId", null);
		if (BeanUtils.isNotEmpty(typeIds)) {
			// Backslashes are doubled before quotes are doubled, and each id is then wrapped in
			// single quotes. For example "a,b'c" becomes 'a','b''c'. Whitespace is not trimmed, so
			// "a, b" yields 'a',' b'.
			List<String> typeIdList = Arrays.stream(typeIds.toString().split(",")).map(tagId -> "'" + tagId.replace("\\", "\\\\").replace("'", "''") + "'").collect(Collectors.toList());
			queryFilter.addParams("typeId", String.join(",", typeIdList));
		}

		//组装tagIds为 in sql条件（转义引号和反斜杠，防止sql注入）
		Object tagIds = params.getOrDefault("tagIds", null);
		if (BeanUtils.isNotEmpty(tagIds)) {
			List<String> tagIdList = Arrays.stream(tagIds.toString().split(",")).map(tagId -> "'" + tagId.replace("\\", "\\\\").replace("'", "''") + "'").collect(Collectors.toList());
			queryFilter.addParams("tagIds", String.join(",", tagIdList));
		}

		//设置当前用户id
		IUser user = ContextUtil.getCurrentUser();
		// The user id is put into the same params map that the mapper query receives, so the query
		// can match rows against the caller.
		queryFilter.addParams("userId", user.getUserId());

		//站点管理
		if (queryFilter.getParams().containsKey("isManage") && user.isAdmin()) {
			return getTagsByPortalAppMarketPageList(queryFilter);
		}
		//组装authIds为 in sql条件
		List<String> authIds = sysAuthUserManager.getAuthorizeIdsByUserMap(SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_RANGE);
		// Each authorized id is wrapped in single quotes and the ids are joined with commas, so
		// [x, y] becomes 'x','y'. An empty list becomes an empty string.
		authIds = authIds.stream().map(authId -> "'" + authId + "'").collect(Collectors.toList());
		queryFilter.addParams("authIds", String.join(",", authIds));

		PageList<PortalAppMarket> pageList = getTagsByPortalAppMarketPageList(queryFilter);

		//查询新版本
		if (BeanUtils.isNotEmpty(pageList) && BeanUtils.isNotEmpty(pageList.getRows())) {
			// Drafts are left out of the alias lookup and the aliases are de-duplicated, so each
			// alias is asked about once per page.
			List<String> aliasList = pageList.getRows().stream().filter(app -> ! PortalAppMarket.STATUS_DRAFT.equals(app.getStatus())).map(PortalAppMarket::getAlias).distinct().collect(Collectors.toList());
			if (!aliasList.isEmpty()) {
				List<Map<String, String>> list = getNewVersions(aliasList);
				if (BeanUtils.isNotEmpty(list)) {
					Set<String> aliasSet = list.stream().map(m -> m.get("alias")).collect(Collectors.toSet());
					// Every row whose alias appears in the getNewVersions result is flagged. This
					// includes draft rows that share an alias with a flagged non-draft row.
					pageList.getRows().forEach(row -> {
						if (aliasSet.contains(row.getAlias())) {
							row.setHasNewVersion(true);
						}
					});
				}
			}
		}
		return pageList;
	}

	//查询结果中加上tag信息
	private PageList<PortalAppMarket> getTagsByPortalAppMarketPageList(QueryFilter<PortalAppMarket> queryFilter) {
		// The mapper's own queryByFilter receives only the page and the params map. Conditions
		// added with addFilter are not part of this call, so all filtering here comes from the
		// params.
		PageList<PortalAppMarket> portalAppMarketPageList = new PageList<PortalAppMarket>(baseMapper.queryByFilter(convert2IPage(queryFilter.getPageBean()), queryFilter.getParams()));
		List<PortalAppMarket> rows = portalAppMarketPageList.getRows();
		if (rows != null && !rows.isEmpty()) {
			//给每个app组装tag信息（sysTag）
			rows.forEach(item -> {
				//查询tag关联表中是否存在
				List<PortalAppmarketTagsRelation> list = portalAppmarketTagsRelationManager.list(Wrappers.<PortalAppmarketTagsRelation>lambdaQuery().eq(PortalAppmarketTagsRelation::getAppId, item.getId()));
				if (list != null && !list.isEmpty()) {
					List<String> tagIdList = list.stream().map(PortalAppmarketTagsRelation::getTagId).collect(Collectors.toList());
					List<SysTag> sysTags = sysTagManager.list(Wrappers.<SysTag>lambdaQuery().in(SysTag::getId, tagIdList));
					if (sysTags != null && !sysTags.isEmpty()) {
						item.setTags(sysTags);
					}
				}
			});
		}
		return portalAppMarketPageList;
	}

	@Override
	public List<PortalAppMarket> queryByTagIds(Map<String, String> idsMap) {
		String tagIds = idsMap.get("tagIds");
		if (StringUtil.isEmpty(tagIds)) {
			return new ArrayList<>();
		}
		LambdaQueryWrapper<PortalAppmarketTagsRelation> lambdaQueryWrapper = Wrappers.<PortalAppmarketTagsRelation>lambdaQuery()
				.in(PortalAppmarketTagsRelation::getTagId, tagIds.split(","));

		List<PortalAppmarketTagsRelation> list = portalAppmarketTagsRelationManager.list(lambdaQueryWrapper);

		if (list.isEmpty()) {
			return new ArrayList<>();
		}

		List<String> appIds = new ArrayList<>();
		// If an app carries several of the requested tags, its id repeats here. The IN condition
		// below still returns that app only once.
		list.forEach(item -> appIds.add(item.getAppId()));
		LambdaQueryWrapper<PortalAppMarket> queryWrapper = Wrappers.<PortalAppMarket>lambdaQuery().in(PortalAppMarket::getId, appIds);
		queryWrapper.eq(PortalAppMarket::getIsMain, PortalAppMarket.IS_MAIN_YES);
		List<PortalAppMarket> portalAppMarkets = list(queryWrapper);

		if (ContextUtil.getCurrentUser().isAdmin()) {
			return portalAppMarkets;
		}

		// Non-admins keep only the apps that hasRights accepts, which means one rights check per
		// returned app.
		return portalAppMarkets.stream().filter(app -> sysAuthUserManager.hasRights(app.getId())).collect(Collectors.toList());
	}

	@Override
	@Transactional
	public void createOrUpdate(PortalAppMarket portalAppMarket) {
		// The update time is stamped on every save. statusOn and appSave call this method from
		// inside this class, so it runs in their transaction rather than opening a new one.
		portalAppMarket.setUpdateTime(LocalDateTime.now());
		saveOrUpdate(portalAppMarket);
	}

	/**
	 * Assigns version numbers according to versionType. MAIN takes the next major number with
	 * subVersion 0. Any other non-empty type takes a minor number under a base row. An empty type
	 * changes the version only when the alias has no on-shelf row.
	 */
	private void updVersion(PortalAppMarket portalAppMarket){
		if (StringUtil.isNotEmpty(portalAppMarket.getVersionType())) {

			if (PortalAppMarket.VERSION_TYPE_MAIN.equals(portalAppMarket.getVersionType())) {
				// getMaxVersion already adds one, so if the mapper reports 3 the row becomes 4.0.
				// The row's own id is passed along with the alias.
				int version = getMaxVersion(portalAppMarket.getAlias(), portalAppMarket.getId());
				portalAppMarket.setVersion(version);
				portalAppMarket.setSubVersion(0);

			} else {
				PortalAppMarket mainAppMarket = null;
				// With hasNewVersion set, the base row is the highest-version non-draft row of the
				// alias. Otherwise the base row comes from getMainByAlias.
				if (portalAppMarket.isHasNewVersion()) {
					LambdaQueryWrapper<PortalAppMarket> queryWrapper = Wrappers.<PortalAppMarket>lambdaQuery()
							.eq(PortalAppMarket::getAlias, portalAppMarket.getAlias())
							.ne(PortalAppMarket::getStatus, PortalAppMarket.STATUS_DRAFT)
							.orderByDesc(PortalAppMarket::getVersion);
					List<PortalAppMarket> portalAppMarkets = baseMapper.selectList(queryWrapper);
					if (!portalAppMarkets.isEmpty()) {
						mainAppMarket = portalAppMarkets.get(0);
					}
				} else {
					mainAppMarket = baseMapper.getMainByAlias(portalAppMarket.getAlias());
				}
				// The row takes the base row's major number and the next free minor number. For
				// example, with base version 2 and minors up to 3, it becomes 2.4. If there is no
				// base row, or the base row is this same row, it becomes 0.1.
				if (BeanUtils.isNotEmpty(mainAppMarket) && ! mainAppMarket.getId().equals(portalAppMarket.getId())) {
					portalAppMarket.setVersion(mainAppMarket.getVersion());
					int subVersion = getMaxSubVersion(mainAppMarket.getAlias(), mainAppMarket.getVersion());
					portalAppMarket.setSubVersion(subVersion);
				} else {
					portalAppMarket.setVersion(0);
					portalAppMarket.setSubVersion(1);
				}
			}
		} else {
			String alias = portalAppMarket.getAlias();
			LambdaQueryWrapper<PortalAppMarket> lambdaQueryWrapper = new LambdaQueryWrapper<>();
			lambdaQueryWrapper.eq(PortalAppMarket::getAlias, alias);
			lambdaQueryWrapper.eq(PortalAppMarket::getStatus, PortalAppMarket.STATUS_ON);
			Integer onShelfCount = baseMapper.selectCount(lambdaQueryWrapper);
			//没有已上架的版本时，版本号取最大版本号加一
			if (onShelfCount == 0) {
				// This reads the mapper value directly and adds one, so a mapper maximum of 2
				// gives version 3. When an on-shelf row exists, the version stays as it is.
				Integer maxVersion = baseMapper.getMaxVersion(alias, null);
				portalAppMarket.setVersion(maxVersion + 1);
			}
		}
	}
	@Override
	public void appPush(SysApp sysApp) throws Exception {

		PortalAppMarket appMarket = copyToAppMarket(sysApp);
		// This value only decides main status. The row keeps the version it got in copyToAppMarket
		// or already had as an existing draft. A result of 1 means the mapper reported no earlier
		// version.
		int version = getMaxVersion(appMarket.getAlias(), null);
		appMarket.setStatus(PortalAppMarket.STATUS_DRAFT);
		appMarket.setClassify(PortalAppMarket.CLASSIFY_CONFIG);

		LambdaQueryWrapper<PortalAppMarket> queryWrapper = Wrappers.<PortalAppMarket>lambdaQuery()
				.eq(PortalAppMarket::getAlias, appMarket.getAlias())
				.eq(PortalAppMarket::getIsMain, PortalAppMarket.IS_MAIN_YES);
		// selectOne expects at most one main row per alias.
		PortalAppMarket portalAppMarket = baseMapper.selectOne(queryWrapper);

		if(portalAppMarket == null){
			// When the alias has no main row, setDelete picks one row of the alias and passes its
			// id to updateIsDel. This happens before isMain is decided.
			setDelete(appMarket);
		}

		if (version == 1) {
			appMarket.setIsMain(PortalAppMarket.IS_MAIN_YES);
		} else {
			// If the main row is this same draft, isMain is left as it was. A different main row
			// demotes the draft.
			if (portalAppMarket != null && ! Objects.equals(portalAppMarket.getId(), appMarket.getId())) {
				appMarket.setIsMain(PortalAppMarket.IS_MAIN_NO);
			}
		}

		String packageId = getConfigAppPackageId(sysApp);
		appMarket.setUpdateTime(LocalDateTime.now());
		appMarket.setPackageId(packageId);
		saveOrUpdate(appMarket);
	}

	/**
	 * Picks one id for updateIsDel. A non-empty getByIsDel result wins. Otherwise the first
	 * getByStatusOff row with isDelete "0" is used, falling back to the first row. For example,
	 * off rows [r1 with isDelete 1, r2 with isDelete 0] select r2. If nothing is found, no update
	 * runs.
	 */
	private void setDelete(PortalAppMarket appMarket) {
		String delId = baseMapper.getByIsDel(appMarket.getAlias());
		if (StringUtil.isEmpty(delId)) {
			List<PortalAppMarket> byStatusOff = baseMapper.getByStatusOff(appMarket.getAlias());
			if (!byStatusOff.isEmpty()) {
				if (byStatusOff.size() == 1) {
					delId = byStatusOff.get(0).getId();
				} else {
					Optional<PortalAppMarket> first = byStatusOff.stream().filter(t -> t.getIsDelete().equals("0"))
							.findFirst();
					if (first.isPresent()) {
						delId = first.get().getId();
					} else {
						delId = byStatusOff.get(0).getId();
					}
				}
			}
		}
		if (StringUtil.isNotEmpty(delId)) {
			baseMapper.updateIsDel(delId);
		}
	}

	@Override
	public void appPush(AppModel appModel) throws Exception {
		PortalAppMarket appMarket = copyToAppMarket(appModel);
		int version = getMaxVersion(appMarket.getAlias(), null);
		appMarket.setStatus(PortalAppMarket.STATUS_DRAFT);
		appMarket.setClassify(PortalAppMarket.CLASSIFY_CONFIG);


		LambdaQueryWrapper<PortalAppMarket> queryWrapper = Wrappers.<PortalAppMarket>lambdaQuery()
				.eq(PortalAppMarket::getAlias, appMarket.getAlias())
				.eq(PortalAppMarket::getIsMain, PortalAppMarket.IS_MAIN_YES);
		PortalAppMarket portalAppMarket = baseMapper.selectOne(queryWrapper);

		if (version == 1) {
			appMarket.setIsMain(PortalAppMarket.IS_MAIN_YES);
		} else {
			if (portalAppMarket != null && ! Objects.equals(portalAppMarket.getId(), appMarket.getId())) {
				appMarket.setIsMain(PortalAppMarket.IS_MAIN_NO);
			}
		}

		String packageId = getConfigMobileAppPackageId(appModel.getId());
		appMarket.setPackageId(packageId);
		appMarket.setUpdateTime(LocalDateTime.now());
		saveOrUpdate(appMarket);
	}

	/**
	 * Exports the system app in "check" mode and packs it into a zip. The zip is uploaded and a
	 * one-element JSON array describing the upload is returned. Only String and InputStream map
	 * values are written; any other value type is skipped.
	 */
	private String getConfigAppPackageId(SysApp sysApp) throws Exception{
		String appId = sysApp.getId();
		List<String> idList = new ArrayList<>();
		idList.add(appId);
		Map<String, Object> map = appIOService.exportApp(idList, "check");
		String zipName = appIOService.getFileName(idList);

		// Forward slashes are swapped for the platform separator. The zip path and the folder path
		// differ only by the trailing separator, and the zip itself is written next to the folder
		// as zipPath plus ".zip".
		String zipPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + zipName).replace("/", File.separator);
		String folderPath = (FileUtil.getIoTmpdir() + "/attachFiles/tempZip/" + zipName + "/").replace("/", File.separator);
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		for (Map.Entry<String, Object> ent : map.entrySet()) {
			String fileName = ent.getKey();
			String filePath = zipPath + File.separator + fileName;
			if (ent.getValue()  instanceof String) {
				String content = (String) ent.getValue();
				FileUtil.writeFile(filePath, content);
			}
			if ( ent.getValue() instanceof InputStream) {
				InputStream content =  (InputStream)ent.getValue();
				FileUtil.writeFile(filePath, content);
			}
		}
		ZipUtil.zip(zipPath, true);
		String fileName = zipPath + ".zip";

		List<MultipartFile> files = new ArrayList<>();
		File file = new File(fileName);
		MultipartFile firstFile = FileUtil.fileToMultipartFile(file);
		files.add(firstFile);
		IUser currentUser = ContextUtil.getCurrentUser();
		UploadResult result = fileManager.uploadFile(new DefaultFile(), files, "", currentUser, "");
		// An upload failure is raised as an exception carrying the upload message. The zip is
		// deleted only on the success path further down.
		if (!result.isSuccess()) {
			throw new SystemException(result.getMessage());
		}

		// The JSON array holds one object with id, name, size and status true. The same shape is
		// produced by the mobile and import package builders.
		ArrayNode fileArray = JsonUtil.getMapper().createArrayNode();
		ObjectNode fileJson = JsonUtil.getMapper().createObjectNode();
		fileJson.put("id", result.getFileId());
		fileJson.put("name", result.getFileName());
		fileJson.put("size", result.getSize());
		fileJson.put("status", true);
		fileArray.add(fileJson);
		FileUtil.deleteFile(fileName);
		return fileArray.toString();
	}

	/**
	 * Names the zip by a timestamp to the second, so two calls within the same second share a
	 * folder name.
	 */
	private String getConfigMobileAppPackageId(String appId) throws Exception{
		List<String> idList = new ArrayList<>();
		idList.add(appId);
		String zipName = "ht_appModel_"+ DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmmss");
		Map<String, String> map = appModelManager.exportData(idList);
		String zipPath = ( FileUtil.getIoTmpdir() +"/attachFiles/tempZip/"+zipName).replace("/", File.separator);
		String folderPath = ( FileUtil.getIoTmpdir() +"/attachFiles/tempZip/"+zipName+"/").replace("/", File.separator);
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		for (Map.Entry<String, String> ent : map.entrySet()) {
			String fileName = ent.getKey();
			String filePath = zipPath + File.separator + fileName;
			// The map is typed as String, so this check only filters out null values.
			if (ent.getValue()  instanceof String) {
				String content = ent.getValue();
				FileUtil.writeFile(filePath, content);
			}
		}
		ZipUtil.zip(zipPath, true);
		String fileName = zipPath + ".zip";

		List<MultipartFile> files = new ArrayList<>();
		File file = new File(fileName);
		MultipartFile firstFile = FileUtil.fileToMultipartFile(file);
		files.add(firstFile);
		IUser currentUser = ContextUtil.getCurrentUser();
		UploadResult result = fileManager.uploadFile(new DefaultFile(), files, "", currentUser, "");
		if (!result.isSuccess()) {
			throw new SystemException(result.getMessage());
		}

		ArrayNode fileArray = JsonUtil.getMapper().createArrayNode();
		ObjectNode fileJson = JsonUtil.getMapper().createObjectNode();
		fileJson.put("id", result.getFileId());
		fileJson.put("name", result.getFileName());
		fileJson.put("size", result.getSize());
		fileJson.put("status", true);
		fileArray.add(fileJson);
		FileUtil.deleteFile(fileName);
		return fileArray.toString();
	}

	private PortalAppMarket copyToAppMarket(SysApp sysApp) {
		// An existing draft for the alias is reused, so repeated pushes overwrite one draft
		// instead of adding rows. Only a brand-new row gets a fresh id, version 1.0 and the PC app
		// type.
		PortalAppMarket appMarket = baseMapper.getDraftByAlias(sysApp.getAlias());
		if (BeanUtils.isEmpty(appMarket)) {
			appMarket = new PortalAppMarket();
			appMarket.setId(UniqueIdUtil.getSuid());
			appMarket.setVersion(1);
			appMarket.setSubVersion(0);
			appMarket.setAppType(PortalAppMarket.APP_TYPE_PC);
		}
		// Display fields and the link back to the source app are copied on every push, including
		// onto a reused draft.
		appMarket.setName(sysApp.getName());
		appMarket.setAlias(sysApp.getAlias());
		appMarket.setRelAppId(sysApp.getId());
		appMarket.setRelAppName(sysApp.getName());
		appMarket.setIcon(sysApp.getIcon());
		appMarket.setIconColor(sysApp.getIconColor());
		appMarket.setDesc(sysApp.getDesc());
		return appMarket;
	}

	private PortalAppMarket copyToAppMarket(AppModel appModel) {
		// Same reuse rule as the SysApp variant, but a new row is typed as a mobile app.
		PortalAppMarket appMarket = baseMapper.getDraftByAlias(appModel.getAlias());
		if (BeanUtils.isEmpty(appMarket)) {
			appMarket = new PortalAppMarket();
			appMarket.setId(UniqueIdUtil.getSuid());
			appMarket.setVersion(1);
			appMarket.setSubVersion(0);
			appMarket.setAppType(PortalAppMarket.APP_TYPE_MOBILE);
		}
		appMarket.setName(appModel.getName());
		appMarket.setAlias(appModel.getAlias());
		appMarket.setRelAppId(appModel.getId());
		appMarket.setRelAppName(appModel.getName());
		appMarket.setIcon(appModel.getIcon());
		appMarket.setIconColor(appModel.getIconColor());
		appMarket.setDesc(appModel.getDesc());
		return appMarket;
	}

	@Override
	public void updMainVersion(String entityId, boolean ifPresent) {
		PortalAppMarket app = get(entityId);
		if (ifPresent) {
			List<PortalAppMarket> byAlias = baseMapper.getByAlias(app.getAlias());
			if (BeanUtils.isNotEmpty(byAlias) && byAlias.size() == 1) {
				baseMapper.updateToMainVersion(entityId);
			}
		} else {
			baseMapper.updateNotMainVersion(entityId);
			baseMapper.updateToMainVersion(entityId);
		}

	}

	@Override
	public Integer getMaxVersion(String alias, String id) {
		// An empty id is passed to the mapper as null rather than "".
		String idValue = StringUtil.isEmpty(id) ? null : id;
		Integer version = baseMapper.getMaxVersion(alias, idValue);
		if (version != null) {
			// Returns the next major number rather than the maximum. A mapper result of 3 gives 4,
			// and no rows gives 1.
			return version + 1;
		}
		return 1;
	}

	@Override
	public Integer getMaxSubVersion(String alias, int version) {
		// Returns the next minor number. For example, 2 gives 3, and null gives 1.
		Integer subVersion = baseMapper.getMaxSubVersion(alias, version);
		if (subVersion != null) {
			return subVersion + 1;
		}
		return 1;
	}

	@Override
	@Transactional
	public CommonResult<String> statusOn(PortalAppMarket portalAppMarket) {
		// The row is saved as on-shelf before any deployment is attempted. For mixture apps, a
		// deployment failure throws an unchecked exception, which rolls that save back.
		portalAppMarket.setStatus(PortalAppMarket.STATUS_ON);
		createOrUpdate(portalAppMarket);
		if (PortalAppMarket.CLASSIFY_MIXTURE.equals(portalAppMarket.getClassify())) {
			CommonResult<String> result = null;
			try{
				DataSourceInfoVo vo = null;
				// A tenant-side app record for the alias supplies the database credentials.
				// Without one, the platform datasource info is used instead.
				PortalAppMine appMine = portalAppMineManager.getByInfoAlias(portalAppMarket.getAlias());
				if(BeanUtils.isNotEmpty(appMine)){
					vo = new DataSourceInfoVo(appMine.getDbUsername(),appMine.getDbPassword(),appMine.getDbDriver(),appMine.getDbUrl());
				}else{
					vo = appInstallService.getPlatformDataSourceInfoVo(portalAppMarket,false);
				}
				String deploymentName = appInstallService.getMixtureAppDeploymentName(portalAppMarket, "platform");
				result = k8sApiService.applyDeployment(deploymentName,portalAppMarket.getImageAddress(),portalAppMarket.getPodPort(),portalAppMarket.getNodePort(),vo);
			}catch(Exception e){
				// Any exception during deployment is rethrown with the app name in the message, so
				// the caller sees one consistent failure text.
				throw new RuntimeException(String.format("应用【%s】上架失败：%s", portalAppMarket.getName(), e.getMessage()));
			}

			if(!result.getState()){
				throw new BaseException(String.format("应用【%s】上架失败：%s", portalAppMarket.getName(), result.getMessage()));
			}
		}
		return CommonResult.ok().message("应用上架成功");
	}

	@Override
	@Transactional
	public CommonResult<String> statusOff(String ids) {
		// Takes a comma-separated id list. An empty value returns a failure result without
		// touching anything.
		if (StringUtil.isEmpty(ids)) {
			return new CommonResult<>(false, "应用id必填。");
		}
		String[] idList = ids.split(",");
		List<PortalAppMarket> updList = new ArrayList<>();
		for (String id: idList) {
			PortalAppMarket app = get(id);
			if (BeanUtils.isEmpty(app)) {
				// A single unknown id aborts the whole batch by throwing, so no status in this
				// call is saved.
				throw new NotFoundException(String.format("应用下架失败，应用id【%s】不存在。", id));
			}
			app.setStatus(PortalAppMarket.STATUS_OFF);
			updList.add(app);

			if(PortalAppMarket.CLASSIFY_MIXTURE.equals(app.getClassify())){
				// Deployments are removed one id at a time, before the final batch update. A later
				// failure rolls back the status changes but not the removals that already ran.
				String deploymentName = appInstallService.getMixtureAppDeploymentName(app, "platform");
				CommonResult<String> result = k8sApiService.removeDeployment(app.getNamespace(), deploymentName);
				if(!result.getState()){
					throw new BaseException(String.format("应用【%s】下架失败：%s", app.getName(), result.getMessage()));
				}
			}

		}

		// All status changes are written in one batch, and only after every id has been handled.
		updateBatchById(updList);
		return CommonResult.ok().message("应用下架成功");
	}

	@Override
	@Transactional
	public CommonResult<String> installToTenant(InstallToTenantParam param) {
		// appIds is treated as a single id further down, where it is passed straight to get.
		if (StringUtil.isEmpty(param.getAppIds())) {
			return new CommonResult<String>(false, "下发应用必填。");
		}
		if (BeanUtils.isEmpty(param.getTenantList())) {
			return new CommonResult<String>(false, "下发租户必填。");
		}
		List<InstallTenantParam> tenantList = param.getTenantList();
		Map<String, InstallTenantParam> tenantParamMap = new HashMap<>();
		if (BeanUtils.isNotEmpty(tenantList)) {
			tenantList.forEach(item -> tenantParamMap.put(item.getTenantCode(), item));
		}
		// This map is shared by every tenant iteration and passed into each appToInstall call, so
		// values placed in it for one tenant are visible to the next.
		Map<String, Object> configAppMap = new HashMap<>();
		StringBuffer successMsg = new StringBuffer();
		StringBuffer errorMsg = new StringBuffer();
		PortalAppMarket marketApp = get(param.getAppIds());
		for (InstallTenantParam tenantParam : tenantList) {
			String tenantCode = tenantParam.getTenantCode();
			String podName = "";
			// For mixture apps the pod name comes from the lower-cased tenant code. The request's
			// installType is replaced with the app's own installType.
			if(PortalAppMarket.CLASSIFY_MIXTURE.equals(marketApp.getClassify())){
				podName = appInstallService.getMixtureAppDeploymentName(marketApp, tenantCode.toLowerCase());
				param.setInstallType(marketApp.getInstallType());
			}

			CommonResult<ObjectNode> tenantResult = ucFeignService.getTenantByCode(tenantCode);
			String appName = marketApp.getName();
			String appId = marketApp.getId();
			String dbType = marketApp.getDbType();
			// A failed tenant lookup is still recorded, with an empty tenant name. That tenant is
			// then skipped while the loop continues with the rest.
			if (!tenantResult.getState()) {
				addinstallRecord(marketApp, tenantCode, "",
						false, tenantParam.getDsName(), tenantResult.getMessage(),
						param.getInstallType(), param.getServer(), tenantParam.getDataSource(),
						tenantParam.getDbName(), tenantParam.getPort(), dbType, podName);
				String msg = String.format("租户【%s】安装应用【%s】失败：%s；",
						tenantCode, appName, tenantResult.getMessage());
				errorMsg.append(msg);
				continue;
			}
			ObjectNode tenantNode = tenantResult.getValue();
			String tenantName = JsonUtil.getString(tenantNode, "name");
			try{
				String dsName = JsonUtil.getString(tenantNode, "connectionAlias");
				// A tenant without a connection alias throws inside the try, so it ends up as a
				// failed record and an error message like any other install failure.
				if (StringUtil.isEmpty(dsName)) {
					throw new NotFoundException(String.format("应用下发失败，租户【%s】数据源不存在。", JsonUtil.getString(tenantResult.getValue(), "code")));
				}
				appInstallService.appToInstall(configAppMap, marketApp, dsName, tenantNode, tenantParam.getDataSource(),
						tenantParam.getDbName(), tenantParam.getPort(), tenantParam.getDsName(), podName, param.getInstallType(), param.isRollBack());
				addinstallRecord(marketApp, tenantCode, tenantName,
						true, tenantParam.getDsName(), "",
						param.getInstallType(), param.getServer(), tenantParam.getDataSource(),
						tenantParam.getDbName(), tenantParam.getPort(), dbType, podName);
				successMsg.append(String.format("租户【%s】安装应用【%s】成功；", tenantName, appName));
			}catch (Exception e){
				addinstallRecord(marketApp, tenantCode, tenantName,
						false, tenantParam.getDsName(), e.getMessage(),
						param.getInstallType(), param.getServer(), tenantParam.getDataSource(),
						tenantParam.getDbName(), tenantParam.getPort(), dbType, podName);

				// The message names the tenant and the app. It falls back to the tenant code and
				// the app id when the app has no name.
				String msg = StringUtil.isNotEmpty(appName) ?  String.format("租户【%s】安装应用【%s】失败：%s；", tenantName, appName, e.getMessage()) : String.format("租户【%s】安装应用【%s】失败：%s；",
						tenantCode, appId, e.getMessage());
				errorMsg.append(msg);
			}

		}
		// Each tenant adds to exactly one of the two buffers. Only errors gives a failure result,
		// a mix gives a success result listing both, and only successes gives a plain success.
		if (StringUtil.isEmpty(successMsg.toString()) && StringUtil.isNotEmpty(errorMsg.toString())) {
			return new CommonResult<String>(false, String.format("应用下发失败：%s", errorMsg.toString()));
		}
		if (StringUtil.isNotEmpty(successMsg.toString()) && StringUtil.isNotEmpty(errorMsg.toString())) {
			return new CommonResult<String>(true, String.format("部分应用下发失败：%s%s", successMsg.toString(), errorMsg.toString()));
		}
		if (StringUtil.isNotEmpty(successMsg.toString()) && StringUtil.isEmpty(errorMsg.toString())) {
			return new CommonResult<String>(true, String.format("应用下发成功：%s", successMsg.toString()));
		}
		return new CommonResult<String>(true, String.format("%s%s", successMsg.toString(), errorMsg.toString()));
	}

	@Override
	public CommonResult<String> reInstallToTenant(String installId) {
		PortalAppInstallRecord record = appInstallRecordManager.get(installId);
		if (BeanUtils.isEmpty(record)) {
			return new CommonResult<String>(false, String.format("应用重新下发失败：下发记录id【%s】不存在。", installId));
		}
		PortalAppMarket marketApp = get(record.getAppId());
		if (BeanUtils.isEmpty(marketApp)) {
			return new CommonResult<String>(false, String.format("应用重新下发失败：应用id【%s】不存在。", record.getAppId()));
		}
		CommonResult<ObjectNode> tenantResult = ucFeignService.getTenantByCode(record.getTenantCode());
		if (!tenantResult.getState()) {
			// The port is stored as text, so it is parsed back into an Integer here. An empty port
			// is passed as null.
			addinstallRecord(marketApp, record.getTenantCode(), "",
					false,"", tenantResult.getMessage(),
					record.getInstallType(), record.getServer(), record.getConnectAlias(),
					record.getDbName(), StringUtil.isNotEmpty(record.getPort()) ? Integer.valueOf(record.getPort()): null, "", "");
			String msg = String.format("租户【%s】安装应用【%s】失败：%s；",
					record.getTenantName(), record.getAppName(), tenantResult.getMessage());
			return new CommonResult<String>(false, msg);
		}
		ObjectNode tenantNode = tenantResult.getValue();
		String tenantName = JsonUtil.getString(tenantNode, "name");
		try {
			String dsName = JsonUtil.getString(tenantNode, "connectionAlias");
			if (StringUtil.isEmpty(dsName)) {
				throw new NotFoundException(String.format("应用下发失败，租户【%s】数据源不存在。", JsonUtil.getString(tenantResult.getValue(), "code")));
			}
			Map<String, Object> configAppMap = new HashMap<>();
			String podName = PortalAppMarket.CLASSIFY_MIXTURE.equals(marketApp.getClassify()) ? appInstallService.getMixtureAppDeploymentName(marketApp, record.getTenantCode().toLowerCase()) : "";
			// The rollBack argument is always true on a retry, and a fresh config map is used for
			// each retry.
			appInstallService.appToInstall(configAppMap, marketApp, dsName, tenantNode, record.getConnectAlias(),
					record.getDbName(), StringUtil.isNotEmpty(record.getPort()) ? Integer.valueOf(record.getPort()): null,
					record.getDsName(), podName , record.getInstallType(), true);
			// On success the status is set to "1", the old exception text is cleared and the pod
			// name is refreshed.
			record.setStatus("1");
			record.setException("");
			record.setPodName(podName);
			appInstallRecordManager.createOrUpdate(record);
			return new CommonResult<String>(true, String.format("租户【%s】安装应用【%s】成功；", tenantName, marketApp.getName()));
		} catch (Exception e) {
			String msg = String.format("租户【%s】安装应用【%s】失败：%s；", tenantName, marketApp.getName(), e.getMessage());
			// On failure only the exception text is replaced. The record's status stays at its
			// previous value.
			record.setException(msg);
			appInstallRecordManager.createOrUpdate(record);
			 return new CommonResult<String>(false, msg);
		}

	}

	private void addinstallRecord(PortalAppMarket marketApp, String tenantCode, String tenantName,
								  boolean status, String dsName, String exception,
								  String installType, String server, String connectAlias,
								  String dbName, Integer port, String dbType, String podName) {
		PortalAppInstallRecord installRecord = new PortalAppInstallRecord();
		installRecord.setAppId(marketApp.getId());
		installRecord.setAppAlias(marketApp.getAlias());
		installRecord.setAppName(marketApp.getName());
		// The version is stored as major.minor text, so version 2 and subVersion 3 give "2.3".
		installRecord.setAppVersion(String.format("%d.%d", marketApp.getVersion(), marketApp.getSubVersion()));
		installRecord.setTenantCode(tenantCode);
		installRecord.setTenantName(tenantName);
		installRecord.setStatus(status ? "1" : "0");
		installRecord.setDsName(dsName);
		installRecord.setInstallType(installType);
		installRecord.setServer(server);
		installRecord.setConnectAlias(connectAlias);
		installRecord.setDbName(dbName);
		installRecord.setDbType(dbType);
		installRecord.setPodName(podName);
		if (port != null) {
			installRecord.setPort(String.valueOf(port));
		}
		if (StringUtils.isNotEmpty(exception)) {
			// Exception text is capped at 3999 characters, so a 5000-character message keeps only
			// its first 3999. Null or empty text leaves the field unset.
			if (exception.length() > 3999) {
				installRecord.setException(exception.substring(0, 3999));
			} else {
				installRecord.setException(exception);
			}
		}

		installRecord.setCreator(ContextUtil.getCurrentUser().getFullname());
		appInstallRecordManager.create(installRecord);

	}

	@Override
	@Transactional
	public CommonResult<String> updateAppMarkeType(JSONObject jsonObject){
		// appIds, typeId and typeName are all required, and each one has its own failure message.
		String ids = jsonObject.getString("appIds");
		if(StringUtil.isEmpty(ids)){
			return new CommonResult<>(false, "app id 不能为空");
		}
		String typeId = jsonObject.getString("typeId");
		if(StringUtil.isEmpty(typeId)){
			return new CommonResult<>(false, "分类Id不能为空");
		}
		String typeName = jsonObject.getString("typeName");
		if(StringUtil.isEmpty(typeName)){
			return new CommonResult<>(false, "分类名称不能为空");
		}
		LambdaQueryWrapper<PortalAppMarket> lambdaQueryWrapper = Wrappers.<PortalAppMarket>lambdaQuery()
				.in(PortalAppMarket::getId, ids.split(","));
		List<PortalAppMarket> list = list(lambdaQueryWrapper);
		// Ids that match no row are ignored. The failure result appears only when none of the ids
		// match.
		if(list == null || list.isEmpty()){
			return new CommonResult<>(false, "需修改分类的应用数据不可为空");
		}else{
			list.forEach(item -> {
				item.setTypeId(typeId);
				item.setTypeName(typeName);
			});
			updateBatchById(list);
		}
		return CommonResult.ok();
	}

	@Override
	@Transactional
	public CommonResult<String> updateAppMarkeTags(JSONObject jsonObject){
		String ids = jsonObject.getString("appIds");
		if(StringUtil.isEmpty(ids)){
			return new CommonResult<>(false, "app id 不能为空");
		}
		String tagIds = jsonObject.getString("tagIds");
		if(StringUtil.isEmpty(tagIds)){
			return new CommonResult<>(false, "标签 id 不能为空");
		}
		List<String> idsList = Arrays.stream(ids.split(",")).collect(Collectors.toList());
		// 先删除关联关系表中本应用已经存在的标签
		portalAppmarketTagsRelationManager.remove(Wrappers.lambdaQuery(PortalAppmarketTagsRelation.class).in(PortalAppmarketTagsRelation::getAppId, idsList));
		List<String> tagIdList = Arrays.stream(tagIds.split(",")).collect(Collectors.toList());
		List<PortalAppmarketTagsRelation> list = new ArrayList<>();
		// Builds the cross product, so 2 apps and 3 tags give 6 relation rows. A repeated id in
		// the input produces repeated relations.
		for (String appId : idsList) {
			for (String tagId : tagIdList) {
				PortalAppmarketTagsRelation p = new PortalAppmarketTagsRelation();
				p.setAppId(appId);
				p.setTagId(tagId);
				list.add(p);
			}
		}
		if(!list.isEmpty()){
			portalAppmarketTagsRelationManager.saveOrUpdateBatch(list);
		}
		return CommonResult.ok();
	}

	/**
	 * Turns each JSON entry into an authorization row for the given app and object type, with
	 * owner id and name. The right type is set only for user, role, org, pos and flowRole; any
	 * other type leaves it unset. A null or empty array gives an empty list.
	 */
	private List<SysAuthUser> autoListJsonArrToSysAuthUserList(JSONArray jsonArray, String type, String appId, String objType) {
		List<SysAuthUser> list = new ArrayList<>();
		if (jsonArray == null || jsonArray.size() == 0) {
			return list;
		}
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			SysAuthUser sysAuthUser = new SysAuthUser();
			sysAuthUser.setAuthorizeId(appId);
			sysAuthUser.setObjType(objType);
			sysAuthUser.setOwnerId(jsonObject.getString("ownerId"));
			sysAuthUser.setOwnerName(jsonObject.getString("ownerName"));
			if ("user".equals(type)) {
				sysAuthUser.setRightType("user");
			} else if ("role".equals(type)) {
				sysAuthUser.setRightType("role");
			} else if ("org".equals(type)) {
				sysAuthUser.setRightType("org");
			} else if ("pos".equals(type)) {
				sysAuthUser.setRightType("pos");
			} else if ("flowRole".equals(type)) {
				sysAuthUser.setRightType("flowRole");
			}
			list.add(sysAuthUser);
		}
		return list;
	}

	@Override
	@Transactional
    public CommonResult<String> appSave(PortalAppMarket portalAppMarket, boolean newVersion, boolean newId) {
		String msg = "添加应用市场成功";
		//已发布的应用需要生成新版本值
		if (StringUtil.isNotEmpty(portalAppMarket.getId()) && newVersion && PortalAppMarket.STATUS_ON.equals(portalAppMarket.getStatus())) {
			if (newId) {
				portalAppMarket.setId(UniqueIdUtil.getSuid());
				portalAppMarket.setUpdateTime(LocalDateTime.now());
			}
			portalAppMarket.setIsMain(PortalAppMarket.IS_MAIN_YES);
			updVersion(portalAppMarket);
			// The alias-wide clean runs before this row is written, so the row's own main flag is
			// saved afterwards.
			baseMapper.cleanMainVersion(portalAppMarket.getAlias());
			msg = "更新应用市场成功";
		} else {
			// A row with an existing id that misses the versioning condition is saved as given,
			// with no alias checks.
			if (StringUtil.isEmpty(portalAppMarket.getId())) {
				List<PortalAppMarket> list = baseMapper.getByAlias(portalAppMarket.getAlias());
				if (BeanUtils.isNotEmpty(list)) {
					return new CommonResult<>(false, String.format("应用更新失败，应用别名：%s已存在。", portalAppMarket.getAlias()));
				}
				// A new PC alias must not already exist as a system app, and a new mobile alias
				// must not already exist as an app model. Other app types skip this check.
				if (Objects.equals(portalAppMarket.getAppType(), PortalAppMarket.APP_TYPE_PC)) {
					SysAppManager sysAppManager = AppUtil.getBean(SysAppManager.class);
					LambdaQueryWrapper<SysApp> lambdaQueryWrapper = new LambdaQueryWrapper<>();
					lambdaQueryWrapper.eq(SysApp::getAlias, portalAppMarket.getAlias());
					List<SysApp> listSysApp = sysAppManager.list(lambdaQueryWrapper);
					if (BeanUtils.isNotEmpty(listSysApp)) {
						return new CommonResult<>(false, String.format("上架[%s]失败，系统已存在该应用，无需重复上架安装", portalAppMarket.getAlias()));
					}
				}  else if (Objects.equals(portalAppMarket.getAppType(), PortalAppMarket.APP_TYPE_MOBILE)) {
					AppModelManager appModelManager = AppUtil.getBean(AppModelManager.class);
					LambdaQueryWrapper<AppModel> lambdaQueryWrapper = new LambdaQueryWrapper<>();
					lambdaQueryWrapper.eq(AppModel::getAlias, portalAppMarket.getAlias());
					List<AppModel> listAppModel = appModelManager.list(lambdaQueryWrapper);
					if (BeanUtils.isNotEmpty(listAppModel)) {
						return new CommonResult<>(false, String.format("上架[%s]失败，系统已存在该应用，无需重复上架安装", portalAppMarket.getAlias()));
					}
				}
				// A brand-new alias always starts at 1.0 as the main row. A blank status defaults
				// to draft.
				portalAppMarket.setVersion(1);
				portalAppMarket.setSubVersion(0);
				portalAppMarket.setIsMain(PortalAppMarket.IS_MAIN_YES);
				if (StringUtils.isEmpty(portalAppMarket.getStatus())) {
					portalAppMarket.setStatus(PortalAppMarket.STATUS_DRAFT);
				}

			}
		}


		// Every path that gets this far stamps the publisher and publish time from the current
		// user.
		IUser currentUser = ContextUtil.getCurrentUser();
		portalAppMarket.setPublisher(currentUser.getFullname());
		portalAppMarket.setPublisherId(currentUser.getUserId());
		portalAppMarket.setPublishTime(LocalDateTime.now());
		createOrUpdate(portalAppMarket);
		return CommonResult.ok().message(msg);
	}

	@Override
	@Transactional
    public CommonResult<String> saveAndInstall(PortalAppMarket portalAppMarket) throws Exception {
		// Saves the row as on-shelf, installs it and then takes every other non-draft version of
		// its alias off the shelf. For example, if v1 is on-shelf and main, saving it again
		// creates a new row, and v1 becomes off and not main.
		String id = portalAppMarket.getId();
		if (StringUtil.isEmpty(id)) {
			List<PortalAppMarket> list = baseMapper.getByAlias(portalAppMarket.getAlias());
			if (BeanUtils.isNotEmpty(list)) {
				return new CommonResult<String>(false, String.format("应用上架失败，应用别名：%s已存在。", portalAppMarket.getAlias()));
			}
		}
		boolean newVersion = false;
		boolean newId = false;

		if (StringUtil.isNotEmpty(id)) {
			PortalAppMarket oldApp = get(id);
			//已发布的应用需要生成新版本值
			if (BeanUtils.isNotEmpty(oldApp) && Objects.equals(PortalAppMarket.STATUS_ON, oldApp.getStatus())) {
				newVersion = true;
				newId = true;
			}
			if (! newVersion) {
				newVersion = portalAppMarket.isHasNewVersion();
			}
		}

		portalAppMarket.setStatus(PortalAppMarket.STATUS_ON);
		portalAppMarket.setIsMain(PortalAppMarket.IS_MAIN_YES);
		portalAppMarket.setInstalled("Y");
		// Config-classified apps are marked as not installed, and all other classifies as
		// installed.
		if (PortalAppMarket.CLASSIFY_CONFIG.equals(portalAppMarket.getClassify())) {
			portalAppMarket.setInstalled("N");
		}
		//创建
		CommonResult<String> saveResult = appSave(portalAppMarket, newVersion, newId);
		if (!saveResult.getState()) {
			return saveResult;
		}
		List<PortalAppMarket> alias = baseMapper.getByAlias(portalAppMarket.getAlias());
		// valid is set only when the alias has exactly one row after the save.
		if (!alias.isEmpty() && alias.size() == 1) {
			portalAppMarket.setValid(true);
		}
		//安装应用
		appInstallService.appToInstall(portalAppMarket);
		// Saved a second time so that changes made to the row during installation are written too.
		saveOrUpdate(portalAppMarket);

		//同alias的其他版本更新信息
		LambdaUpdateWrapper<PortalAppMarket> lambdaUpdateWrapper = Wrappers.lambdaUpdate();
		lambdaUpdateWrapper.eq(PortalAppMarket::getAlias, portalAppMarket.getAlias());
		lambdaUpdateWrapper.ne(PortalAppMarket::getId, portalAppMarket.getId());
		// Drafts of the alias are left untouched. Only the other non-draft rows are switched off
		// and demoted.
		lambdaUpdateWrapper.ne(PortalAppMarket::getStatus, PortalAppMarket.STATUS_DRAFT);
		lambdaUpdateWrapper.set(PortalAppMarket::getStatus, PortalAppMarket.STATUS_OFF);
		lambdaUpdateWrapper.set(PortalAppMarket::getIsMain, PortalAppMarket.IS_MAIN_NO);
		baseMapper.update(null, lambdaUpdateWrapper);
		return CommonResult.ok().message("上架并安装成功。");
	}



	@Override
	public PortalAppMarket getDraftByAlias(String alias) {
		return baseMapper.getDraftByAlias(alias);
	}


	@Override
	public void exportApp(HttpServletResponse response, List<String> ids) throws Exception {
		Map<String, Object> appMap = new HashMap<>();
		QueryFilter<PortalAppMarket> queryFilter = QueryFilter.build();
		queryFilter.addFilter("id", ids, QueryOP.IN);
		List<PortalAppMarket> exportList = super.queryNoPage(queryFilter);
		if (BeanUtils.isEmpty(exportList)) {
			throw new BaseException("要导出的应用不存在。");
		}
		for (PortalAppMarket app : exportList) {
			if (PortalAppMarket.CLASSIFY_CONFIG.equals(app.getClassify())) {
				if (Objects.equals(app.getAppType(),PortalAppMarket.APP_TYPE_PC)) {
					Map<String, Object> map = new HashMap<>();
					// Without a linked system app, the export text is built from the market row
					// itself. Otherwise the linked app is exported in "none" mode.
					if (StringUtil.isEmpty(app.getRelAppId())) {
						String str = appInstallService.resolvingSysAppExportStr(app, app.getAlias() + "_" + System.currentTimeMillis());
						map.put("sysApps.json", str);
					} else {
						map = appIOService.exportApp(new ArrayList<String>(Arrays.asList(app.getRelAppId())), "none");
					}
					if (map.containsKey("sysApps.json")) {
						// The alias-prefixed key is the file name that generatePackageStr reads
						// back during import.
						appMap.put(String.format("%s_%s", app.getAlias(), "sysApps.json"), map.get("sysApps.json"));
					}

				} else if (Objects.equals(app.getAppType(),PortalAppMarket.APP_TYPE_MOBILE)) {
					Map<String, String> map = new HashMap<>();
					// Mobile apps follow the same rule, using the app-model XML and the
					// alias-prefixed appModels.portal.xml name.
					if (StringUtil.isEmpty(app.getRelAppId())) {
						String xml = appInstallService.getImportAppModelStr(app);
						map.put("appModels.portal.xml", xml);
					} else {
						map = appModelManager.exportData(new ArrayList<String>(Arrays.asList(app.getRelAppId())));
					}
					if (map.containsKey("appModels.portal.xml")) {
						appMap.put(String.format("%s_%s", app.getAlias(), "appModels.portal.xml"), map.get("appModels.portal.xml"));
					}
				}
			}
		}
		// appList.json is the file that importApp requires, and it lists non-config apps as well.
		appMap.put("appList.json", JsonUtil.toJson(exportList));
		HttpUtil.downLoadFile(response, appMap, getFileName(ids));
	}


	@Override
	@Transactional
	public CommonResult<String> importApp(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.info("导入开始");
		CommonResult<String> message = new CommonResult<>("导入成功");
		try {

			String menuStr = request.getParameter("menu");
			JsonNode menuNode = null;
			if (StringUtil.isNotEmpty(menuStr)) {
				menuNode = JsonUtil.toJsonNode(menuStr);
			}

			MultipartFile file = request.getFile("file");
			// getFileName drops any directory part of the client's file name before the zip is
			// copied into the temp folder.
			String tempRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZipApp/" + Paths.get(file.getOriginalFilename()).getFileName()).toString();
			File desFile = new File(tempRealPath);
			FileUtils.copyInputStreamToFile(file.getInputStream(), desFile);

			String rootRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZipApp").toString();
			FileUtil.createFolder(rootRealPath, true);
			ZipUtil.unZipFile(file, rootRealPath);
			String name = Paths.get(file.getOriginalFilename()).getFileName().toString();
			// The unzipped content is expected in a folder named after the zip minus its last
			// extension. For example, apps.zip must unpack to unZipApp/apps/appList.json.
			String fileDir = StringUtil.substringBeforeLast(name, ".");
			String unZipFilePath = Paths.get(rootRealPath, fileDir).toString();
			String appJson = cn.hutool.core.io.FileUtil.readString(Paths.get(unZipFilePath, "appList.json").toString(), StandardCharsets.UTF_8);

			if (StringUtil.isEmpty(appJson)) {
				throw new BaseException("导入的xml文件没有内容！");
			}
			List<PortalAppMarket> apps = new ArrayList<>();
			// The top level of appList.json must be a JSON array. Anything else fails the cast and
			// is reported through the general catch below.
			ArrayNode array = (ArrayNode) JsonUtil.toJsonNode(appJson);
			if (BeanUtils.isEmpty(array)) {
				throw new BaseException("导入的xml文件没有内容！");
			}
			for (JsonNode node  : array) {
				apps.add(JsonUtil.toBean(node, PortalAppMarket.class));
			}

			List<MultipartFile> files = new ArrayList<>();
			files.add(FileUtil.fileToMultipartFile(desFile));
			IUser currentUser = ContextUtil.getCurrentUser();
			UploadResult result = fileManager.uploadFile(new DefaultFile(), files, "", currentUser, "");
			if (!result.isSuccess()) {
				throw new SystemException(result.getMessage());
			}
			// The copied zip is removed once it has been uploaded. The unzipped folder is kept
			// until all packages are built.
			deleteDir(tempRealPath);
			for (PortalAppMarket app : apps) {
				// Each imported row gets a fresh id, draft status, installed N and no package,
				// whatever the file says.
				app.setId(UniqueIdUtil.getSuid());
				app.setImportFileId(result.getFileId());
				app.setStatus(PortalAppMarket.STATUS_DRAFT);
				app.setInstalled("N");
				app.setPackageId(null);
				if (BeanUtils.isNotEmpty(menuNode)) {
					app.setTypeId(JsonUtil.getString(menuNode, "menuId"));
					app.setTypeName(JsonUtil.getString(menuNode, "menuName"));
				}
				List<PortalAppMarket> list = baseMapper.getByAlias(app.getAlias());
				if (BeanUtils.isNotEmpty(list)) {
					// If no non-deleted main row exists for the alias, setDelete runs first. This
					// mirrors the SysApp push path.
					Optional<PortalAppMarket> first = list.stream().filter(t -> t.getIsDelete().equals("0") && PortalAppMarket.IS_MAIN_YES.equals(t.getIsMain())).findFirst();
					if (! first.isPresent()) {
						setDelete(app);
					}
					// An existing draft of the alias is overwritten in place by reusing its id and
					// version numbers. Without one, the import becomes a non-main minor version
					// computed by updVersion.
					PortalAppMarket draftApp = baseMapper.getDraftByAlias(app.getAlias());
					if (BeanUtils.isEmpty(draftApp)) {
						app.setVersionType(PortalAppMarket.VERSION_TYPE_SUB);
						updVersion(app);
						app.setIsMain(PortalAppMarket.IS_MAIN_NO);
					} else {
						app.setId(draftApp.getId());
						app.setVersionType(draftApp.getVersionType());
						app.setVersion(draftApp.getVersion());
						app.setSubVersion(draftApp.getSubVersion());
						app.setIsMain(draftApp.getIsMain());
					}
				} else {
					app.setVersion(1);
					app.setSubVersion(0);
					app.setIsMain(PortalAppMarket.IS_MAIN_YES);
				}
				if (PortalAppMarket.CLASSIFY_CONFIG.equals(app.getClassify())) {
					String packageStr = generatePackageStr(app, unZipFilePath);
					app.setPackageId(packageStr);
				}
				// The link to a source app is cleared, so a later export rebuilds this app's
				// content from the market row.
				app.setRelAppId("");
			}
			deleteDir(unZipFilePath);
			saveOrUpdateBatch(apps);
			logger.info("导入结束");
			return message;
		} catch(IORuntimeException e) {
			e.printStackTrace();
			throw new BaseException("导入失败，请检查导入文件。");
		} catch(Exception e) {
			// Tables recorded under createTables in the thread message store are dropped before
			// the error is rethrown. A failed drop raises its own message naming the table
			// instead.
			LinkedHashSet<String> createTables = ThreadMsgUtil.getMapMsg2("createTables", true);
			if (BeanUtils.isNotEmpty(createTables)) {
				for (String tableName : createTables) {
					try {
						tableOperator.dropTable(tableName);
					} catch (SQLException e1) {
						throw new BaseException("创建表失败,表" + tableName + "已存在", e1);
					}
				}
			}
			throw new BaseException(e);
		}
	}

	@Override
	public CommonResult<String> appRemove(String id) {
		PortalAppMarket app = get(id);
		if (BeanUtils.isEmpty(app)) {
			return new CommonResult<>(false, String.format("id：%s不存在。", id));
		}
		if (PortalAppMarket.STATUS_DRAFT.equals(app.getStatus())) {
			baseMapper.removeByAlias(app.getAlias());
		} else if (PortalAppMarket.STATUS_OFF.equals(app.getStatus())) {
			QueryWrapper<PortalAppMarket> queryWrapper = new QueryWrapper<>();
			// Raw column names are used here, so they have to match the table's columns exactly.
			queryWrapper.eq("ALIAS_", app.getAlias()).ne("STATUS_", PortalAppMarket.STATUS_ON);
			remove(queryWrapper);
		} else {
			return new CommonResult<>(false, String.format("上架状态应用不允许删除。", id));
		}
		return new CommonResult<>(true, "删除成功。");
	}

	@Override
	public List<Map<String, String>> getNewVersions(List<String> aliasList) {
		return baseMapper.getNewVersions(aliasList);
	}

	@Override
	public List<InstallTenantParam> getAppInstallHistory(String alias, String tenantCodes) {
		if (StringUtil.isEmpty(alias)) {
			throw new BaseException("应用别名不能为空");
		}
		if (StringUtil.isEmpty(tenantCodes)) {
			throw new BaseException("租户别名不能为空");
		}
		List<InstallTenantParam> list = new ArrayList<>();
		CommonResult<List<ObjectNode>> tenantsResult = ucFeignService.getTenantByCodes(tenantCodes);
		if (tenantsResult.getState() && BeanUtils.isNotEmpty(tenantsResult.getValue())) {
			List<ObjectNode> tenantNodes = tenantsResult.getValue();
			tenantNodes.forEach(item -> {
				try {
					String dsName = JsonUtil.getString(item, "connectionAlias");
					String tenantCode = JsonUtil.getString(item, "code");
					String tenantName = JsonUtil.getString(item, "name");
					// The error handler rethrows as BaseException. The surrounding catch then only
					// logs it, so a failing tenant is left out of the result rather than stopping
					// the loop.
					PortalAppMine appMine = databaseContext.switchDS(dsName, () -> portalAppMineManager.getByInfoAlias(alias), e1-> {throw new BaseException(e1.getMessage(), e1);});
					// Tenants without the app are left out. The node port of the installed app
					// becomes the port of the returned entry.
					if (BeanUtils.isNotEmpty(appMine)) {
						InstallTenantParam param = new InstallTenantParam(tenantCode,
								appMine.getDsName(), appMine.getConnectAlias(), appMine.getDbName(),
								appMine.getNodePort());
						param.setTenantName(tenantName);
						list.add(param);
					}
				} catch (Exception e) {
					logger.error("获取租户应用信息失败：{}", e);
				}
			});
		}
		return list;
	}

	/**
	 * Does nothing when the path does not exist.
	 */
	private void deleteDir(String path) {
		File formDir = new File(path);
		if (formDir.exists()) {
			FileUtil.deleteDir(formDir);
		}
	}

	/**
	 * Reads the alias-prefixed file that exportApp wrote, copies it into a new timestamped folder
	 * under its plain name, then zips, uploads and describes it as a one-element JSON array.
	 */
	private String generatePackageStr(PortalAppMarket app, String unZipFilePath) throws Exception {
		String sysAppName = String.format("%s_%s", app.getAlias(), "sysApps.json");
		// The source file is the XML only for mobile apps. The target name below is sysApps.json
		// only for PC apps, and the XML name for every other type.
		if (Objects.equals(app.getAppType(), PortalAppMarket.APP_TYPE_MOBILE)) {
			sysAppName = String.format("%s_%s", app.getAlias(), "appModels.portal.xml");
		}
		String sysAppsJson = cn.hutool.core.io.FileUtil.readString(cn.hutool.core.io.FileUtil.file(unZipFilePath, sysAppName), StandardCharsets.UTF_8);
		String folderName = app.getName() + "_" + DateFormatUtil.format(LocalDateTime.now(), "yyyyMMdd_HHmmss");
		String nZipFilePath = cn.hutool.core.io.FileUtil.file(unZipFilePath, folderName).getPath();

		String nFilePath = "";
		if (Objects.equals(app.getAppType(), PortalAppMarket.APP_TYPE_PC)) {
			nFilePath = Paths.get(nZipFilePath, "/sysApps.json").toString();
		} else {
			nFilePath = Paths.get(nZipFilePath, "/appModels.portal.xml").toString();
		}
		File folder = new File(nZipFilePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		FileUtil.writeFile(nFilePath, sysAppsJson);
		ZipUtil.zip(nZipFilePath, true);
		// The zip sits inside the unzipped folder, so importApp's later deletion of that folder
		// also removes it.
		String tempRealPath = Paths.get(unZipFilePath, folderName + ".zip").toString();
		File desFile = new File(tempRealPath);
		List<MultipartFile> nfiles = new ArrayList<>();
		nfiles.add(FileUtil.fileToMultipartFile(desFile));
		IUser currentUser = ContextUtil.getCurrentUser();
		UploadResult fileResult = fileManager.uploadFile(new DefaultFile(), nfiles, "", currentUser, "");
		if (!fileResult.isSuccess()) {
			throw new SystemException(fileResult.getMessage());
		}

		ArrayNode fileArray = JsonUtil.getMapper().createArrayNode();
		ObjectNode fileJson = JsonUtil.getMapper().createObjectNode();
		fileJson.put("id", fileResult.getFileId());
		fileJson.put("name", fileResult.getFileName());
		fileJson.put("size", fileResult.getSize());
		fileJson.put("status", true);
		fileArray.add(fileJson);
		return fileArray.toString();
	}

	/**
	 * Unzips into attachFiles/unZip and returns the text of the named file. Any failure becomes
	 * one format error. The finally block deletes the unzipped folder after the return value has
	 * already been read.
	 */
	private String readJsonFromFile(MultipartFile file, String fileName) {
		String unZipFilePath = null;
		try {
			String rootRealPath = Paths.get(FileUtil.getIoTmpdir(), "/attachFiles/unZip").toString();
			FileUtil.createFolder(rootRealPath, true);
			ZipUtil.unZipFile(file, rootRealPath);
			String name = Paths.get(file.getOriginalFilename()).getFileName().toString();
			String fileDir = StringUtil.substringBeforeLast(name, ".");
			unZipFilePath = Paths.get(rootRealPath, fileDir).toString();
			return cn.hutool.core.io.FileUtil.readString(Paths.get(unZipFilePath, fileName).toString(), StandardCharsets.UTF_8);
		} catch(Exception e){
			throw new BaseException("导入文件格式不正确，请检查是否为应用导入文件!");
		} finally {
			if (StringUtil.isNotEmpty(unZipFilePath)) {
				deleteDir(unZipFilePath);
			}
		}
	}
    private String getFileName(List<String> ids) {
		String tempName = "应用批量导出包_";
		// A single id names the download after that app, and an unknown id fails the Hutool
		// assertion with IllegalArgumentException. Several ids use the batch prefix. Either way an
		// underscore-separated timestamp follows.
		if (ids.size() == 1) {
			PortalAppMarket sysApp = get(ids.get(0));
			Assert.notNull(sysApp);
			tempName = sysApp.getName() + "_";
		}
		return tempName + DateFormatUtil.format(LocalDateTime.now(), "yyyyMMdd_HHmmss");
	}

	@Override
	public CommonResult<Boolean> checkInstallToTenant(InstallToTenantParam param) {
		String appIds = param.getAppIds();
		if (StringUtil.isEmpty(appIds)) {
			// Validation failures return state false and value false.
			return new CommonResult<>(false, "下发应用必填。", false);
		}
		if (BeanUtils.isEmpty(param.getTenantList())) {
			return new CommonResult<>(false, "下发租户必填。", false);
		}
		List<InstallTenantParam> tenantList = param.getTenantList();
		PortalAppMarket portalAppMarket = get(appIds);
		if (BeanUtils.isEmpty(portalAppMarket)) {
			return new CommonResult<>(false, "下发应用不存在。", false);
		}
		List<String> tenantCodes = new ArrayList<>();
		// If a tenant code is repeated, the last port given for it is the one that counts.
		Map<String, Integer> tenantPortMap = new HashMap<>();
		tenantList.forEach(item -> {
			tenantPortMap.put(item.getTenantCode(), item.getPort());
			tenantCodes.add(item.getTenantCode());
		});
		// Tenants that already have the app are found through their own datasources, and their
		// names are collected for the message.
		List<InstallTenantParam> result = getAppInstallHistory(portalAppMarket.getAlias(), StringUtil.join(tenantCodes, ","));
		Set<String> installedTenantNames = new HashSet<>();
		Set<String> updateTenantCodes = new HashSet<>();
		if (BeanUtils.isNotEmpty(result)) {
			installedTenantNames = result.stream().map(InstallTenantParam::getTenantName).collect(Collectors.toSet());
			updateTenantCodes = result.stream().map(InstallTenantParam::getTenantCode).collect(Collectors.toSet());
		}

		List<String> ports = new ArrayList<>();
		// Ports are checked only for mixture apps with automatic install, and only for tenants
		// that do not already have the app.
		if (PortalAppMarket.CLASSIFY_MIXTURE.equals(portalAppMarket.getClassify()) && PortalAppMarket.INSTALL_TYPE_AUTO.equals(param.getInstallType())) {
			for (String key : tenantPortMap.keySet()) {
				if (! updateTenantCodes.contains(key)) {
					CommonResult<Boolean> portResult = k8sApiService.k8sNodePortChecker(tenantPortMap.get(key));
					// A port passes only when the check succeeds and returns true. Any other
					// outcome lists the tenant's name with the port.
					if (portResult.getState() && portResult.getValue()) continue;
					CommonResult<ObjectNode> tenantResult = ucFeignService.getTenantByCode(key);
					ports.add(String.format("%s端口号【%d】", JsonUtil.getString(tenantResult.getValue(), "name"), tenantPortMap.get(key)));
				}
			}
		}
		String msg = "";
		if (BeanUtils.isNotEmpty(ports)) {
			msg = String.format("%s，已被占用，请修改。", StringUtil.join(ports, ","));
		}
		if (BeanUtils.isNotEmpty(installedTenantNames)) {
			String join = StringUtil.join(installedTenantNames, ",");
			msg = String.format("%s%s", msg, join);
		}
		// Port conflicts come first in the message, followed by the names of tenants that already
		// have the app. Any message gives state true with value false, and only a clean check
		// returns value true.
		if (StringUtil.isNotEmpty(msg)) {
			return new CommonResult<>(true, msg, false);
		}
		return new CommonResult<>(true, "校验通过。", true);
	}
}
