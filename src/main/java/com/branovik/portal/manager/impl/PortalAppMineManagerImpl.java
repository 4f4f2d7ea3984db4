/*
 * Keeps the portal's "my apps" records and the authorization rows that control who can see them.
 * The appPush overloads build a PortalAppMine from a configured PC app, a mobile app model or a
 * market app. Each copy helper first looks up an existing record by alias, so a repeated push
 * updates that record instead of adding another. The record is then marked enabled and saved
 * through createOrUpdate. getAppIdByAuto and appAutoSetUp read and rewrite SysAuthUser rows
 * grouped by right type, and queryByAppRange turns the current user's authorized app ids into
 * query parameters for a paged mapper query.
 */
package com.branovik.portal.manager.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.appDeploy.vo.DataSourceInfoVo;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.dao.PortalAppMineDao;
import com.branovik.portal.manager.PortalAppMineManager;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.PortalAppMarket;
import com.branovik.portal.model.PortalAppMine;
import com.branovik.sys.persistence.dao.SysAppDao;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.persistence.model.SysApp;
import com.branovik.sys.persistence.model.SysAuthUser;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：我的应用(门户工作台) 业务实现类
 * </pre>
 */
@Service
public class PortalAppMineManagerImpl  extends BaseManagerImpl<PortalAppMineDao, PortalAppMine> implements PortalAppMineManager {

	/**
	 * Reads and writes the SysAuthUser authorization rows used by getAppIdByAuto, appAutoSetUp and
	 * queryByAppRange.
	 */
	@Resource
	SysAuthUserManager sysAuthUserManager;

    @Override
    public PortalAppMine getDetail(String id) {
        return get(id);
    }

    /**
     * Every appPush overload saves through this method, so a record reused by a copy helper is
     * written back as an update, while a newly built one is saved as new.
     */
    @Transactional
    @Override
    public void createOrUpdate(PortalAppMine portalAppMine) {
        saveOrUpdate(portalAppMine);
    }

    /**
     * Lookup by alias; the SysApp and AppModel copy helpers use the same mapper call to find the
     * record to reuse.
     */
    @Override
    public PortalAppMine getByAlias(String alias) {
        return baseMapper.getByAlias(alias);
    }

    /**
     * Status is set after copying, so pushing again re-enables an existing record even if it was
     * disabled.
     */
    @Override
    public void appPush(SysApp sysApp) {
        PortalAppMine appMine = copyToAppMine(sysApp);
        appMine.setStatus("enable");
        this.createOrUpdate(appMine);
    }

	@Override
	public void appPush(AppModel appModel) {
		// Mobile variant: copyToMobileAppMine marks a new record as appType "mobile" instead of
		// "pc".
		PortalAppMine appMine = copyToMobileAppMine(appModel);
		appMine.setStatus("enable");
		this.createOrUpdate(appMine);
	}

    /**
     * Market variant: the record is matched through getByInfoAlias, not getByAlias, and its
     * version combines the main version and the sub-version.
     */
    @Override
    public void appPush(PortalAppMarket marketApp) {
        PortalAppMine appMine = copyToAppMine(marketApp);
        appMine.setStatus("enable");
        this.createOrUpdate(appMine);
    }

    /**
     * The database credentials are copied only when dataSourceInfo is not empty, so an existing
     * record keeps its old credentials otherwise. The other install fields are always overwritten,
     * even with null. podName here replaces the value that copyToAppMine took from marketApp.
     */
    @Override
    public void appPush(PortalAppMarket marketApp, DataSourceInfoVo dataSourceInfo, String installType, String dsName, String connectAlias, String dbName, String dbType, String podName) {
        PortalAppMine appMine = copyToAppMine(marketApp);
        appMine.setStatus("enable");
        if (BeanUtils.isNotEmpty(dataSourceInfo)) {
            appMine.setDbUsername(dataSourceInfo.getUsername());
            appMine.setDbPassword(dataSourceInfo.getPassword());
            appMine.setDbDriver(dataSourceInfo.getDriver());
            appMine.setDbUrl(dataSourceInfo.getUrl());
        }
        appMine.setInstallType(installType);
        appMine.setDsName(dsName);
        appMine.setConnectAlias(connectAlias);
        appMine.setDbName(dbName);
        appMine.setDbType(dbType);
        appMine.setPodName(podName);
        this.createOrUpdate(appMine);
    }

