/*
 * Looks up localized strings in the i18n_message table through the Spring JdbcTemplate, preferring
 * an exact language tag and falling back to the key itself.
 */
package com.branovik.i18n.util;

import com.branovik.base.util.AppUtil;

import java.util.List;
import java.util.Locale;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 描述：国际化资源（表 i18n_message，语种如 zh-CN、en-US）
 */
public class I18nUtil {

	/**
	 * 取 key 在该语种下的资源：先按完整语种，再按语言；没有时返回 key 本身
	 */
	public static String getMessage(String key, Locale locale) {
		String tag = locale.toLanguageTag();
		String language = locale.getLanguage();
		// For Locale zh-CN it matches TYPE_ zh-CN, zh or any zh-… tag and orders zh-CN first; when
		// only other matches exist, which one is picked is left to the database.
		List<String> values = AppUtil.getBean(JdbcTemplate.class).queryForList(
				"SELECT VALUE_ FROM i18n_message WHERE KEY_ = ? AND (TYPE_ = ? OR TYPE_ = ? OR TYPE_ LIKE ?) ORDER BY CASE WHEN TYPE_ = ? THEN 0 ELSE 1 END",
				String.class, key, tag, language, language + "-%", tag);
		return values.isEmpty() ? key : values.get(0);
	}
}
