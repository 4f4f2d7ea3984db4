package com.branovik.uc.api.service;

/**
 * 描述：用户中心的用户组服务
 */
public interface IUserGroupService {
}
