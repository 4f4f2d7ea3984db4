/*
 * Exports mobile app models as one XML entry in a file-name-to-content map, and imports single
 * models by insert-or-update, stamping the distribution flag when a thread message carries it.
 */
package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.JAXBUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.ThreadMsgUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.model.AppModel;
import com.branovik.portal.model.AppModelList;
import com.branovik.portal.persistence.dao.AppModelDao;
import com.branovik.portal.persistence.manager.AppModelManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 描述：移动端应用 业务实现类
 */
@Service
public class AppModelManagerImpl extends BaseManagerImpl<AppModelDao, AppModel> implements AppModelManager {

	@Override
	public Map<String, String> exportData(List<String> ids) {
		AppModelList list = new AppModelList();
		// listByIds loads the models, and JAXB marshals the wrapping AppModelList into one XML
		// string stored under a fixed file name key.
		list.setAppModelList(listByIds(ids));
		Map<String, String> map = new HashMap<>();
		map.put("appModels.portal.xml", JAXBUtil.marshall(list));
		return map;
	}

	/**
	 * 下发到租户时（线程消息 APP_DISTRIBUTE）标记为下发的应用
	 */
	@Override
	public void importData(AppModel appModel) {
		// A missing ID is filled with a new unique ID so saveOrUpdate inserts; a given ID updates
		// that row or inserts it when absent.
		if (StringUtil.isEmpty(appModel.getId())) {
			appModel.setId(UniqueIdUtil.getSuid());
		}
		// Only the first APP_DISTRIBUTE value, if present, is converted with Integer.valueOf and
		// set; without that message the incoming distribute value stays as it is.
		ThreadMsgUtil.getMapMsg2("APP_DISTRIBUTE", true).stream().findFirst().ifPresent(flag -> appModel.setDistribute(Integer.valueOf(flag)));
		saveOrUpdate(appModel);
	}
}
