/*
 * Contract for reading an official account's materials and the access token that authorizes those
 * calls.
 */
package com.branovik.portal.service;

import com.branovik.portal.params.NewsItem;

import java.util.List;

public interface WeChatOfficialService {

	List<NewsItem> getMaterial(String appid, String secret, String type, int from, int count) throws Exception;

	String getAccessToken(String appid, String secret) throws Exception;

}
