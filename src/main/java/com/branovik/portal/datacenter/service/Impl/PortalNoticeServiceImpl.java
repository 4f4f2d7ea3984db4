/*
 * Fetches notice data for the portal home page from an external OA endpoint configured under the
 * api code "noticeManager". getNoticeData first checks the config record, its api URL and its home
 * URL, then checks that the requested account matches the logged-in account. It then builds signed
 * headers from the current tenant's mail settings through getTenantMailServiceInfo and
 * createOaHeaders, and posts a JSON body of username and pageSize. The parsed JSON map comes back
 * with the home URL added under "apiUrl". Config, permission and call failures return error
 * results, while missing tenant or mail settings throw IllegalArgumentException from Spring's
 * Assert.
 */
package com.branovik.portal.datacenter.service.Impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.context.BaseContext;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.EncryptUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.datacenter.service.PortalNoticeService;
import com.branovik.portal.model.ExternalApiConfig;
import com.branovik.portal.params.PortalOaVo;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StopWatch;
import org.springframework.web.client.RestTemplate;

/**
 * 通知公告, service实现类，调用外部接口获取OA通知公告数据。
 */
@Service
public class PortalNoticeServiceImpl implements PortalNoticeService {

    private static final Logger logger = LoggerFactory.getLogger(PortalNoticeServiceImpl.class);

    @Autowired
    ExtenalApiConfigManager extenalApiConfigManager;

    @Autowired
    RestTemplate restTemplate;

    @Resource
    UCFeignService ucFeignService;

    @Resource
    BaseContext baseContext;

    /**
     * 通知公告接口配置的apiCode
     */
    public static final String PORTAL_API_NOTICE_CODE="noticeManager";

    /**
     * 获取通知公告数据
     * @param portalOaVo
     * @return
     * @throws Exception
     */
    @Override
    public CommonResult<Map<String,Object>> getNoticeData(PortalOaVo portalOaVo) throws Exception {

        logger.info("------------调用外部接口获取OA通知公告-------------");
        // The config is looked up by the fixed code, so every call reads the same external-api
        // record.
        ExternalApiConfig externalApiConfig = extenalApiConfigManager.getByApiCode(PORTAL_API_NOTICE_CODE);
        if(BeanUtils.isEmpty(externalApiConfig)){
                return CommonResult.error().message("无法获取接口配置中心的通知公告接口配置！");
            }
            String apiUrl = externalApiConfig.getApiUrl();
            if(BeanUtils.isEmpty(apiUrl)){
                return CommonResult.error().message("接口配置中心的通知公告接口没有配置接口地址！");
            }
            // 首页调用地址
            String homeUrl = externalApiConfig.getHomeUrl();
            if(BeanUtils.isEmpty(homeUrl)){
                return CommonResult.error().message("接口配置中心的通知公告接口没有配置首页地址！");
            }

            //权限控制，账号信息与已安全认证的账号进行对比。
            String currentAccount = ContextUtil.getCurrentAccount();
            // equals is called on the logged-in account, so a null account in portalOaVo fails
            // this check instead of throwing.
            if(BeanUtils.isEmpty(currentAccount) ||  !currentAccount.equals(portalOaVo.getAccount())){
                return CommonResult.error().message("权限不足，无法访问！");
            }

            //获取邮件设置里的请求头信息
            ObjectNode infoNode = getTenantMailServiceInfo();
            HttpHeaders headers = createOaHeaders(infoNode);
            // The content type is set after createOaHeaders returns, so the JSON type sits
            // alongside the four signed headers in one object.
            MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
            headers.setContentType(type);
            logger.info("请求头：" + headers);

            //构建请求体信息([格式：json]：参数名：username、pageSize)
            Map<String, Object> resquestBody = new HashMap<>();
            //账号
            resquestBody.put("username", portalOaVo.getAccount());
            //显示数量：pageSize
            resquestBody.put("pageSize",portalOaVo.getPageSize());

            logger.info("请求体：" + resquestBody);

            //请求接口
            HttpEntity requestEntity = new HttpEntity(resquestBody, headers);

            //统计程序运行时间
            StopWatch stopWatch = new StopWatch("getNoticeData获取OA通知公告数据");
            // Only the POST call falls between start and stop, so the logged time covers the
            // remote request alone.
            stopWatch.start("getNoticeData获取OA通知公告数据");

            //请求结果
            ResponseEntity<String> responseEntity = null;
        try{
            // Any exception from the call becomes an error result, including a non-2xx status
            // raised by RestTemplate's default error handler.
            responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
        }catch (Exception e1){
            return CommonResult.error().message("获取OA通知公告数据异常");
        }


        stopWatch.stop();//统计结束
            //打印运行时间
            logger.info(stopWatch.prettyPrint());
            logger.info(stopWatch.shortSummary());

        logger.info("请求接口返回responseEntity：" + responseEntity);
        //解析结果
        String body = responseEntity.getBody();
            Map<String, Object> resultMap = null;
            // If the body is empty, resultMap stays null, so the ok result carries a null value
            // and no home URL.
            if (BeanUtils.isNotEmpty(body)) {
                resultMap = JsonUtil.toMap(body);
                // The home URL is stored under "apiUrl" and replaces any "apiUrl" key the OA
                // response already had.
                resultMap.put("apiUrl",homeUrl);
            }
            return CommonResult.ok().value(resultMap);
    }

