/*
 * Reads materials from the WeChat official-account HTTP API. getMaterial gets a token through the
 * container-managed instance of this class, so the per-appid token cache applies, then posts a
 * batch request and flattens every returned article into a NewsItem. On errcode 40001 it evicts
 * the cached token and repeats the fetch. getMaterialcount reads per-type totals.
 */
package com.branovik.portal.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.exception.WorkFlowException;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.FluentUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.params.NewsItem;
import com.branovik.portal.service.WeChatOfficialService;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WeChatOfficialServiceImpl implements WeChatOfficialService {

	/**
	 * The endpoints can be overridden through weixin.* properties, and callers append the access
	 * token as a query parameter.
	 */
	@Value("${weixin.tokenUrl:https://api.weixin.qq.com/cgi-bin/token}")
	private String tokenUrl;
	@Value("${weixin.materialUrl:https://api.weixin.qq.com/cgi-bin/material/batchget_material}")
	private String materialUrl;
	@Value("${weixin.materialcountUrl:https://api.weixin.qq.com/cgi-bin/material/get_materialcount}")
	private String materialcountUrl;

	@Override
	public List<NewsItem> getMaterial(String appid, String secret, String type, int offset, int count) throws Exception {
		List<NewsItem> news = new ArrayList<>();
		// Calling getAccessToken on the container bean rather than on this lets the caching
		// annotation intercept the call.
		WeChatOfficialServiceImpl bean = (WeChatOfficialServiceImpl) AppUtil.getBean(getClass());
		String token = bean.getAccessToken(appid, secret);

		String curMaterialUrlUrl = materialUrl + "?access_token=" + token;
		ObjectNode params = JsonUtil.getMapper().createObjectNode();
		params.put("type",type);
		params.put("offset",offset);
		// Requests above 20 are clamped, so a count of 50 sends 20 and a count of 5 sends 5.
		params.put("count",count > 20 ? 20 : count);
		String result = FluentUtil.post(curMaterialUrlUrl, null, params);
		JsonNode resultNode = JsonUtil.toJsonNode(result);

		if(resultNode.has("errcode") && resultNode.get("errcode").asInt() == 40001){
			// 调用代理对象以使缓存清除生效
			bean.clearAccessTokenCacheByAppId(appid);
			// The call starts over, and its token lookup no longer finds the evicted entry, so a
			// new token is requested.
			return getMaterial(appid, secret, type, offset, count);
		} else if(resultNode.has("item") && resultNode.has("item_count")
				&& resultNode.get("item_count").asInt() > 0){
			// A material without a content object is skipped; otherwise each entry of its
			// news_item array becomes one NewsItem.
			ArrayNode items = (ArrayNode) resultNode.get("item");
			for (JsonNode item : items) {
				if(item.has("content")){
					// Epoch seconds are read at a fixed UTC+8 offset, so a create_time of 0
					// becomes 1970-01-01T08:00. Both times belong to the material and are copied
					// to each of its articles, and an absent field gives null.
					LocalDateTime createTime = item.get("content").has("create_time") ?
							LocalDateTime.ofEpochSecond(item.get("content").get("create_time").asLong(),0, ZoneOffset.ofHours(8)): null;
					LocalDateTime updateTime = item.get("content").has("update_time") ?
							LocalDateTime.ofEpochSecond(item.get("content").get("update_time").asLong(),0, ZoneOffset.ofHours(8)) : null;
					ArrayNode news_item = (ArrayNode) item.get("content").get("news_item");
					for (JsonNode newsNode : news_item) {
						NewsItem newItem = new NewsItem();
						// asText("") turns a JSON null into an empty string, and the asInt calls
						// give 0 for null or non-numeric values.
						newItem.setTitle(newsNode.get("title").asText(""));
						newItem.setAuthor(newsNode.get("author").asText(""));
						newItem.setDigest(newsNode.get("digest").asText(""));
						newItem.setContent(newsNode.get("content").asText(""));
						newItem.setThumb_media_id(newsNode.get("thumb_media_id").asText(""));
						newItem.setContent_source_url(newsNode.get("content_source_url").asText(""));
						newItem.setShow_cover_pic(newsNode.get("show_cover_pic").asInt());
						newItem.setUrl(newsNode.get("url").asText(""));
						newItem.setNeed_open_comment(newsNode.get("need_open_comment").asInt());
						newItem.setThumb_url(newsNode.get("thumb_url").asText(""));
						newItem.setOnly_fans_can_comment(newsNode.get("only_fans_can_comment").asInt());
						newItem.setCreateTime(createTime);
						newItem.setUpdateTime(updateTime);
						news.add(newItem);
					}
				}
			}
		} else {
			// Any other reply fails with the raw body in the message, including one with
			// item_count 0 or an errcode other than 40001.
			throw new WorkFlowException("获取微信公众号图文素材失败：" + result);
		}

		return news;
	}

	/**
	 * 获取微信公众号指定类型素材的数量
	 * @param token
	 * @param type
	 * @return
	 * @throws Exception
	 */
	private int getMaterialcount(String token, String type) throws Exception{
		// A type other than news, voice, video or image matches no case and returns 0, and a
		// non-numeric count field also gives 0.
		int count = 0;
		String curMaterialcountUrl = materialcountUrl + "?access_token=" + token;
		String result = FluentUtil.get(curMaterialcountUrl, null);
		JsonNode resultNode = JsonUtil.toJsonNode(result);
		switch (type){
			case "news" : count = resultNode.get("news_count").asInt(0);break;
			case "voice" : count = resultNode.get("voice_count").asInt(0);break;
			case "video" : count = resultNode.get("video_count").asInt(0);break;
			case "image" : count = resultNode.get("image_count").asInt(0);break;
		}

		return count;
	}
	/**
	 * 获取微信公众号access_token
	 * @param appid
	 * @param secret
	 * @return
	 * @throws Exception
	 */
	@Override
	@Cacheable(value = "eip:weixin:token", key = "#appid",
			firstCache = @FirstCache(expireTime = 115, timeUnit = TimeUnit.MINUTES))
	public String getAccessToken(String appid, String secret) throws Exception{
		// The query template is filled with grant type client_credential, the appid and the
		// secret. The annotation caches the result under eip:weixin:token, keyed by appid, with a
		// 115-minute first-level expiry.
		String curTokenUrl = tokenUrl + "?grant_type=%s&appid=%s&secret=%s";
		curTokenUrl = String.format(curTokenUrl, "client_credential", appid, secret);
		String result = FluentUtil.get(curTokenUrl, null);
		JsonNode node = JsonUtil.toJsonNode(result);
		// A reply without access_token, such as an error object, raises an exception carrying the
		// raw body instead of returning null.
		if(node.has("access_token")){
			return node.get("access_token").asText();
		} else {
			throw new WorkFlowException("获取微信公众号access_token失败：" + result);
		}
	}

	/**
	 * The annotation does all the work by removing this appid's cached token. getMaterial calls it
	 * through the container bean so that it is intercepted.
	 */
	@CacheEvict(value = "eip:weixin:token", key = "#appid")
	protected void clearAccessTokenCacheByAppId(String appid){}

}
