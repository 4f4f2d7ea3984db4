package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.sys.persistence.model.SysAppMenu;

import java.util.List;

/**
 * 描述：应用菜单管理接口
 */
public interface SysAppMenuManager extends BaseManager<SysAppMenu> {

	/**
	 * 应用的菜单，按序号排序
	 */
	List<SysAppMenu> getByAppId(String appId);
}
