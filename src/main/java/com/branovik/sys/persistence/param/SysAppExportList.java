/*
 * Holder for the exported apps. apps starts as an empty list, so addApps can append at once unless
 * setApps has replaced the list with null.
 */
package com.branovik.sys.persistence.param;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用导出文件（sysApps.json）的内容
 */
@Getter
@Setter
public class SysAppExportList {
	private List<SysAppExport> apps = new ArrayList<>();

	public void addApps(SysAppExport app) {
		apps.add(app);
	}
}
