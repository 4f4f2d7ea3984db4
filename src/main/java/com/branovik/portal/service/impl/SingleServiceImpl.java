/*
 * Builds a single sign-on link into the HR system named jiayang for the logged-in user.
 * toOtherSystem dispatches on the system name to toJiaYangSystem, which posts the user's id and
 * password to the session endpoint to get an access token. getSingleInfo then posts that token and
 * the user id to the data endpoint and extracts a sign-on token. The link returned is the fixed
 * login address with that token appended. Both requests resolve against hrAddress and must run in
 * this order, because the second needs the first's access token.
 */
package com.branovik.portal.service.impl;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.GetJYTokenVO;
import com.branovik.portal.service.SingleService;
import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SingleServiceImpl implements SingleService {
    private final Logger logger = LoggerFactory.getLogger(SingleServiceImpl.class);
    private final String testGetJYTokenUrl = "http://hr.example:8080/APITEST/KayangWebApi/Data/StartSession";
    private final String testGetJYSingleInfo = "http://hr.example:8080/APITEST/KayangWebApi/Data/GetData";
    private final String JYSingleUrl = "http://hr.example/HRISTEST/loginx.aspx?targeturl=Portal/Home.aspx&linkObj=skye&token=";
    /**
     * This is the base address of the HR server, read from portal.hr.address with a built-in
     * default, and both official endpoint paths are appended to it.
     */
    @Value("${portal.hr.address:http://hr.example:8080}")
    private String hrAddress;
    private final String officialGetJYTokenUrl = "/KYAPI/KayangWebApi/Data/StartSession";
    private final String officialGetJYSingleInfo = "/KYAPI/KayangWebApi/Data/GetData";
    private final String officialJYSingleUrl = "http://hr.example/PORTALHR/loginx.aspx?targeturl=Portal/Home.aspx&linkObj=skye&token=";
    private final String ContentType = "Content-Type";
    private final String JYAccParam = "acc";
    private final String JYPwdParam = "pwd";
    @Override
    public CommonResult toOtherSystem(String systemName) {
        // Only the name jiayang is handled, so any other name returns null instead of a result,
        // and a null name throws NullPointerException.
        if(systemName.equals("jiayang")){
            CommonResult result = new CommonResult();
            result.setValue(toJiaYangSystem());
            result.setState(true);
            return result;
        }
        return null;
    }

    String toJiaYangSystem(){
        // 获取当前用户信息
        UserFacade currentUser = (UserFacade) ContextUtil.getCurrentUser();
        logger.debug("当前用户的信息:{}",currentUser);
        // 获取Token
        JSONObject header = new JSONObject();
        header.put(ContentType,"application/json");
        // The request body carries the user id under acc and the password under pwd, plus a
        // Content-Type entry inside the JSON itself.
        header.put(JYAccParam,currentUser.getUserId());
        header.put(JYPwdParam,currentUser.getPassword());
        String body = JSONUtil.toJsonStr(header);
        String resp = "";
        try{
            // Transport failures are logged and rethrown as BaseException along with the original
            // message.
            resp = HttpRequest.post(hrAddress + officialGetJYTokenUrl).header(ContentType,"application/json").body(body).execute().body();
        }catch (Exception e){
            logger.error("请求获取嘉扬系统的token时出错，错误原因：{}",e.getMessage());
            throw new BaseException("请求获取嘉扬系统的token时出错，错误原因："+e.getMessage());
        }
        GetJYTokenVO getTokenVO = JSONUtil.toBean(resp, GetJYTokenVO.class);
        // A msgId of zero marks success, and on success the result field holds the access token;
        // any other value aborts with the server's msg text.
        if(null != getTokenVO && getTokenVO.getMsgId() != 0){
            logger.error("请求获取嘉扬系统的token时出错，错误原因：{}",getTokenVO.getMsg());
            throw new BaseException("请求获取嘉扬系统的token时出错，错误原因："+getTokenVO.getMsg());
        }
        // 获取accessToken
        String accessToken = getTokenVO.getResult();
        // 获取从Portal跳转到嘉扬系统的token
        String singleToken = getSingleInfo(accessToken,currentUser.getUserId());
        return officialJYSingleUrl+singleToken;
    }

    String getSingleInfo(String accessToken,String userId){
        HashMap<String,Object> body = new HashMap<>();
        HashMap<String,String> parasBody = new HashMap<>();
        parasBody.put("Userid",userId);
        body.put("funcId",10);
        body.put("paras",parasBody);
        body.put("dataFormat","json");
        body.put("dataPart","DS");
        body.put("accessToken",accessToken);
        String requestBody = JSONUtil.toJsonStr(body);
        // Unlike the token request, errors from this call are not wrapped in BaseException.
        String resp = HttpRequest.post(hrAddress + officialGetJYSingleInfo).header(ContentType,"application/json").body(requestBody).execute().body();
        // 响应结构：Result.SSOExec_Out.Row[0].KeyValue
        JSONObject jsonObject = JSONUtil.parseObj(resp);
        Object result = jsonObject.get("Result");
        Object SSOExec_Out = JSONUtil.parseObj(result).get("SSOExec_Out");
        JSONArray row = (JSONArray) JSONUtil.parseObj(SSOExec_Out).get("Row");
        // A missing or empty Row list throws, reporting the response's msg field, or the whole raw
        // response when msg is absent.
        if(null == row || row.isEmpty()){
            throw new BaseException("请求获取嘉扬系统的单点登录token时出错，错误原因："+jsonObject.getStr("msg",resp));
        }
        // Only the first row is read, and its KeyValue string becomes the sign-on token.
        String token = (String) JSONUtil.parseObj(row.get(0)).get("KeyValue");
        return token;
    }
}
