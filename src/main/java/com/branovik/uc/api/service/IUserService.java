package com.branovik.uc.api.service;

import com.branovik.uc.api.model.IUser;

import java.util.List;

/**
 * 描述：用户中心的用户服务
 */
public interface IUserService {

	/**
	 * 按账号获取用户，多个账号用逗号分隔
	 */
	List<IUser> getUserByAccounts(String accounts);

	/**
	 * 按用户ID获取用户，不存在时为 null
	 */
	IUser getUserById(String userId);
}
