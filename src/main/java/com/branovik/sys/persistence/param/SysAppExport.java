/*
 * Export bundle for one app: the SysApp row plus its menus with their settings, parameter records,
 * tags and authorizations, grouped so that the app is written and read back as a unit.
 */
package com.branovik.sys.persistence.param;

import com.branovik.sys.persistence.model.PortalAppParam;
import com.branovik.sys.persistence.model.SysApp;
import com.branovik.sys.persistence.model.SysAuthUser;
import com.branovik.sys.persistence.model.SysTag;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用导出内容：应用、菜单（含组件配置）、参数说明、标签、授权
 */
@Getter
@Setter
public class SysAppExport {
	private SysApp app;
	private List<SysAppMenuExport> menus;
	private List<PortalAppParam> params;
	private List<SysTag> tags;
	private List<SysAuthUser> authUsers;
}
