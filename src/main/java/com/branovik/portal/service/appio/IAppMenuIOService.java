package com.branovik.portal.service.appio;

import com.branovik.base.model.ImportCheckResult;

import java.util.List;
import java.util.Map;

/**
 * 描述：应用菜单所配置组件的导出导入
 */
public interface IAppMenuIOService {

	/**
	 * 组件的导出内容
	 */
	Map<String, Object> getExportContent(String id) throws Exception;

	/**
	 * 导入组件，返回组件别名（或 key）与导入后组件ID的对应
	 */
	Map<String, String> importData(Map<String, Object> setting, boolean isCover);

	/**
	 * 已存在的组件
	 */
	List<ImportCheckResult> importCheck(Map<String, Object> setting);
}
