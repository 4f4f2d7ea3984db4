package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.AppModel;

import java.util.List;
import java.util.Map;

/**
 * 描述：移动端应用 管理接口
 */
public interface AppModelManager extends BaseManager<AppModel> {

	/**
	 * 导出应用，key 为文件名 appModels.portal.xml
	 */
	Map<String, String> exportData(List<String> ids);

	/**
	 * 保存导入的应用（没有ID时生成）
	 */
	void importData(AppModel appModel);
}
