package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.sys.persistence.model.SysType;

import java.util.List;
import java.util.function.Consumer;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：系统标签管理接口
 * <p>导入时 status 为 1 覆盖已有（同分类同 key）的标签，其他值跳过已有的标签。</p>
 */
public interface SysTagManager extends BaseManager<SysTag> {

	/**
	 * 添加标签，同一分类下 key 已存在时报错
	 */
	void createWithCheck(SysTag sysTag);

	/**
	 * 删除分类下的全部标签
	 */
	void removeByTypeId(String typeId);

	/**
	 * 分类下的标签，按序号排序
	 */
	List<SysTag> getTagsByTypeId(String typeId);

	/**
	 * 上传标签导出包（request 的 file）并解压，列出分类下已存在的标签；value 为解压目录，供 importFileData 使用
	 */
	CommonResult<String> importSysTag(String typeId, MultipartHttpServletRequest request);

	/**
	 * 把解压目录中的标签导入到分类下，完成后删除解压目录
	 */
	CommonResult<String> importFileData(String unZipFilePath, String status, String typeId);

	/**
	 * 按分类key获取分类及其标签
	 */
	List<SysType> getTagsByTypeAlias(List<String> typeAlias);

	/**
	 * 以分类key对应的分类为根的分类树，每个分类带其标签
	 */
	List<SysType> getTypeTags(String typeKey);

	/**
	 * 对每个已存在（按分类key）且其中已有同 key 标签的分类调用 consumer
	 */
	void importCheck(List<SysType> types, Consumer<SysType> consumer);

	/**
	 * 导入分类及其标签：分类按 key 匹配，不存在时新建
	 */
	void importData(List<SysType> types, String status);

	/**
	 * 应用的标签
	 */
	List<SysTag> getByAppId(String appId);
}