    /**
     * Only a newly created record gets alias, classify "config" and appType "pc". A reused record
     * keeps its own classify and appType, while name, icon, description, version and the link to
     * the source app are refreshed on every push.
     */
    private PortalAppMine copyToAppMine(SysApp sysApp) {
        PortalAppMine appMine = baseMapper.getByAlias(sysApp.getAlias());
        if(BeanUtils.isEmpty(appMine)) {
            appMine = new PortalAppMine();
            appMine.setName(sysApp.getName());
            appMine.setAlias(sysApp.getAlias());
            appMine.setClassify("config");
			appMine.setAppType("pc");
        }
        String fileInfo = sysApp.getFileInfo();
        appMine.setFileInfo(fileInfo);
        appMine.setName(sysApp.getName());
        appMine.setRelAppId(sysApp.getId());
        appMine.setRelAppName(sysApp.getName());
        appMine.setIcon(sysApp.getIcon());
        appMine.setIconColor(sysApp.getIconColor());
        appMine.setDesc(sysApp.getDesc());
        appMine.setVersion(String.valueOf(sysApp.getVersion()));
        appMine.setInstalled("Y");
        return appMine;
    }

	/**
	 * Same pattern as the SysApp copy, but new records get appType "mobile" and no fileInfo is
	 * copied.
	 */
	private PortalAppMine copyToMobileAppMine(AppModel appModel) {
		PortalAppMine appMine = baseMapper.getByAlias(appModel.getAlias());
		if(BeanUtils.isEmpty(appMine)) {
			appMine = new PortalAppMine();
			appMine.setName(appModel.getName());
			appMine.setAlias(appModel.getAlias());
			appMine.setClassify("config");
			appMine.setAppType("mobile");
		}
		appMine.setName(appModel.getName());
		appMine.setRelAppId(appModel.getId());
		appMine.setRelAppName(appModel.getName());
		appMine.setIcon(appModel.getIcon());
		appMine.setIconColor(appModel.getIconColor());
		appMine.setVersion(String.valueOf(appModel.getVersion()));
		appMine.setInstalled("Y");
		appMine.setDesc(appModel.getDesc());
		return appMine;
	}

    /**
     * Unlike the other two helpers, this one overwrites classify and appType on reused records
     * too, and it also stores the market app's own id as appId alongside the related app id.
     */
    private PortalAppMine copyToAppMine(PortalAppMarket marketApp) {
        PortalAppMine appMine = baseMapper.getByInfoAlias(marketApp.getAlias());
        if(BeanUtils.isEmpty(appMine)) {
            appMine = new PortalAppMine();
            appMine.setName(marketApp.getName());
            appMine.setAlias(marketApp.getAlias());
            appMine.setClassify(marketApp.getClassify());
        }
        appMine.setName(marketApp.getName());
        appMine.setClassify(marketApp.getClassify());
        appMine.setAppId(marketApp.getId());
        appMine.setRelAppId(marketApp.getRelAppId());
        appMine.setRelAppName(marketApp.getRelAppName());
        appMine.setIcon(marketApp.getIcon());
        appMine.setIconColor(marketApp.getIconColor());
        appMine.setDesc(marketApp.getDesc());
		appMine.setAppType(marketApp.getAppType());
        // Joins the two version numbers with a dot, e.g. version 2 and sub-version 3 give "2.3".
        appMine.setVersion(String.format("%d.%d",marketApp.getVersion(),marketApp.getSubVersion()));
        appMine.setInstalled("Y");
        appMine.setHost(marketApp.getHost());
        appMine.setNodePort(marketApp.getNodePort());
        appMine.setManagePath(marketApp.getManagePath());
        appMine.setFrontPath(marketApp.getFrontPath());
        appMine.setMobilePath(marketApp.getMobilePath());
        appMine.setAppAddress(marketApp.getAppAddress());
        appMine.setPodName(marketApp.getPodName());
        return appMine;
    }



