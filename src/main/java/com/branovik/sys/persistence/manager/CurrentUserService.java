package com.branovik.sys.persistence.manager;

import java.util.Map;

/**
 * 描述：当前登录用户的权限信息
 */
public interface CurrentUserService {

	/**
	 * 当前用户按类型（user、org、role、pos）的 id，已加引号并以逗号连接，可直接用于 IN (...)
	 */
	Map<String, String> getUserRightMapString();
}
