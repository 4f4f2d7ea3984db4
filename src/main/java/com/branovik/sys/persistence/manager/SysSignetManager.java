package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.sys.persistence.model.SysSignet;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：印章管理接口
 * <p>确认导入时 status 为 1 覆盖已有（同别名）的印章，其他值跳过已有的印章。</p>
 */
public interface SysSignetManager extends BaseManager<SysSignet> {

	/**
	 * 按别名获取印章
	 */
	SysSignet getByAlias(String alias);

	/**
	 * 印章列表的 JSON
	 */
	String export(String[] ids);

	/**
	 * 上传印章导出包（request 的 file）并解压，列出别名已存在的印章；value 为解压目录，供 confirmImportIdentity 使用
	 */
	CommonResult<String> importIdentity(MultipartHttpServletRequest request, HttpServletResponse response);

	/**
	 * 导入解压目录中的印章，完成后删除解压目录
	 */
	CommonResult<String> confirmImportIdentity(String unZipFilePath, String status);
}
