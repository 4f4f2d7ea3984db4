/*
 * Bridges the portal to a tenant's external mail system over HTTP: it fetches unread mail, sends
 * mail and uploads attachments. Each public call first loads the current tenant's mail settings
 * through getTenantMailServiceInfo. It then joins systemAddress with a per-operation path to form
 * the URL, builds signed headers with createOaHeaders, and posts through the shared RestTemplate.
 * uploadEmailFileToOa reads stored files by id, wraps them as multipart files, and passes them to
 * uploadOaEmailFile through the injected service bean. Replies are parsed into maps, and send and
 * upload throw on any code other than 200.
 */
package com.branovik.portal.datacenter.service.Impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.context.BaseContext;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.EncryptUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.portal.datacenter.service.PortalEmailService;
import com.branovik.portal.params.OaEmailVo;
import com.branovik.portal.params.PortalOaVo;
import com.branovik.portal.params.UploadOaEmailFileVo;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StopWatch;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * 用户个人首页接口接口配置中心首页邮件服务类
 */
@Service
public class PortalEmailServiceImpl implements PortalEmailService{

	private static final Logger logger = LoggerFactory.getLogger(PortalEmailServiceImpl.class);
	
	@Autowired
	ExtenalApiConfigManager extenalApiConfigManager;
	
	@Autowired
	RestTemplate restTemplate;
	
	/**
	 * Reference to this service as a container bean; uploadEmailFileToOa calls uploadOaEmailFile
	 * through it rather than through this, so the call goes via the container-managed instance.
	 */
	@Resource
	PortalEmailService portalEmailService;
	
	@Resource
	UCFeignService ucFeignService;
	
	@Resource
	BaseContext baseContext;
	
	@Resource
	FileManager fileManager;
	/**
	 * 首页邮件系统在接口配置中心的编码
	 */
	public static final String PORTAL_API_EMAIL_CODE = "frontEmailManager";
	
