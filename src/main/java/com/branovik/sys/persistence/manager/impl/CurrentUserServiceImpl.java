/*
 * Builds the current user's ids as SQL-ready strings keyed by right type: user, org, role and pos.
 * The org, role and post groups come from UCFeignService, and quote joins each id list into a
 * comma-separated string that SysAuthUserManagerImpl splices into IN clauses.
 */
package com.branovik.sys.persistence.manager.impl;

import com.branovik.base.feign.UCFeignService;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 描述：从用户中心取当前用户的组织、角色、岗位
 */
@Service
public class CurrentUserServiceImpl implements CurrentUserService {

	@Resource
	UCFeignService ucFeignService;

	@Override
	public Map<String, String> getUserRightMapString() {
		String userId = ContextUtil.getCurrentUserId();
		Map<String, String> map = new HashMap<>();
		// With no current user the map stays empty, so the authorization condition keeps only the
		// everyone branch.
		if (userId == null) {
			return map;
		}
		map.put("user", quote(Collections.singletonList(userId)));
		map.put("org", quote(groupIds(userId, "org")));
		map.put("role", quote(groupIds(userId, "role")));
		map.put("pos", quote(groupIds(userId, "post")));
		return map;
	}

	private List<String> groupIds(String userId, String groupType) {
		return ucFeignService.getGroupsByUidAndType(userId, groupType).stream().map(IGroup::getGroupId).distinct()
				.collect(Collectors.toList());
	}

	/**
	 * 'a','b'；没有 id 时为 ''
	 */
	private static String quote(List<String> ids) {
		// Single quotes inside an id are doubled, so o'b becomes 'o''b' and stays one SQL literal.
		// The '' fallback keeps an IN clause syntactically valid.
		String quoted = ids.stream().map(id -> "'" + id.replace("'", "''") + "'").collect(Collectors.joining(","));
		return quoted.isEmpty() ? "''" : quoted;
	}
}
