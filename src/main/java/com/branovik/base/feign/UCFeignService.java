package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

/**
 * 描述：用户中心服务接口
 */
public interface UCFeignService {

	/**
	 * 锁定账号
	 */
	void locakUser(String account);

	/**
	 * 用户的主组织（id、code、name、path），没有时为 null
	 */
	ObjectNode getMainGroup(String userId);

	/**
	 * 用户的下级人员，每项含 id、account、fullname
	 */
	ResponseEntity<List<Map<String, Object>>> getUnderUsers(String userId);
}
