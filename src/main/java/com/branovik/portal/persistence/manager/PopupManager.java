package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.Popup;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：弹窗管理接口
 */
public interface PopupManager extends BaseManager<Popup> {

	/**
	 * 授权给用户（当前用户）的已启用弹窗
	 */
	List<Popup> authList(String userId);

	/**
	 * 在有效期内且数据（SQL 或脚本）有结果的弹窗
	 */
	List<Popup> filterData(List<Popup> list, String userId);

	/**
	 * 保存弹窗并授权给所有人
	 */
	boolean saveWithAuth(Popup popup);

	/**
	 * 在数据源中执行 SQL（base64）检查是否正确
	 */
	CommonResult<String> validateSql(String sql, String dsAlias);

	/**
	 * 导出弹窗为 JSON
	 */
	String exportPopup(List<String> ids);

	/**
	 * 导入已校验并缓存的弹窗文件
	 * @param confirmImport 为 true 时覆盖别名已存在的弹窗，否则跳过它们
	 * @param cacheFileId 导入校验时返回的缓存文件ID
	 */
	CommonResult<String> importPopup(Optional<Boolean> confirmImport, Optional<String> cacheFileId) throws Exception;

	/**
	 * 校验上传的导出文件（file），缓存后返回缓存文件ID，消息中列出别名已存在的弹窗
	 */
	CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * 弹窗样式
	 */
	CommonResult<String> getPopupStyle();

	/**
	 * 修改弹窗样式
	 */
	CommonResult<Object> updatePopupStyle(String styleContent);
}
