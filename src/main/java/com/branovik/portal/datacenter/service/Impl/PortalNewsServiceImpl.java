/*
 * Fetches portal news by reading the newsManager entry from the external API configuration and
 * posting the paging and column filters as JSON to its apiUrl. It returns the parsed reply with
 * the configured home page address added.
 */
package com.branovik.portal.datacenter.service.Impl;

import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.datacenter.service.PortalNewsService;
import com.branovik.portal.model.ExternalApiConfig;
import com.branovik.portal.params.PortalNewVo;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 数据中心用户个人首页接口接口配置中心首页要闻服务类
 */
@Service
public class PortalNewsServiceImpl implements PortalNewsService{

	
	
	@Autowired
	ExtenalApiConfigManager extenalApiConfigManager;
	
	@Autowired
	RestTemplate restTemplate;
	/**
	 * 首页要闻系统在接口配置中心的编码
	 */
	public static final String PORTAL_API_CODE = "newsManager";
	
	/**
	 * 获取要闻数据：从接口配置中心获取要闻配置，再请求要闻系统接口并返回数据
	 */
	@Override
	public CommonResult<Map<String, Object>> getNewsData(PortalNewVo portalNewVo) throws Exception {
		// Each missing piece (config entry, apiUrl, homeUrl) returns an error result instead of
		// throwing, checked in that order before any request is sent.
		ExternalApiConfig externalApiConfig = extenalApiConfigManager.getByApiCode(PORTAL_API_CODE);
		if(BeanUtils.isEmpty(externalApiConfig)) {
			return CommonResult.error().message("无法获取接口配置中心的要闻配置！");
		}
		//获取到第三方接口的接口地址
		String apiUrl = externalApiConfig.getApiUrl();
		if(BeanUtils.isEmpty(apiUrl)) {
			return CommonResult.error().message("接口配置中心的要闻系统没有配置接口地址！");
		}
		//获取到门户要闻首页地址
		String homeUrl = externalApiConfig.getHomeUrl();
		if(BeanUtils.isEmpty(homeUrl)) {
			return CommonResult.error().message("接口配置中心的要闻系统没有配置首页地址！");
		}
		
		HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
        headers.setContentType(type);
        
		//请求体
		Map<String,Object> resquestBody = new HashMap<String, Object>();
		// The page value is sent under the key curPage; limit, id and columnId keep their own
		// names.
		resquestBody.put("curPage", portalNewVo.getPage());
		resquestBody.put("limit", portalNewVo.getLimit());
		resquestBody.put("id", portalNewVo.getId());
		resquestBody.put("columnId", portalNewVo.getColumnId());
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(resquestBody, headers);
        ResponseEntity<String> responseEntity =null;
        try {
        	 // Any exception from the POST, not only RestClientException, becomes an error result.
        	 responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
        }catch (Exception e) {
        	return CommonResult.error().message("获取门户要闻数据异常");
		}
        
		String  body = responseEntity.getBody();
		
		Map<String, Object> resultMap = JsonUtil.toMap(body);
		// The key apiUrl carries homeUrl, not the request URL, and replaces any apiUrl the remote
		// returned.
		resultMap.put("apiUrl", homeUrl);
        return CommonResult.ok().value(resultMap);
	}

}
