/*
 * Fetches police distribution and duty-leader data from an external system configured under the
 * api code "policeManager". getPoliceData checks the config and account the same way the notice
 * service does. It then resolves the caller's unit code through the UC feign service, going from
 * user to id, to unit, to "codeWord". That code is posted as the form field prisonCode, with an
 * optional token header, and the parsed JSON map comes back with the home URL under "apiUrl". A
 * missing user, unit or unit code throws RuntimeException instead of returning an error result.
 */
package com.branovik.portal.datacenter.service.Impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.datacenter.service.PortalPoliceService;
import com.branovik.portal.model.ExternalApiConfig;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class PortalPoliceServiceImpl implements PortalPoliceService {
    @Autowired
    UCFeignService ucFeignService;
    @Autowired
    ExtenalApiConfigManager extenalApiConfigManager;
    @Autowired
    RestTemplate restTemplate;

    /**
     * 警力分布、值班领导接口配置的apiCode
     */
    public static final String PORTAL_API_CODE="policeManager";

    /**
     * Validation runs in order: config record, api URL, home URL, then account match, and each
     * failure returns an error result before any remote call is made.
     */
    @Override
    public CommonResult<Map<String, Object>> getPoliceData(String account) throws Exception {
        //1.根据apiCode获取接口配置信息
        ExternalApiConfig externalApiConfig = extenalApiConfigManager.getByApiCode(PORTAL_API_CODE);
        if(BeanUtils.isEmpty(externalApiConfig)){
            return CommonResult.error().message("无法获取接口配置中心的警力分布系统的配置！");
        }
        String apiUrl = externalApiConfig.getApiUrl();
        if(BeanUtils.isEmpty(apiUrl)){
            return CommonResult.error().message("接口配置中心的警力分布系统没有配置接口地址！");
        }

        // 首页调用地址
        String homeUrl = externalApiConfig.getHomeUrl();
        if(BeanUtils.isEmpty(homeUrl)){
            return CommonResult.error().message("接口配置中心的警力分布没有配置首页地址！");
        }

        //权限控制，账号信息与已安全认证的账号进行对比。
        String currentAccount = ContextUtil.getCurrentAccount();
        // A null account argument fails here, because equals is called on the logged-in account.
        if(BeanUtils.isEmpty(currentAccount) ||  !currentAccount.equals(account)){
            return CommonResult.error().message("权限不足，无法访问！");
        }

        // 接口参数 prisonCode：根据当前登录账号获取的单位/部门编码

        //1.获取用户信息
        JsonNode user = ucFeignService.getUser(account, null);
        // 获取用户信息时，如果用户不存在，抛出异常
        if(BeanUtils.isEmpty(user)){
            throw new RuntimeException("根据传入用户账号没有查到用户信息！");
        }
        // The user node's "id" field is read as text and used as the key for the unit lookup.
        String userId = user.get("id").asText();
        //2.获取用户所属的单位
        ObjectNode mainUnit = ucFeignService.getUnitByUserId(userId);
        // 获取用户所属的单位时，如果没有设置单位/部门，抛出异常
        if(BeanUtils.isEmpty(mainUnit)){
            throw new RuntimeException("该用户没有设置单位/部门！");
        }
        // 获取用户所属的单位时，如果没有设置单位编码，抛出异常
        if(BeanUtils.isEmpty(mainUnit.get("codeWord")) || BeanUtils.isEmpty(mainUnit.get("codeWord").asText())){
            throw new RuntimeException("该用户所属单位没有设置单位编码！");
        }
        // 单位/部门编码
        String orgCode = mainUnit.get("codeWord").asText();


        //3.请求接口
        HttpHeaders headers = new HttpHeaders();
        // Form encoding makes RestTemplate write the MultiValueMap as prisonCode=... rather than
        // as JSON.
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

        // The flag is checked for emptiness first, so an unset flag skips the token header
        // entirely; when it is 1, the configured prefix serves as the header name and the token as
        // its value.
        if(BeanUtils.isNotEmpty(externalApiConfig.getIsValidate()) && externalApiConfig.getIsValidate()==1){
            String apiTokenPrefix = externalApiConfig.getApiTokenPrefix();
            String apiToken = externalApiConfig.getApiToken();
            headers.set(apiTokenPrefix,apiToken);
        }

        //请求体参数
        MultiValueMap<String, String> resquestBody = new LinkedMultiValueMap<>();
        resquestBody.add("prisonCode",orgCode);
        //请求接口
        HttpEntity requestEntity = new HttpEntity(resquestBody, headers);
        //请求结果
        ResponseEntity<String> responseEntity = null;

        try{
            responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
        }catch (RestClientException e){
            return CommonResult.error().message("获取门户今日值班数据异常");
        }
        //解析结果
        String body = responseEntity.getBody();
        Map<String, Object> resultMap = JsonUtil.toMap(body);

        // The home URL is stored under "apiUrl" and replaces any value of that key in the remote
        // response.
        resultMap.put("apiUrl",homeUrl);

        return CommonResult.ok().value(resultMap);
    }
}
