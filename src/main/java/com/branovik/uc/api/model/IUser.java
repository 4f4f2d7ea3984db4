/*
 * Read-only view of a user: identity, admin flag, tenant, contact and client fields.
 */
package com.branovik.uc.api.model;

/**
 * 描述：用户
 */
public interface IUser {

	String getUserId();

	String getAccount();

	String getFullname();

	boolean isAdmin();

	String getTenantId();

	String getEmail();

	String getMobile();

	String getWeixin();

	String getClientId();

	String getClientToken();
}