	/**
	 * Returns a JSON object with the keys anonymous, appIds, autoType and, for autoType "other",
	 * autoList, all built from rows whose authorizeId is id and whose objType matches. An empty id
	 * fails before any query runs.
	 */
	@Override
	public CommonResult getAppIdByAuto(String id, String objType) {
		if (StringUtil.isEmpty(id)){
			return new CommonResult<>(false, String.format("应用id【%s】不存在。", id));
		}
		JSONObject result = new JSONObject();
		// 根据主对象id和objType查询记录
		LambdaQueryWrapper<SysAuthUser> sysAuthUserLambdaQueryWrapper = Wrappers.lambdaQuery();
		sysAuthUserLambdaQueryWrapper.eq(SysAuthUser:: getAuthorizeId, id);
		sysAuthUserLambdaQueryWrapper.eq(SysAuthUser:: getObjType, objType);
		List<SysAuthUser>	list =  sysAuthUserManager.list(sysAuthUserLambdaQueryWrapper);
		// Anonymous rows are taken out before autoType is decided, so they never count as a grant.
		// For example, rows [anonymous, everyone] give anonymous true and autoType "everyone".
		List<SysAuthUser> anonymousList = list.stream().filter(sysAuthUser -> "anonymous".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
		if (!anonymousList.isEmpty()){
			result.put("anonymous", true);
			//移除 匿名访问权限
			list.removeAll(anonymousList);
		}else {
			result.put("anonymous", false);
		}
		result.put("appIds", id);
			// autoType is "none" when no rows remain, and "everyone" only when exactly one row
			// remains and it is an everyone row. Any other case gives "other"; e.g. [everyone,
			// user] gives "other", and the everyone row is then left out of autoList because only
			// the five named groups are collected.
			if (list.isEmpty()) {
			//未授权
			result.put("autoType", "none");
		}else  if(list.size() == 1 && "everyone".equals(list.get(0).getRightType())) {
			//所有人
			result.put("autoType", "everyone");
		}else {
			// 授予其他
			result.put("autoType", "other");
			// A group key is added only when that group has rows, so callers must treat a missing
			// key as an empty group.
			JSONObject autoList = new JSONObject();
			List<SysAuthUser> users = list.stream().filter(sysAuthUser -> "user".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
			if (!users.isEmpty()){
				autoList.put("user", users);
			}
			List<SysAuthUser> roles = list.stream().filter(sysAuthUser -> "role".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
			if (!roles.isEmpty()){
				autoList.put("role", roles);
			}
			List<SysAuthUser> poss = list.stream().filter(sysAuthUser -> "pos".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
			if (!poss.isEmpty()){
				autoList.put("pos", poss);
			}
			List<SysAuthUser> orgs = list.stream().filter(sysAuthUser -> "org".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
			if (!orgs.isEmpty()){
				autoList.put("org", orgs);
			}
			List<SysAuthUser> flowRoles = list.stream().filter(sysAuthUser -> "flowRole".equals(sysAuthUser.getRightType())).collect(Collectors.toList());
			if (!flowRoles.isEmpty()){
				autoList.put("flowRole", flowRoles);
			}
			result.put("autoList", autoList);
		}
		return CommonResult.success(result);
	}

	/**
	 * Replaces all authorization rows for the given ids and objType: existing rows are deleted and
	 * new ones are inserted within one transaction. The JSON checks run in order (body, appId,
	 * autoType), and each check returns a failure before anything is deleted.
	 */
	@Override
	@Transactional
	public CommonResult<String> appAutoSetUp(JSONObject jsonObject,String objType) {
		if(BeanUtils.isEmpty(jsonObject)) {
			return new CommonResult<>(false, "授权信息不能为空");
		}
		String appIds = jsonObject.getString("appId");
		if(StringUtil.isEmpty(appIds)) {
			return new CommonResult<>(false, "授权Id不能为空");
		}
		// appId may list several ids, e.g. "a,b", and each id receives its own copy of the same
		// set of rows.
		String[] appArr = appIds.split(",");
		String autoType = jsonObject.getString("autoType");
		if(StringUtil.isEmpty(autoType)) {
			return new CommonResult<>(false, "授权类型不能为空");
		}
		// The delete runs before the new rows are built. An unknown autoType, or "other" with no
		// autoList, therefore leaves at most an anonymous row per id.
		LambdaQueryWrapper<SysAuthUser> sysAuthUserLambdaQueryWrapper = Wrappers.lambdaQuery();
		sysAuthUserLambdaQueryWrapper.eq(SysAuthUser:: getObjType, objType);
		sysAuthUserLambdaQueryWrapper.in(SysAuthUser:: getAuthorizeId, appArr );
		sysAuthUserManager.remove(sysAuthUserLambdaQueryWrapper );
		List<SysAuthUser> sysAuthUserList = new ArrayList<>();
		for (String appId:appArr) {
			if ("everyone".equals(autoType)) {
				SysAuthUser sysAuthUser = new SysAuthUser();
				sysAuthUser.setRightType("everyone");
				sysAuthUser.setAuthorizeId(appId);
				sysAuthUser.setObjType(objType);
				sysAuthUserList.add(sysAuthUser);
			} else if("other".equals(autoType)) {
				// autoList is read again for each id, and each group is converted with the current
				// appId, so the rows differ only in authorizeId.
				JSONObject auListObj = jsonObject.getJSONObject("autoList");
				if(BeanUtils.isNotEmpty(auListObj)) {
					JSONArray userJsonArr = auListObj.getJSONArray("user");
					if(userJsonArr != null && !userJsonArr.isEmpty()) {
						List<SysAuthUser> list = autoListJsonArrToSysAuthUserList(userJsonArr,"user",appId,objType);
						sysAuthUserList.addAll(list);
					}
					JSONArray roleJsonArr = auListObj.getJSONArray("role");
					if(roleJsonArr != null && !roleJsonArr.isEmpty()) {
						List<SysAuthUser> list = autoListJsonArrToSysAuthUserList(roleJsonArr,"role",appId,objType);
						sysAuthUserList.addAll(list);
					}
					JSONArray orgJsonArr = auListObj.getJSONArray("org");
					if(orgJsonArr != null && !orgJsonArr.isEmpty()) {
						List<SysAuthUser> list = autoListJsonArrToSysAuthUserList(orgJsonArr,"org",appId,objType);
						sysAuthUserList.addAll(list);
					}
					JSONArray posJsonArr = auListObj.getJSONArray("pos");
					if(posJsonArr != null && !posJsonArr.isEmpty()) {
						List<SysAuthUser> list = autoListJsonArrToSysAuthUserList(posJsonArr,"pos",appId,objType);
						sysAuthUserList.addAll(list);
					}
					JSONArray flowRoleJsonArr = auListObj.getJSONArray("flowRole");
					if(flowRoleJsonArr != null && !flowRoleJsonArr.isEmpty()) {
						List<SysAuthUser> list = autoListJsonArrToSysAuthUserList(flowRoleJsonArr,"flowRole",appId,objType);
						sysAuthUserList.addAll(list);
					}
				}
			}
			// The anonymous flag is independent of autoType; a missing flag counts as false.
			Boolean anonymous = jsonObject.getBoolean("anonymous");
			if(BeanUtils.isNotEmpty(anonymous) && anonymous ) {
				SysAuthUser sysAuthUser = new SysAuthUser();
				sysAuthUser.setRightType("anonymous");
				sysAuthUser.setAuthorizeId(appId);
				sysAuthUser.setObjType(objType);
				sysAuthUserList.add(sysAuthUser);
			}
		}
		// When nothing is built, the method still returns success, and the delete above has
		// already cleared the old rows.
		if (!sysAuthUserList.isEmpty()) {
			sysAuthUserManager.saveOrUpdateBatch(sysAuthUserList);
		}
		return CommonResult.ok();
	}

	/**
	 * Builds one row per JSON element, copying ownerId and ownerName. rightType is set only for
	 * the five known group names and stays unset for any other type. A null or empty array gives
	 * an empty list.
	 */
	private List<SysAuthUser> autoListJsonArrToSysAuthUserList(JSONArray jsonArray, String type, String appId, String objType) {
		List<SysAuthUser> list = new ArrayList<>();
		if(jsonArray == null || jsonArray.size() == 0) {
			return list;
		}
		for (int i=0;i<jsonArray.size();i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			SysAuthUser sysAuthUser = new SysAuthUser();
			sysAuthUser.setAuthorizeId(appId);
			sysAuthUser.setObjType(objType);
			sysAuthUser.setOwnerId(jsonObject.getString("ownerId"));
			sysAuthUser.setOwnerName(jsonObject.getString("ownerName"));
			if("user".equals(type)) {
				sysAuthUser.setRightType("user");
			}else if("role".equals(type)) {
				sysAuthUser.setRightType("role");
			}else if("org".equals(type)) {
				sysAuthUser.setRightType("org");
			}else if("pos".equals(type)) {
				sysAuthUser.setRightType("pos");
			}else if("flowRole".equals(type)) {
				sysAuthUser.setRightType("flowRole");
			}
			list.add(sysAuthUser);
		}
		return list;
	}
	/**
	 * 普通用户 查询 已安装的应用【包含应用范围、管理员授权】
	 * @param queryFilter
	 * @return
	 */
	@Override
	public PageList<PortalAppMine> queryByAppRange(QueryFilter<PortalAppMine> queryFilter,boolean manage) {
		IUser user = ContextUtil.getCurrentUser();
		//处理排序字段 未映射表
		if(BeanUtils.isNotEmpty(queryFilter) &&BeanUtils.isNotEmpty(queryFilter.getSorter()) ){
			List<FieldSort> fieldSorts = queryFilter.getSorter();
			for (FieldSort fieldSort : fieldSorts) {
				if ("name".equals(fieldSort.getProperty())) {
					fieldSort.setProperty("app.NAME_");
				}else if ("alias".equals(fieldSort.getProperty())) {
					fieldSort.setProperty("app.ALIAS_");
				}
			}
		}
		String orderField = SQLUtil.getQuerySortSql(queryFilter);
		// Admins skip the authorization lookups and get the mapper result directly, with isAdmin
		// set to true.
		queryFilter.addParams("isAdmin", user.isAdmin());
		if (user.isAdmin()){
			return new PageList<>( baseMapper.queryByAppRange(convert2IPage(queryFilter.getPageBean()), queryFilter.getParams(),orderField));
		}
		//查询管理员授权应用id
		List<String> sysAppEmpowerIds = sysAuthUserManager.getAuthorizeIdsByUserMap(SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_EMPOWER);
		// Ids are wrapped in single quotes and joined with commas into one string parameter, e.g.
		// [a1, b2] gives "'a1','b2'".
		if (!sysAppEmpowerIds.isEmpty()){
			List<String> appEmpowerIds = sysAppEmpowerIds.stream().map(authId -> "'" + authId + "'").collect(Collectors.toList());
			queryFilter.addParams("appEmpowerIds", String.join(",", appEmpowerIds));
		}
		List<String> sysAppRangeIds = new ArrayList<String>();
		//如果不是管理端，查询应用范围
		if (!manage) {
			// 查询应用范围授权应用id
			sysAppRangeIds = sysAuthUserManager.getAuthorizeIdsByUserMap(SysAuthUser.BPMDEFUSER_OBJ_TYPE.SYS_APP_RANGE);
			if (!sysAppRangeIds.isEmpty()) {
				// Range ids that are already in the empower list are dropped, so each id is passed
				// in only one parameter. If every range id overlaps, appRangeIds is not set at
				// all.
				List<String> collect = sysAppRangeIds.stream().filter(item -> !sysAppEmpowerIds.contains(item)).collect(Collectors.toList());
				if (!collect.isEmpty()) {
					List<String> appRangeIds = collect.stream().map(authId -> "'" + authId + "'").collect(Collectors.toList());
					queryFilter.addParams("appRangeIds", String.join(",", appRangeIds));
				}
			}
		}
		queryFilter.addParams("userId", user.getUserId());
		// This test uses the unfiltered range list, and in manage mode that list stays empty. With
		// no ids at all, the method returns an empty page that repeats the requested page and page
		// size, and the mapper is not called.
		if (sysAppEmpowerIds.isEmpty() && sysAppRangeIds.isEmpty()){
			PageList<PortalAppMine> pageList = new PageList();
			PageBean pageBean = queryFilter.getPageBean();
			pageList.setPage(pageBean.getPage().intValue());
			pageList.setPageSize(pageBean.getPageSize().intValue());
			return pageList;
		}
		return new PageList<>( baseMapper.queryByAppRange(convert2IPage(queryFilter.getPageBean()), queryFilter.getParams(),orderField));
	}

	/**
	 * Passes the page and the filter parameters straight to queryByVisitor, with no user context
	 * and no sort handling.
	 */
	@Override
	public PageList<PortalAppMine> queryVisitorApps(QueryFilter<PortalAppMine> queryFilter) {
		return new PageList<>( baseMapper.queryByVisitor(convert2IPage(queryFilter.getPageBean()), queryFilter.getParams()));
	}

	/**
	 * Takes SysAppDao from AppUtil at call time and loads the app once, before any version update.
	 */
	@Override
	public void updSysAppMainVersion(String entityId,boolean ifPresent) {
		SysAppDao sysAppDao = AppUtil.getBean( SysAppDao.class);
		SysApp sysApp = sysAppDao.selectById(entityId);
		// When ifPresent is true, the app is promoted only if it is the only app with its alias.
		if(ifPresent) {
			List<SysApp> byAlias = sysAppDao.getByAlias(sysApp.getAlias());
			if (BeanUtils.isNotEmpty(byAlias) && byAlias.size() == 1) {
				//如果存在，则修改为主版本
				sysAppDao.updateToMainVersion(entityId);
			}
		}else {
			//不包含则设置应用key剩余的数据库应用对象全部设置为非主版本，将当前应用设置为主版本
			sysAppDao.updateNotMainVersion(entityId);
			// The promotion runs after the demotion, so entityId's update is applied last.
			sysAppDao.updateToMainVersion(entityId);
		}
		//如果已经发布的应用
		if(BeanUtils.isNotEmpty(sysApp) && SysApp.IS_PUBLISH.equals(sysApp.getIsPublish())) {
			//应用推送到应用中心
			appPush(sysApp);
		}
	}

	/**
	 * Lookup by info alias; copyToAppMine for market apps uses the same mapper call.
	 */
	@Override
	public PortalAppMine getByInfoAlias(String alias) {
		return baseMapper.getByInfoAlias(alias);
	}

}
