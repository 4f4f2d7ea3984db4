/*
 * Exports portal apps with their menus, parameters, tags and authorised users into a map of file
 * names to content, and imports such exports back by app alias. Export builds one "sysApps.json"
 * entry plus any ".jpg" entries pulled out of the menu settings, and the HTTP variant streams that
 * map as a download. Import unzips the upload, reads sysApps.json and saves each app, either
 * skipping or overwriting one that already exists. Each menu's component data goes to an
 * IAppMenuIOService chosen by menu type through the factory. Tenant publishing exports in the
 * current tenant, then checks or imports inside each target tenant as that tenant's "admin" user.
 */
package com.branovik.portal.service.appio.impl;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.handler.MultiTenantHandler;
import com.branovik.base.handler.MultiTenantSwitchResult;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.service.appio.AppMenuIOServiceFactory;
import com.branovik.portal.service.appio.IAppIOService;
import com.branovik.portal.service.appio.IAppMenuIOService;
import com.branovik.sys.persistence.manager.AppTagsRelationManager;
import com.branovik.sys.persistence.manager.PortalAppParamManager;
import com.branovik.sys.persistence.manager.SysAppManager;
import com.branovik.sys.persistence.manager.SysAppMenuManager;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.persistence.manager.SysMenuManager;
import com.branovik.sys.persistence.manager.SysTagManager;
import com.branovik.sys.persistence.model.PortalAppParam;
import com.branovik.sys.persistence.model.SysApp;
import com.branovik.sys.persistence.model.SysAppMenu;
import com.branovik.sys.persistence.model.SysAuthUser;
import com.branovik.sys.persistence.model.SysMenu;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.sys.persistence.param.AppTenantPublishDTO;
import com.branovik.sys.persistence.param.SysAppExport;
import com.branovik.sys.persistence.param.SysAppExportList;
import com.branovik.sys.persistence.param.SysAppMenuExport;
import com.branovik.table.operator.ITableOperator;
import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.seata.spring.annotation.GlobalTransactional;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class AppIOService implements IAppIOService {
	Logger logger = LoggerFactory.getLogger(AppIOService.class);
	@Resource
	SysAppManager sysAppManager;
	@Resource
	SysAuthUserManager sysAuthUserManager;
	@Resource
	SysAppMenuManager sysAppMenuManager;
	@Resource
	PortalAppParamManager appParamManager;
	@Resource
	SysTagManager sysTagManager;
	@Resource
	SysMenuManager sysMenuManager;
	@Resource
	AppTagsRelationManager appTagsRelationManager;
	@Resource
	AppMenuIOServiceFactory menuIOServiceFactory;
	@Resource
	UCFeignService ucFeignService;
	@Resource
	ITableOperator tableOperator;

	/**
	 * 批量导出应用
	 * @param response
	 * @param ids
	 * @param status
	 * @throws Exception
	 */
	@Override
	public void exportApp(HttpServletResponse response, List<String> ids, String status) throws Exception {
		// Null or empty ids write nothing to the response, so the client gets no file.
		if(BeanUtils.isNotEmpty(ids)) {
			Map<String,Object> map = exportApp(ids, status);
			HttpUtil.downLoadFile(response, map, getFileName(ids));
		}
	}

	/**
	 * 导出应用
	 * @param ids
	 * @param status
	 * @return
	 */
	@Override
	public Map<String, Object> exportApp(List<String> ids, String status) {
		SysAppExportList exportList = new SysAppExportList();
		List<String> errors = new ArrayList<String>();
		// Shared by every menu of every app: ".jpg" entries are moved here out of the per-menu
		// settings and end up as separate top-level entries of the result.
		Map<String, Object> snapshotMap = new HashMap<String, Object>();
		for (String id : ids) {
			List<SysAppMenu> sysAppMenuList = sysAppMenuManager.getByAppId(id);
			List<SysAppMenuExport> sysAppMenuExports = sysAppMenuList.stream().map(menu -> {
				SysAppMenuExport sysAppMenuExport = new SysAppMenuExport();
				sysAppMenuExport.setMenu(menu);
				try {
					Map<String, Object> exportContent = getMenuExportContent(menu);
					exportContent.forEach((key,value)->{
						if(key.endsWith(".jpg")) {
							snapshotMap.put(key, value);
						}
					});
					// Removes every key collected so far from this menu's content, so its images
					// are stored once in the top-level map and not inside the JSON setting.
					snapshotMap.forEach((key,value)->{
						exportContent.remove(key);
					});
					sysAppMenuExport.setSetting(exportContent);
					return sysAppMenuExport;
				} catch (Exception e) {
					// Any failure while reading one menu's component aborts the whole export. The
					// cause is only logged and replaced by a generic message.
					logger.error("导出错误原因：",e);
					throw new BaseException("导出失败，请检查配置内容");
				}
			}).collect(Collectors.toList());
			SysApp sysApp = sysAppManager.get(id);
			// This runs after the menus were read, so a page menu whose content
			// getMenuExportContent cleared (same object from sysAppMenuList) is counted here as
			// missing.
			String error = validMenuContent(sysApp, sysAppMenuList, status);
			if(BeanUtils.isNotEmpty(error)) {
				errors.add(error);
			}
			List<PortalAppParam> portalAppParamList = appParamManager.getByAppId(id);
			List<SysTag> sysTagList = sysTagManager.getByAppId(id);
			List<SysAuthUser> sysAuthUserList = sysAuthUserManager.getByAuthorizeId(id);
			SysAppExport sysAppExport = new SysAppExport();
			String sysMenuId = sysApp.getMenuId();
			// The parent menu alias is exported so that importData can find the matching menu in
			// the target system by alias rather than by id.
			if(StringUtil.isNotEmpty(sysMenuId)){
				SysMenu sysMenu  = sysMenuManager.get(sysApp.getMenuId());
				if(sysMenu != null){
					sysApp.setMenuAlias(sysMenu.getAlias());
				}
			}
			sysAppExport.setApp(sysApp);
			sysAppExport.setMenus(sysAppMenuExports);
			sysAppExport.setParams(portalAppParamList);
			sysAppExport.setTags(sysTagList);
			sysAppExport.setAuthUsers(sysAuthUserList);
			exportList.addApps(sysAppExport);
		}

		// Errors from all apps are collected first and thrown together. Calling again with any
		// status other than "check" skips this validation and exports.
		if(BeanUtils.isNotEmpty(errors)) {
			throw new BaseException(
			String.join(";", errors) +
				"配置内容不存在，是否继续导出?"
			);
		}
		String json = JsonUtil.toJsonString(exportList);
		// The result holds the image entries plus "sysApps.json". Image keys end in ".jpg", so
		// they cannot clash with the JSON key.
		Map<String,Object> map = new HashMap<>(snapshotMap);
		map.put("sysApps.json", json);
		return map;
	}

	/**
	 * 验证菜单内容，用于导出前的配置校验
	 * @param sysApp
	 * @param menus
	 * @param status
	 * @return
	 */
	private String validMenuContent(SysApp sysApp, List<SysAppMenu> menus, String status) {
		// Example: page menu A with null content, page menu B with content, category menu C with
		// null content gives "(A)". Only page menus count.
		String message = menus.stream().filter(menu -> {
			return menu.getContent() == null && "page".equals(menu.getMenuType());
		}).map(menu -> {
			return "(" + menu.getName() + ")";
		}).collect(Collectors.joining(","));
		// Any status other than "check", or no missing page, yields null, which the caller treats
		// as no error.
		if(BeanUtils.isNotEmpty(message) && "check".equals(status)) {
			return "应用[" + sysApp.getName() + "]的应用菜单" + message;
		}
		return null;
	}

	/**
	 * 获取导出文件名
	 * @param ids
	 * @return
	 */
	public String getFileName(List<String> ids) {
		// Several ids give the batch prefix. A single id uses that app's name. Both end with a
		// yyyyMMdd_HHmmss timestamp.
		String tempName = "应用批量导出包_";
		if(ids.size() == 1) {
			SysApp sysApp = sysAppManager.get(ids.get(0));
			// With one id, an unknown app fails here before any download starts.
			Assert.notNull(sysApp);
			tempName = sysApp.getName() + "_";
		}
		return tempName + DateFormatUtil.format(LocalDateTime.now(), "yyyyMMdd_HHmmss");


	}

	/**
	 * 获取菜单数据
	 * @param sysAppMenu
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> getMenuExportContent(SysAppMenu sysAppMenu) throws Exception {
		String content = sysAppMenu.getContent();
		// Only content shaped like a JSON object is resolved. Its "id" field selects the component
		// record in the type-specific service.
		if (BeanUtils.isNotEmpty(content) && content.startsWith("{") && content.endsWith("}")) {
			JsonNode setting = JsonUtil.toJsonNode(content);
			String id = JsonUtil.getString(setting, "id");
			IAppMenuIOService appMenuIOService = menuIOServiceFactory.getBean(sysAppMenu.getType());
			try {
				return appMenuIOService.getExportContent(id);
			} catch (Exception e) {
				// A component reported as not existing ("不存在") is unlinked: the menu's content is
				// set to null and saved, and the menu is exported with an empty setting. Other
				// errors propagate.
				if (e.getMessage() != null && e.getMessage().contains("不存在")) {
					sysAppMenu.setContent(null);
					sysAppMenuManager.update(sysAppMenu);
				} else {
					throw e;
				}
			}
		}
		// Empty or non-object content also gives an empty map, so the menu is exported without
		// settings.
		return new HashMap<>();
	}

	/**
	 * 导入应用
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@Override
	@GlobalTransactional(rollbackFor = Exception.class)
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> importApp(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.info("导入开始");
		CommonResult<String> message = new CommonResult<>("导入成功");
		try {
			// "menu" is optional JSON naming the target parent menu. "cover" must be exactly
			// "true" to overwrite apps that already exist.
			String menu = request.getParameter("menu");
			String isCover = request.getParameter("cover");
			MultipartFile multipartFile = request.getFile("file");
			String json = readJsonFromFile(multipartFile);
			if(StringUtil.isEmpty(json)) {
				throw new BaseException("导入的xml文件没有内容！");
			}
			//解析json
			SysAppExportList sysAppExportList = JsonUtil.toBean(json, SysAppExportList.class);
			//导入
			importApp(sysAppExportList, StringUtil.isNotEmpty(menu)?JsonUtil.toJsonNode(menu):null, "true".equals(isCover), false);
			logger.info("导入结束");
			return message;
		} catch (Exception e) {
			// 异常时，删除已执行的create table语句
			LinkedHashSet<String> createTables = ThreadMsgUtil.getMapMsg2("createTables", true);
			if (BeanUtils.isNotEmpty(createTables)) {
				for (String tableName : createTables) {
					try {
						tableOperator.dropTable(tableName);
					} catch (SQLException e1) {
						// A failed drop throws at once, so tables later in the set are not
						// dropped.
						throw new BaseException("创建表失败,表" + tableName + "已存在", e1);
					}
				}
			}
			throw new BaseException(e);
		}
	}

	/**
	 * 导入
	 * @param sysAppExportList
	 * @param menu
	 * @param isCover
	 */
	@Override
	public void importApp(SysAppExportList sysAppExportList, JsonNode menu, boolean isCover, boolean keepId) {
		sysAppExportList.getApps().forEach(sysAppExport -> {
			// With a target menu, every imported app is attached to it. importData may still
			// replace menuId for new apps when the alias matches a local menu.
			if(BeanUtils.isNotEmpty(menu)) {
				sysAppExport.getApp().setMenuId(JsonUtil.getString(menu,"menuId"));
				sysAppExport.getApp().setMenuAlias(JsonUtil.getString(menu,"menuAlias"));
				sysAppExport.getApp().setMenuName(JsonUtil.getString(menu,"menuName"));
			}
			importData(sysAppExport, isCover, keepId);
		});
	}

	/**
	 * 导入验证
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommonResult<String> importCheck(MultipartHttpServletRequest request) throws Exception {
		// Checks the upload without saving anything. Existing items are reported in the message,
		// and the result is still marked successful.
		List<ImportCheckResult> checkResults = importCheck(request.getFile("file"));
		if(!checkResults.isEmpty()) {
			StringBuilder sb = new StringBuilder("<div style='font-weight:bold;'>");
			// Each item is rendered as type【name】 and joined with <br>. Joining an ordered stream
			// keeps list order despite parallelStream.
			String list = checkResults.parallelStream().map(result -> {
				return result.getType() + "【" + result.getName() + "】";
			}).collect(Collectors.joining("<br>"));
			sb.append(list);
			sb.append("<div>已存在,是否执行以下操作：</div>");
			return new CommonResult<>(true,sb.toString());
		}
		return new CommonResult<>(true,"验证成功");
	}

	/**
	 * 多租户推送
	 * @param appTenantPublish
	 * @throws Exception
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	@GlobalTransactional(rollbackFor = Exception.class)
	public void tenantPublish(AppTenantPublishDTO appTenantPublish) throws Exception {
		// The caller's user is captured so that the finally block can restore it after each
		// tenant's import runs as that tenant's admin.
		IUser oldUser = ContextUtil.getCurrentUser();

		for(String tenantId: appTenantPublish.getTenantIds()) {
			// Re-exported for each tenant while still in the current tenant context. "none" skips
			// the missing-page validation.
			Map<String, Object> map = exportApp(appTenantPublish.getAppIds(), "none");
			String json = map.get("sysApps.json").toString();
			SysAppExportList sysAppExportList = JsonUtil.toBean(json, SysAppExportList.class);
			// The temporary tenant switch is closed at the end of every iteration, including when
			// the import throws.
			try(MultiTenantSwitchResult switchResult = MultiTenantHandler.switchTempTenant(tenantId)){
				ArrayNode admins = ucFeignService.getUserByIdsOrAccounts("admin");
				if(BeanUtils.isEmpty(admins)) {
					throw new BaseException("该租户不存在admin账号，请检查租户创建是否正确");
				}
				// The first user returned for "admin" becomes the current user, so records created
				// in the target tenant are made under that account.
				IUser currentUser = JsonUtil.toBean(admins.get(0), UserFacade.class);
				ContextUtil.switchCurrentUser(currentUser);
				// No menu override and keepId false: apps link to menus by exported alias only,
				// and new apps get new ids.
				importApp(sysAppExportList, null, appTenantPublish.getCover(), false);
			} finally {
				ContextUtil.switchCurrentUser(oldUser);
			}
		}

	}

	/**
	 * 多租户推送验证
	 * @param appTenantPublish
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommonResult<String> tenantPublishCheck(AppTenantPublishDTO appTenantPublish) throws Exception {
		IUser oldUser = ContextUtil.getCurrentUser();

		List<ImportCheckResult> checkResults = new ArrayList<>();
		List<String> tenantNames = new ArrayList<>();
		for(String tenantId: appTenantPublish.getTenantIds()) {
			Map<String, Object> map = exportApp(appTenantPublish.getAppIds(), "none");
			String json = map.get("sysApps.json").toString();
			// Same tenant and admin switching as tenantPublish, but only checks for existing items
			// and saves nothing.
			try(MultiTenantSwitchResult switchResult = MultiTenantHandler.switchTempTenant(tenantId)){
				ArrayNode admins = ucFeignService.getUserByIdsOrAccounts("admin");
				if(BeanUtils.isEmpty(admins)) {
					throw new BaseException("该租户不存在admin账号，请检查租户创建是否正确");
				}
				IUser currentUser = JsonUtil.toBean(admins.get(0), UserFacade.class);
				ContextUtil.switchCurrentUser(currentUser);
				List<ImportCheckResult> results  = importCheck(json);
				// A tenant without any existing item adds neither its name nor results to the
				// report.
				if(results.isEmpty()) {
					ContextUtil.switchCurrentUser(oldUser);
					continue;
				}
				JsonNode tenant = ucFeignService.getTenantById(tenantId);
				tenantNames.add(JsonUtil.getString(tenant, "name"));
				// The check is run again on the same JSON and its results are appended for the
				// report.
				checkResults.addAll(importCheck(json));
			} finally {
				ContextUtil.switchCurrentUser(oldUser);
			}
		}

		if(!checkResults.isEmpty()) {
			StringBuilder sb = new StringBuilder("<div style='font-weight:bold;'>");
			sb.append("租户：</br>");
			sb.append(String.join(",",tenantNames));
			sb.append("</br>");
			sb.append("组件：</br>");
			String list = checkResults.parallelStream().map(result -> {
				return result.getType() + "【" + result.getName() + "】";
			}).distinct().collect(Collectors.joining("<br>"));
			sb.append(list);
			sb.append("<div>已存在,是否执行以下操作：</div>");
			return new CommonResult<>(true,sb.toString());
		}
		return new CommonResult<>(true,"验证成功");
	}

	/**
	 * 组件导入验证
	 * @param file
	 * @return
	 * @throws Exception
	 */
	private List<ImportCheckResult> importCheck(MultipartFile file) throws Exception {
		String json = readJsonFromFile(file);
		if(StringUtil.isEmpty(json)) {
			// The same format error is used as in importApp, whether the archive is unreadable or
			// holds an empty sysApps.json.
			throw new BaseException("导入的xml文件没有内容！");
		}
		return importCheck(json);
	}

	/**
	 * 组件导入验证
	 * @param json
	 * @return
	 * @throws Exception
	 */
	private List<ImportCheckResult> importCheck(String json) throws Exception {
		List<ImportCheckResult> results = new ArrayList<>();
		//解析json
		SysAppExportList sysAppExportList = JsonUtil.toBean(json, SysAppExportList.class);
		// Results of all apps in the file are combined into one flat list.
		for(SysAppExport sysAppExport:sysAppExportList.getApps()) {
			List<ImportCheckResult> checkResults = importCheck(sysAppExport);
			results.addAll(checkResults);
		}
		return results;
	}

	/**
	 * 检查单个应用及其菜单组件是否已存在
	 * @param sysAppExport
	 * @return
	 * @throws Exception
	 */
	private List<ImportCheckResult> importCheck(SysAppExport sysAppExport) throws Exception {
		List<ImportCheckResult> results = new ArrayList<>();
		String alias = sysAppExport.getApp().getAlias();
		//判断应用是否存在
		long sysAppCount = sysAppManager.count(
			Wrappers.<SysApp>lambdaQuery().eq(SysApp::getAlias, alias));
		if(sysAppCount > 0) {
			results.add(new ImportCheckResult(true, "应用", sysAppExport.getApp().getName()));
		}
		//判断组件是否存在

		for(SysAppMenuExport menu:sysAppExport.getMenus()) {
			SysAppMenu sysAppMenu = menu.getMenu();
			Map<String, Object> param = menu.getSetting();
			//组件
			IAppMenuIOService service = menuIOServiceFactory.getBean(sysAppMenu.getType());
			results.addAll(service.importCheck(param));
		}
		return results;
	}

	/**
	 * 获取导入数据
	 * @param file
	 * @return
	 */
	public String readJsonFromFile(MultipartFile file) {
		String unZipFilePath = null;
		try {
			//工作区路径
			String rootRealPath = Paths.get(FileUtil.getIoTmpdir(),"/attachFiles/unZip").toString();
			FileUtil.createFolder(rootRealPath, true);
			ZipUtil.unZipFile(file, rootRealPath);
			//获取文件目录名称
			String name = file.getOriginalFilename();
			// The archive must contain a folder named like the upload without its extension.
			// Example: "orders.zip" is read from <root>/orders/sysApps.json.
			String fileDir = StringUtil.substringBeforeLast(name, ".");
			Path rootPath = Paths.get(rootRealPath).toAbsolutePath().normalize();
			Path dirPath = rootPath.resolve(fileDir).normalize();
			// Rejects a file name whose resolved folder falls outside the work root, such as one
			// with ".." segments.
			if (!dirPath.startsWith(rootPath)) {
				throw new BaseException("导入文件格式不正确，请检查是否为应用导入文件!");
			}
			unZipFilePath = dirPath.toString();
			return cn.hutool.core.io.FileUtil.readString(Paths.get(unZipFilePath, "sysApps.json").toString(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new BaseException("导入文件格式不正确，请检查是否为应用导入文件!");
		}finally {
			//删除解压文件夹
			if(StringUtil.isNotEmpty(unZipFilePath)) {
				File formDir = new File(unZipFilePath);
				if (formDir.exists()) {
					FileUtil.deleteDir(formDir);
				}
			}
		}
	}

	/**
	 * 保存导入的数据
	 * @param sysAppExport
	 * @param isCover
	 */
	private void importData(SysAppExport sysAppExport, boolean isCover, boolean keepId) {
		SysApp sysApp = sysAppExport.getApp();
		LambdaQueryWrapper<SysApp> wrapper = Wrappers.<SysApp>lambdaQuery().eq(SysApp::getAlias, sysApp.getAlias());
		SysApp existApp = sysAppManager.getOne(wrapper);
		// Apps are matched by alias, not by id.
		if (BeanUtils.isNotEmpty(existApp)) {
			if (!isCover) {
				// Without cover, an existing app is skipped entirely: its menus, params, tags and
				// authorised users stay unchanged.
				return;
			} else {
				// The imported app takes the existing id so that menus, params, tags and users
				// saved below attach to it. Only name, description, file info, icon and icon
				// colour are overwritten.
				sysApp.setId(existApp.getId());
				existApp.setName(sysApp.getName());
				existApp.setDesc(sysApp.getDesc());
				existApp.setFileInfo(sysApp.getFileInfo());
				existApp.setIcon(sysApp.getIcon());
				existApp.setIconColor(sysApp.getIconColor());
				sysAppManager.update(existApp);

				LambdaQueryWrapper<SysAppMenu> w1 = Wrappers.<SysAppMenu>lambdaQuery().eq(SysAppMenu::getAppId, existApp.getId());
				// All menus of the existing app are removed and rebuilt from the export, together
				// with its "app" type authorisations.
				sysAppMenuManager.remove(w1);

				LambdaQueryWrapper<SysAuthUser> w2 = Wrappers.<SysAuthUser>lambdaQuery().eq(SysAuthUser::getAuthorizeId, existApp.getId())
						.eq(SysAuthUser::getObjType, "app");
				sysAuthUserManager.remove(w2);
			}
		} else {
			// The exported id is reused only when keepId is set and an id is present. Otherwise a
			// new one is generated.
			if (!keepId || StringUtil.isEmpty(sysApp.getId())) {
				sysApp.setId(UniqueIdUtil.getSuid());
			}
			String sysMenuAlias = sysApp.getMenuAlias();
			//如果存在菜单别名则使用对应菜单的id
			if(StringUtil.isNotEmpty(sysMenuAlias)){
				SysMenu sysMenu = sysMenuManager.getByAlias(sysMenuAlias);
				if(BeanUtils.isNotEmpty(sysMenu)){
					sysApp.setMenuId(sysMenu.getId());
				}
			}
			sysAppManager.save(sysApp);
		}
		List<SysAppMenuExport> sysAppMenuExports = sysAppExport.getMenus();


		if(BeanUtils.isNotEmpty(sysAppMenuExports)) {
			// New ids are assigned to all menus before any is saved, so a child can map its
			// parent's id whatever the list order.
			Map<String, String> oldAndNewIdMap = new HashMap<>();
			sysAppMenuExports.forEach(item -> {
				oldAndNewIdMap.put(item.getMenu().getId(), UniqueIdUtil.getSuid());
			});
			sysAppMenuExports.forEach(sysAppMenuExport -> {
				SysAppMenu sysAppMenu = sysAppMenuExport.getMenu();
				try {
					Map<String, Object> setting = sysAppMenuExport.getSetting();
					IAppMenuIOService service = menuIOServiceFactory.getBean(sysAppMenu.getType());
					//页面目录及类型5除外，配置为空时报错
					if(BeanUtils.isEmpty(setting) && !"category".equals(sysAppMenu.getMenuType()) && sysAppMenu.getType().shortValue() != 5) {
						throw new BaseException(String.format("菜单[%s]的配置不存在，请检查是否已删除!",sysAppMenu.getName()));
					}
					// The returned map ties component aliases to their ids in this system and is
					// used to rewrite the menu content.
					Map<String, String> map = service.importData(setting, isCover);

					sysAppMenu.setId(oldAndNewIdMap.getOrDefault(sysAppMenu.getId(), UniqueIdUtil.getSuid()));
					// Example: menus A(1, parent 0) and B(2, parent 1) with map {1→x, 2→y} become
					// A(x, parent "0") and B(y, parent x). A parent not in the map becomes the
					// root "0".
					sysAppMenu.setParentId(oldAndNewIdMap.getOrDefault(sysAppMenu.getParentId(), "0"));
					sysAppMenu.setAppId(sysApp.getId());
					// The exported tenant id is not kept on the saved menu.
					sysAppMenu.setTenantId(null);
					setAppContent(sysAppMenu, map );
					sysAppMenuManager.save(sysAppMenu);
				} catch (Exception e) {
					// Any menu failure stops the remaining menus and propagates, so importApp's
					// transactions roll back.
					throw new BaseException(e.getMessage(),e);
				}
			});
		}
		//更新应用参数
		appParamManager.saveAppParams(sysApp.getId(), sysAppExport.getParams());
		//更新应用与标签的关系
		appTagsRelationManager.saveAppTagRelations(sysApp.getId(), sysAppExport.getTags());
		//更新应用授权用户
		sysAuthUserManager.saveAppAuthUsers(sysApp.getId(), sysAppExport.getAuthUsers());
	}

	/**
	 * 设置应用菜单的content
	 * @param sysAppMenu
	 * @param map
	 * @throws IOException
	 */
	private void setAppContent(SysAppMenu sysAppMenu, Map<String, String> map) throws IOException {
		String content = sysAppMenu.getContent();
		// Only JSON-object content is rewritten. Other content is saved as exported.
		if (BeanUtils.isNotEmpty(content) && content.startsWith("{") && content.endsWith("}")) {
			ObjectNode node = (ObjectNode)JsonUtil.toJsonNode(content);
			// The lookup key is "alias", falling back to "key", then to an empty string.
			String alias = JsonUtil.getString(node, "alias", JsonUtil.getString(node,"key", ""));
			if(BeanUtils.isEmpty(alias)) {
				// Without an alias, each map entry is written to "id" in turn, so the last
				// iterated value wins. With one entry, it is that entry's id.
				map.forEach((key,value)
						-> node.put("id", value)
				);
			}else {
				// Example: {"alias":"a1","id":"old"} with map {a1→n9} becomes id "n9". An alias
				// missing from the map sets id to JSON null.
				node.put("id", map.get(alias));
			}
			sysAppMenu.setContent(JsonUtil.toJsonString(node));
		}
	}

}
