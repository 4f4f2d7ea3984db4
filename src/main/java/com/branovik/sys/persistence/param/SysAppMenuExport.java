/*
 * Pairs one menu row with its component settings, held as a map ready for JSON export.
 */
package com.branovik.sys.persistence.param;

import com.branovik.sys.persistence.model.SysAppMenu;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：应用菜单导出内容：菜单及其组件配置
 */
@Getter
@Setter
public class SysAppMenuExport {
	private SysAppMenu menu;
	private Map<String, Object> setting;
}