	/**
	 * Posts the account name and page size as JSON to systemAddress plus getEmailRequestAddress
	 * and returns the parsed reply. Only a RestClientException from the POST becomes an error
	 * result; missing settings still fail through Assert with IllegalArgumentException. An empty
	 * reply body yields an ok result whose value is null.
	 */
	@Override
	public CommonResult<Map<String, Object>> getEmailData(PortalOaVo portalOaVo) throws Exception {
		ObjectNode infoNode = getTenantMailServiceInfo();
		String systemAddress = JsonUtil.getString(infoNode, "systemAddress", "");
		String getEmailRequestAddress = JsonUtil.getString(infoNode, "getEmailRequestAddress", "");
		// 判断数据的完整性
		Assert.isTrue(BeanUtils.isNotEmpty(systemAddress), "获取邮件设置【系统地址】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(getEmailRequestAddress), "获取邮件设置【获取邮件地址】失败！请检查邮件设置");
		//请求地址
		String apiUrl = systemAddress + getEmailRequestAddress;
		//创建请求头
		HttpHeaders headers = createOaHeaders(infoNode);
        // The JSON content type is added on top of the signed headers built per request; the
        // upload method sets a multipart type on its own header set instead.
        MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
        headers.setContentType(type);
        
		logger.info("请求头："+headers);
		//请求体
		Map<String,Object> resquestBody = new HashMap<String, Object>();
		resquestBody.put("username", portalOaVo.getAccount());
		resquestBody.put("pageSize", portalOaVo.getPageSize());
		logger.info("请求体："+resquestBody);
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(resquestBody, headers);
        StopWatch stopWatch = new StopWatch("getEmailData获取未读邮件");
        stopWatch.start("getEmailData获取未读邮件");
        ResponseEntity<String> responseEntity = null;
        try {
        	responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
        }catch (  RestClientException e) {
        	// Returns before stopWatch.stop(), so timing is logged only for calls that got a
        	// response.
        	return CommonResult.error().message("获取未读邮件数据异常");
		}
        stopWatch.stop();
		logger.info(stopWatch.prettyPrint());
		logger.info(stopWatch.shortSummary());
		logger.info("请求接口返回responseEntity："+responseEntity);
		String  body = responseEntity.getBody();
		
		Map<String, Object> resultMap = null;
		if(BeanUtils.isNotEmpty(body)) {
			resultMap = JsonUtil.toMap(body);
			// Adds the base systemAddress, not the full request URL, under apiUrl, overwriting any
			// key of that name in the remote reply.
			resultMap.put("apiUrl", systemAddress);
		}
        return CommonResult.ok().value(resultMap);
	}


	/**
	 * Posts the OaEmailVo as the JSON body to systemAddress plus sendEmailRequestAddress. Unlike
	 * getEmailData, a RestClientException from the POST is not caught and reaches the caller. The
	 * code is compared as text, so a numeric 200 and the string "200" both count as success, while
	 * a missing code becomes "null" and takes the failure branch.
	 */
	@Override
	public CommonResult<Map<String, Object>> sendOaEmail(OaEmailVo oaEmailVo) throws Exception {
		ObjectNode infoNode = getTenantMailServiceInfo();
		String systemAddress = JsonUtil.getString(infoNode, "systemAddress", "");
		String sendEmailRequestAddress = JsonUtil.getString(infoNode, "sendEmailRequestAddress", "");
		// 判断数据的完整性
		Assert.isTrue(BeanUtils.isNotEmpty(systemAddress), "获取邮件设置【系统地址】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(sendEmailRequestAddress), "获取邮件设置【发送邮件地址】失败！请检查邮件设置");
		//请求地址
		String apiUrl = systemAddress + sendEmailRequestAddress;
		
		//创建请求头
		HttpHeaders headers = createOaHeaders(infoNode);
        MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
        headers.setContentType(type);
		
        logger.info("请求头："+headers);
        //请求体
		logger.info("请求体："+oaEmailVo);
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(oaEmailVo, headers);
        StopWatch stopWatch = new StopWatch("sendOaEmail发送邮件到OA系统");
        stopWatch.start("sendOaEmail发送邮件到OA系统");
        ResponseEntity<String> responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
		stopWatch.stop();
		
		logger.info(stopWatch.prettyPrint());
		logger.info(stopWatch.shortSummary());
		logger.info("请求接口返回responseEntity："+responseEntity);
        
		String  body = responseEntity.getBody();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap = JsonUtil.toMap(body);
		// code为200代表成功 非200 则失败
		if(String.valueOf(resultMap.get("code")).equals("200")) {
			return CommonResult.ok().value(resultMap);
		}else{
			// A missing message shows up as the text null in the exception.
			String errorMessage = String.valueOf(resultMap.get("message"));
			throw new RuntimeException("发送邮件到OA系统，OA返回信息：失败，失败原因："+errorMessage);
		}
	}



	/**
	 * Sends the username plus every file as multipart form data to systemAddress plus
	 * uploadEmailRequestAddress and returns the batch id the remote assigns. All files share the
	 * form key file, so the remote gets one part per file under the same name. Success needs both
	 * code 200 (compared as text) and a non-empty uploadId; otherwise a RuntimeException carries
	 * the remote message.
	 */
	@Override 
	public CommonResult<String> uploadOaEmailFile(String username, MultipartFile[] files) throws Exception {
		ObjectNode infoNode = getTenantMailServiceInfo();
		Assert.isTrue(BeanUtils.isNotEmpty(infoNode), "获取邮件设置失败！请检查是否配置了邮件设置");
		String systemAddress = JsonUtil.getString(infoNode, "systemAddress", "");
		String uploadEmailRequestAddress = JsonUtil.getString(infoNode, "uploadEmailRequestAddress", "");
		// 判断数据的完整性
		Assert.isTrue(BeanUtils.isNotEmpty(systemAddress), "获取邮件设置【系统地址】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(uploadEmailRequestAddress), "获取邮件设置【上传邮件附件地址】失败！请检查邮件设置");
		//请求地址
		String apiUrl = systemAddress + uploadEmailRequestAddress;
		String  uploadId="";
		//创建请求头
		HttpHeaders headers = createOaHeaders(infoNode);
        // Spring's form converter adds the multipart boundary to this content type when it writes
        // the body.
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        logger.info("请求头："+headers);
        //添加表单
        MultiValueMap<String,Object> resquestBody = new LinkedMultiValueMap<String,Object>();
        resquestBody.add("username", username);
        for(MultipartFile file:files) {
        	// Each file is read fully into memory. Overriding getFilename matters: Spring's form
        	// converter writes a resource part as a file part only when getFilename is non-null,
        	// and a plain ByteArrayResource returns null.
        	ByteArrayResource fileAsResource = new ByteArrayResource(file.getBytes()) {
    			@Override
    			public String getFilename() {
    				return file.getOriginalFilename();
    			}
    			@Override
    			public long contentLength() {
    				// Reports the MultipartFile size rather than the array length; the two agree
    				// when getBytes returned the whole content.
    				return file.getSize();
    			}
    		};
        	resquestBody.add("file", fileAsResource);
        }
        logger.info("请求体："+resquestBody);
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(resquestBody, headers);
        StopWatch stopWatch = new StopWatch("uploadOaEmailFile上传附件到OA系统");
		stopWatch.start("uploadOaEmailFile上传附件到OA系统");
		ResponseEntity<String> responseEntity = restTemplate.postForEntity(apiUrl, requestEntity, String.class);
		stopWatch.stop();
		
		logger.info(stopWatch.prettyPrint());
		logger.info(stopWatch.shortSummary());
		String  body = responseEntity.getBody();
		logger.info("请求接口返回responseEntity："+responseEntity);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap = JsonUtil.toMap(body);
		// code为200代表成功 非200 则失败
		if(String.valueOf(resultMap.get("code")).equals("200")&&BeanUtils.isNotEmpty(resultMap.get("uploadId"))) {
			uploadId = resultMap.get("uploadId").toString();
			logger.info("该次上传的批次号："+uploadId);
		}else {
			String errorMessage = String.valueOf(resultMap.get("message"));
			throw new RuntimeException("上传附件到OA系统，OA返回失败：失败原因："+errorMessage);
		}
		return CommonResult.ok().value(uploadId);
	}


	/**
	 * Turns stored file ids into multipart files and uploads them in one batch. A blank username
	 * or empty id list throws before any lookup. Ids that resolve to no file are skipped without
	 * notice, and if none resolve an error result is returned without contacting the mail system.
	 */
	@Override
	public CommonResult<String> uploadEmailFileToOa(UploadOaEmailFileVo uploadOaEmailFileVo) throws Exception {
		List<MultipartFile> multipartFileList = new ArrayList<MultipartFile>();
		String username = uploadOaEmailFileVo.getUsername();
		List<String> fileIdList = uploadOaEmailFileVo.getFileIdList();
		if(BeanUtils.isEmpty(username)||BeanUtils.isEmpty(fileIdList)) {
			throw new RuntimeException("上传用户名或上传的文件列表不能为空");
		}
		//获取需要上传的文件流，拼成MockMultipartFile，放到multipartFileList集合中
		for (String fileId : fileIdList) {
			DefaultFile file = fileManager.getFileById(fileId);
			if(BeanUtils.isNotEmpty(file)) {
				logger.info("获取到的文件 "+file);
				String fileName = file.getFileName();
				String extensionName = file.getExtensionName();
				// Name and extension are joined with a dot, e.g. fileName report and extensionName
				// pdf give report.pdf, used as both the form name and the original filename.
				String fileFullName = fileName +"."+extensionName;
				// Bytes are fetched by id apart from the metadata lookup and wrapped in a stream
				// because this MockMultipartFile constructor takes an InputStream.
				byte[] fileData = fileManager.getFileBytesById(fileId);
				InputStream inputStream = new ByteArrayInputStream(fileData);
				multipartFileList.add(new MockMultipartFile(fileFullName, fileFullName, ContentType.APPLICATION_OCTET_STREAM.toString(),inputStream));
			}
		}
		if(BeanUtils.isNotEmpty(multipartFileList)) {
			//需要上传的文件转为数组
			MultipartFile[] fileArray = multipartFileList.toArray(new MultipartFile[multipartFileList.size()]);
			// Goes through the injected bean, so any exception or error result from the upload
			// reaches the caller unchanged.
			return portalEmailService.uploadOaEmailFile(username, fileArray);
		}
		
		return CommonResult.error().message("根据文件id列表并没有找到对应的文件");
	}
	
	



	/**
	 * 创建安全的OA请求头
	 * @param infoNode
	 * @return
	 */
	private HttpHeaders createOaHeaders(ObjectNode infoNode){
		// Header names as well as values come from the tenant settings, so systems that expect
		// differently named key, signature, timestamp and nonce headers are served by the same
		// code. Every setting is trimmed and must be non-empty, or Assert throws
		// IllegalArgumentException.
		HttpHeaders headers = new HttpHeaders();
		//请求头
		String headerAppkeyKey = JsonUtil.getString(infoNode, "headerAppkeyKey", "").trim();
		String headerSignatureKey = JsonUtil.getString(infoNode, "headerSignatureKey", "").trim();
		String headerTimestampKey = JsonUtil.getString(infoNode, "headerTimestampKey", "").trim();
		String headerNonceKey = JsonUtil.getString(infoNode, "headerNonceKey", "").trim();
		String headerAppkeyValue = JsonUtil.getString(infoNode, "headerAppkeyValue", "").trim();
		String headerAppsecretValue= JsonUtil.getString(infoNode,"headerAppsecretValue", "").trim();

		Assert.isTrue(BeanUtils.isNotEmpty(headerAppkeyKey), "获取邮件设置【请求头应用Key的key值】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(headerSignatureKey), "获取邮件设置【请求头签名字符串的key值】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(headerTimestampKey), "获取邮件设置【请求头当前 unix 时间戳的key值】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(headerNonceKey), "获取邮件设置【请求头生成的随机字符串的key值】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(headerAppkeyValue), "获取邮件设置【应用key的value值】失败！请检查邮件设置");
		Assert.isTrue(BeanUtils.isNotEmpty(headerAppsecretValue), "获取邮件设置【应用appSecret的value值】失败！请检查邮件设置");

		logger.info("获取邮件设置【请求头应用Key的key值】："+headerAppkeyKey);
		logger.info("获取邮件设置【请求头签名字符串的key值】："+headerSignatureKey);
		logger.info("获取邮件设置【请求头当前 unix 时间戳的key值】："+headerTimestampKey);
		logger.info("获取邮件设置【请求头生成的随机字符串的key值】："+headerNonceKey);
		logger.info("获取邮件设置【应用key的value值】："+headerAppkeyValue);

		// 生成签名
		// 当前 unix 时间戳（秒）
		String timestampValue = String.valueOf(System.currentTimeMillis()/1000);
		// 生成随机字符串
		String nonceValue = Long.toHexString(System.currentTimeMillis()/1000) + "-" + Long.toHexString((long) Math.floor(Math.random() * (Math.pow(256, 3) - 1)));
		/*
		 * 	签名规则：
		 * 		拼接：时间戳 + appSecret + 随机字符串 + 时间戳
		 * 		签名：对拼接后的字符串进行 SHA-256 计算
		 */
		String encryptStr = timestampValue+headerAppsecretValue+nonceValue+timestampValue;
		// 签名值
		String signatureValue = EncryptUtil.encryptSha256(encryptStr);
		// The nonce is the hex of the epoch seconds, a dash, and the hex of a random integer below
		// 256^3 - 1; for example seconds 4096 and random 255 give 1000-ff. With timestamp T,
		// secret S and nonce N, the hashed text is TSNT.
		logger.info("生成的签名值："+signatureValue);

		// The secret is never set as a header; it reaches the receiver only through the signature,
		// while key, timestamp and nonce travel as plain header values.
		headers.set(headerAppkeyKey, headerAppkeyValue);
		headers.set(headerSignatureKey, signatureValue);
		headers.set(headerTimestampKey, timestampValue);
		headers.set(headerNonceKey, nonceValue);

		return headers;
	}



	/**
	 *  获取当前租户下的系统邮箱服务信息
	 * @return
	 */
	private ObjectNode getTenantMailServiceInfo() {
		// The tenant id comes from the request context; a blank id or an empty settings node stops
		// the operation with IllegalArgumentException before any HTTP call.
		String tenantId = baseContext.getCurrentTenantId();
		Assert.isTrue(BeanUtils.isNotEmpty(tenantId), "获取当前租户Id失败！");
		ObjectNode infoNode = ucFeignService.getTenantMailServiceInfo(tenantId);
		Assert.isTrue(BeanUtils.isNotEmpty(infoNode), "获取邮件设置失败！请检查是否配置了邮件设置");
		return infoNode;
	}
	
}
