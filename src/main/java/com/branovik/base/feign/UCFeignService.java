package com.branovik.base.feign;

/**
 * 描述：用户中心服务接口
 */
public interface UCFeignService {

	/**
	 * 锁定账号
	 */
	void locakUser(String account);
}