    /**
     * 获取当前租户的邮件设置
     */
    private ObjectNode getTenantMailServiceInfo() {
        // The tenant id comes from the base context, so this method only works inside a request
        // that has a tenant set.
        String tenantId = baseContext.getCurrentTenantId();
        Assert.isTrue(BeanUtils.isNotEmpty(tenantId),"获取当前租户Id失败！");

        ObjectNode infoNode = ucFeignService.getTenantMailServiceInfo(tenantId);
        Assert.isTrue(BeanUtils.isNotEmpty(infoNode),"获取邮件设置失败！请检查是否配置了邮件设置");
        return infoNode;
    }

    /**
     * Reads four header names and two credential values from the mail settings node, signs a fresh
     * timestamp and nonce, and returns headers carrying the app key, signature, timestamp and
     * nonce.
     */
    private HttpHeaders createOaHeaders(ObjectNode infoNode) {
        HttpHeaders headers = new HttpHeaders();

        // Each value defaults to "" and is trimmed, so a missing or whitespace-only setting turns
        // into an empty string and fails the asserts below.
        String headerAppkeyKey = JsonUtil.getString(infoNode, "headerAppkeyKey", "").trim();
        String headerSignatureKey = JsonUtil.getString(infoNode, "headerSignatureKey", "").trim();
        String headerTimestampKey = JsonUtil.getString(infoNode, "headerTimestampKey", "").trim();
        String headerNonceKey = JsonUtil.getString(infoNode, "headerNonceKey", "").trim();
        String headerAppkeyValue = JsonUtil.getString(infoNode, "headerAppkeyValue", "").trim();
        String headerAppsecretValue = JsonUtil.getString(infoNode, "headerAppsecretValue", "").trim();


        Assert.isTrue(BeanUtils.isNotEmpty(headerAppkeyKey),"获取邮件设置【请求头应用Key的key值】失败！请检查邮件设置");
        Assert.isTrue(BeanUtils.isNotEmpty(headerSignatureKey),"获取邮件设置【请求头签名字符串的key值】失败！请检查邮件设置");
        Assert.isTrue(BeanUtils.isNotEmpty(headerTimestampKey),"获取邮件设置【请求头当前 unix 时间戳的key值】失败！请检查邮件设置");
        Assert.isTrue(BeanUtils.isNotEmpty(headerNonceKey),"获取邮件设置【请求头生成的随机字符串的key值】失败！请检查邮件设置");

        Assert.isTrue(BeanUtils.isNotEmpty(headerAppkeyValue),"获取邮件设置【应用key的value值】失败！请检查邮件设置");
        Assert.isTrue(BeanUtils.isNotEmpty(headerAppsecretValue),"获取邮件设置【应用appSecret的value值】失败！请检查邮件设置");

        logger.info("获取邮件设置【请求头应用Key的key值】："+headerAppkeyKey);
        logger.info("获取邮件设置【请求头签名字符串的key值】："+headerSignatureKey);
        logger.info("获取邮件设置【请求头当前 unix 时间戳的key值】："+headerTimestampKey);
        logger.info("获取邮件设置【请求头生成的随机字符串的key值】："+headerNonceKey);

        logger.info("获取邮件设置【应用key的value值】："+headerAppkeyValue);
        // Only the secret is masked; the other five values are logged as read.
        logger.info("获取邮件设置【应用appSecret的value值】：******");


        //时间戳 秒
        String timestampValue = String.valueOf(System.currentTimeMillis() / 1000);
        //随机字符串
        String nonceValue = Long.toHexString(System.currentTimeMillis() / 1000) + "-" + Long.toHexString((long) (Math.floor(Math.random() * 0xFFFFFF)));
        //签名原文：时间戳 + appSecret + 随机字符串 + 时间戳
        String encryptStr = timestampValue+headerAppsecretValue+nonceValue+timestampValue;

        //SHA-256加密
        String signatureValue = EncryptUtil.encryptSha256(encryptStr);

        logger.info("生成的签名值："+signatureValue);

        //1.应用key
        headers.set(headerAppkeyKey, headerAppkeyValue);
        //2.签名字符串
        headers.set(headerSignatureKey, signatureValue);
        //3.当前 unix 时间戳
        headers.set(headerTimestampKey, timestampValue);
        //4.生成的随机字符串
        headers.set(headerNonceKey, nonceValue);

        // HttpHeaders.set replaces earlier values, so if two configured key names are equal, the
        // later header overwrites the earlier one.
        return headers;
    }


}
