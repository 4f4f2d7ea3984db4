/*
 * Manages portal popups: which ones the current user may see, whether each should show now, and
 * moving popups between systems as JSON. authList reads the authorized popup IDs, and filterData
 * keeps those inside their validity window whose SQL or script yields data. saveWithAuth saves a
 * popup together with an everyone grant, and import uses it for new popups. Import is two steps.
 * importCheck unzips the upload, reads popup.json, reports alias clashes and caches the JSON under
 * a new ID. importPopup then reads that cache file, inserts or overwrites by alias, and deletes
 * it.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.portal.model.Popup;
import com.branovik.portal.persistence.dao.PopupDao;
import com.branovik.portal.persistence.manager.PopupManager;
import com.branovik.sys.persistence.manager.SysAuthUserManager;
import com.branovik.sys.persistence.model.SysAuthUser;
import com.branovik.sys.util.SysPropertyUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：弹窗管理实现。弹窗的授权保存在授权用户中（对象类型 popup）；
 * 弹窗的 SQL 在数据源中执行，可用参数 :userId、:account（当前用户）；脚本中可用变量 userId、account
 */
@Service
public class PopupManagerImpl extends BaseManagerImpl<PopupDao, Popup> implements PopupManager {
	/**
	 * Object type under which popup grants are stored in the authorized-user records and looked up
	 * again in authList.
	 */
	private static final String OBJ_TYPE = "popup";
	/**
	 * Alias of the system property holding the shared popup style.
	 */
	private static final String STYLE_ALIAS = "popupStyle";
	/**
	 * Name of the entry the import zip must contain.
	 */
	private static final String POPUP_FILE = "popup.json";
	/**
	 * 本地数据源的别名
	 */
	private static final String LOCAL_DS = "LOCAL";
	private final Logger logger = LoggerFactory.getLogger(PopupManagerImpl.class);

	@Resource
	SysAuthUserManager sysAuthUserManager;
	@Resource
	DataSource dataSource;
	@Resource
	GroovyScriptEngine groovyScriptEngine;

	@Override
	public List<Popup> authList(String userId) {
		// Authorized IDs come from sysAuthUserManager for the popup object type; returning early
		// on none avoids running the query with an empty IN list.
		List<String> ids = sysAuthUserManager.getAuthorizeIdsByUserMap(OBJ_TYPE);
		if (ids.isEmpty()) {
			return new ArrayList<>();
		}
		// Only enabled popups are returned, sorted by their order value ascending.
		return list(Wrappers.<Popup>lambdaQuery().in(Popup::getId, ids).eq(Popup::getIsEnable, 1).orderByAsc(Popup::getOrder));
	}

	@Override
	public List<Popup> filterData(List<Popup> list, String userId) {
		LocalDateTime now = LocalDateTime.now();
		// Both validity bounds are inclusive and a null bound is open, so a popup whose end equals
		// now still shows; hasData runs last, only for popups inside the window.
		return list.stream().filter(popup -> (popup.getValidityStart() == null || !popup.getValidityStart().isAfter(now))
				&& (popup.getValidityEnd() == null || !popup.getValidityEnd().isBefore(now)) && hasData(popup, userId))
				.collect(Collectors.toList());
	}

	/**
	 * SQL 查询有结果、脚本结果为真时有数据；没有设置取数方式时总是显示
	 */
	private boolean hasData(Popup popup, String userId) {
		try {
			if (Popup.DATA_TYPE_SQL.equals(popup.getDataType()) && StringUtil.isNotEmpty(popup.getSql())) {
				return !query(popup.getSql(), popup.getDataSourceAlias(), userId).isEmpty();
			}
			if (Popup.DATA_TYPE_SCRIPT.equals(popup.getDataType()) && StringUtil.isNotEmpty(popup.getScript())) {
				// The script result is converted with Groovy truth, so null, 0, an empty string or
				// an empty collection count as no data.
				return DefaultTypeTransformation.castToBoolean(groovyScriptEngine.execute(popup.getScript(), userVars(userId)));
			}
			return true;
		} catch (Exception e) {
			// Any failure in the SQL or script, including an unsupported data source alias, hides
			// just this popup with a warning instead of failing the whole list.
			logger.warn("弹窗【{}】取数失败：{}", popup.getName(), e.getMessage());
			return false;
		}
	}

	/**
	 * The same names serve as SQL named parameters and script variables; account is read from the
	 * request context rather than derived from userId.
	 */
	private Map<String, Object> userVars(String userId) {
		Map<String, Object> vars = new HashMap<>();
		vars.put("userId", userId);
		vars.put("account", ContextUtil.getCurrentAccount());
		return vars;
	}

	/**
	 * 在数据源中执行查询，最多取一行
	 */
	private List<Map<String, Object>> query(String sql, String dsAlias, String userId) {
		// Only an empty alias or LOCAL is accepted and both run on the injected DataSource; any
		// other alias throws.
		if (StringUtil.isNotEmpty(dsAlias) && !LOCAL_DS.equals(dsAlias)) {
			throw new BaseException("数据源【" + dsAlias + "】不存在");
		}
		NamedParameterJdbcTemplate jdbc = new NamedParameterJdbcTemplate(dataSource);
		// One row is enough because callers only test for presence or for errors; the limit is set
		// on a template created for this call, so no other user of the DataSource is affected.
		jdbc.getJdbcTemplate().setMaxRows(1);
		return jdbc.queryForList(sql, userVars(userId));
	}

