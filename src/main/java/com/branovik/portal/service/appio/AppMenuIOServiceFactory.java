/*
 * Supplies the menu component export/import service. getBean returns one shared, stateless
 * instance whatever the type, and that instance exports and imports only the component's id.
 */
package com.branovik.portal.service.appio;

import com.branovik.base.model.ImportCheckResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 描述：按菜单的组件类型取组件导出导入服务
 * <p>组件（表单、流程、报表等）由各自的服务管理，本服务不复制组件，导出导入的是组件的引用（id）。</p>
 */
@Component
public class AppMenuIOServiceFactory {

	/**
	 * Export yields {"id": id}. Import returns the id as text, e.g. setting {"id": 42} gives
	 * {"id": "42"}, while a null setting or absent id gives an empty map. isCover is ignored, and
	 * importCheck reports no problems.
	 */
	private static final IAppMenuIOService REFERENCE = new IAppMenuIOService() {
		@Override
		public Map<String, Object> getExportContent(String id) {
			Map<String, Object> content = new HashMap<>();
			content.put("id", id);
			return content;
		}

		@Override
		public Map<String, String> importData(Map<String, Object> setting, boolean isCover) {
			Map<String, String> ids = new HashMap<>();
			if (setting != null && setting.get("id") != null) {
				ids.put("id", String.valueOf(setting.get("id")));
			}
			return ids;
		}

		@Override
		public List<ImportCheckResult> importCheck(Map<String, Object> setting) {
			return new ArrayList<>();
		}
	};

	public IAppMenuIOService getBean(Integer type) {
		return REFERENCE;
	}
}
