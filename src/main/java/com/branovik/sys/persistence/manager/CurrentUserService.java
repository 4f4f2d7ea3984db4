package com.branovik.sys.persistence.manager;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IGroup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Service;

/**
 * 描述：当前用户的权限信息
 */
@Service
public class CurrentUserService {
	private final UCFeignService ucFeignService;

	public CurrentUserService(UCFeignService ucFeignService) {
		this.ucFeignService = ucFeignService;
	}

	/**
	 * 当前用户按权限类型（user、department、post、role）的对象ID，值为 SQL 中可用的 'a','b' 形式
	 */
	public Map<String, String> getUserRightMapString() {
		String userId = ContextUtil.getCurrentUserId();
		Map<String, String> map = new HashMap<>();
		map.put("user", quote(Stream.of(userId)));
		map.put("department", quote(ucFeignService.getOrgListByUserId(userId).stream()
				.flatMap(org -> Arrays.stream(String.valueOf(JsonUtil.getString(org, "path")).split("\\.")))));
		map.put("post", quote(ucFeignService.getRelListByUserId(userId).stream().map(post -> JsonUtil.getString(post, "code"))));
		map.put("role", quote(ucFeignService.getGroupsByUidAndType(userId, "role").stream().map(IGroup::getGroupId)));
		return map;
	}

	private String quote(Stream<String> ids) {
		String quoted = ids.filter(Objects::nonNull).distinct().map(id -> "'" + id + "'").collect(Collectors.joining(","));
		return quoted.isEmpty() ? "''" : quoted;
	}
}