	@Override
	@Transactional
	public boolean saveWithAuth(Popup popup) {
		// The grant is added only after the popup row is saved; an exception from the grant save
		// rolls the popup back through the transaction.
		if (!save(popup)) {
			return false;
		}
		SysAuthUser authUser = new SysAuthUser();
		authUser.setAuthorizeId(popup.getId());
		authUser.setObjType(OBJ_TYPE);
		authUser.setRightType("everyone");
		return sysAuthUserManager.save(authUser);
	}

	@Override
	public CommonResult<String> validateSql(String sql, String dsAlias) {
		try {
			// The SQL arrives Base64-encoded and is decoded as UTF-8, then run as the current user
			// with at most one row fetched; any error, including invalid Base64, becomes a failure
			// result carrying the message.
			query(new String(Base64.getDecoder().decode(sql), StandardCharsets.UTF_8), dsAlias, ContextUtil.getCurrentUserId());
			return new CommonResult<>(true, "SQL语句正确");
		} catch (Exception e) {
			return new CommonResult<>(false, "SQL语句错误：" + e.getMessage());
		}
	}

	@Override
	public String exportPopup(List<String> ids) {
		// Produces the JSON array that importCheck expects to find as popup.json inside an
		// uploaded zip.
		return JsonUtil.toJson(listByIds(ids));
	}

	@Override
	public CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		MultipartFile file = request.getFile("file");
		if (file == null) {
			return new CommonResult<>(false, "请选择导入文件");
		}
		// Each upload is unzipped into its own directory under the cache, which the finally block
		// deletes whether reading succeeded or not.
		String tmpDir = cacheDir() + File.separator + UniqueIdUtil.getSuid();
		String json;
		try {
			File popupFile = new File(ZipUtil.unZipFile(file, tmpDir), POPUP_FILE);
			if (!popupFile.isFile()) {
				return new CommonResult<>(false, "导入文件中没有" + POPUP_FILE);
			}
			json = FileUtil.readFile(popupFile.getPath());
		} finally {
			FileUtil.deleteFile(tmpDir);
		}
		List<String> exists = new ArrayList<>();
		// Clashes are found by alias, not by ID, and a popup without an alias never clashes;
		// malformed JSON throws from parse before anything is cached.
		for (Popup popup : parse(json)) {
			if (getByAlias(popup.getAlias()) != null) {
				exists.add("弹窗【" + popup.getName() + "】");
			}
		}
		// The JSON is cached even when clashes exist, so the client can confirm and send this ID
		// back to importPopup.
		String cacheFileId = UniqueIdUtil.getSuid();
		FileUtil.writeFile(cacheFile(cacheFileId).getPath(), json);
		String message = exists.isEmpty() ? "验证成功" : String.join("<br>", exists) + "<div>已存在,是否覆盖：</div>";
		return new CommonResult<>(true, message, cacheFileId);
	}

	@Override
	@Transactional
	public CommonResult<String> importPopup(Optional<Boolean> confirmImport, Optional<String> cacheFileId) throws Exception {
		// Only IDs made of word characters are accepted, so the ID cannot contain path separators
		// or dots and always resolves inside the cache directory.
		File cache = cacheFileId.filter(id -> id.matches("\\w+")).map(this::cacheFile).orElse(null);
		if (cache == null || !cache.isFile()) {
			return new CommonResult<>(false, "导入文件不存在，请重新上传");
		}
		// Without confirmation, popups whose alias already exists are skipped and only new ones
		// are imported.
		boolean cover = confirmImport.orElse(false);
		int count = 0;
		for (Popup popup : parse(FileUtil.readFile(cache.getPath()))) {
			Popup exist = getByAlias(popup.getAlias());
			if (exist == null) {
				// The imported ID is cleared for an insert so it cannot collide with an existing
				// row, while an overwrite below reuses the existing ID and leaves its grants
				// untouched.
				popup.setId(null);
				saveWithAuth(popup);
			} else if (cover) {
				popup.setId(exist.getId());
				updateById(popup);
			} else {
				continue;
			}
			// Counts inserts and overwrites but not skips; for example, three popups with one
			// clash and no confirmation give 2.
			count++;
		}
		// The cache file is removed only after every popup is processed; if an exception stops the
		// loop, it stays for another attempt.
		FileUtil.deleteFile(cache.getPath());
		return new CommonResult<>(true, "成功导入" + count + "个弹窗");
	}

	private List<Popup> parse(String json) {
		try {
			return JsonUtil.getMapper().readValue(json, new TypeReference<List<Popup>>() {});
		} catch (Exception e) {
			throw new BaseException("导入文件格式不正确：" + e.getMessage(), e);
		}
	}

	private Popup getByAlias(String alias) {
		// getOne with false returns the first match instead of failing when several popups share
		// an alias, and an empty alias skips the query.
		return StringUtil.isEmpty(alias) ? null : getOne(Wrappers.<Popup>lambdaQuery().eq(Popup::getAlias, alias), false);
	}

	private static String cacheDir() {
		return FileUtil.getIoTmpdir() + File.separator + "portal" + File.separator + "popupImport";
	}

	private File cacheFile(String cacheFileId) {
		return new File(cacheDir(), cacheFileId + ".json");
	}

	@Override
	public CommonResult<String> getPopupStyle() {
		return CommonResult.success(SysPropertyUtil.getByAlias(STYLE_ALIAS, ""));
	}

	@Override
	public CommonResult<Object> updatePopupStyle(String styleContent) {
		// The style content is stored as given and echoed back in the result.
		SysPropertyUtil.setByAlias(STYLE_ALIAS, styleContent);
		return new CommonResult<>(true, "修改弹窗样式成功", styleContent);
	}
}
