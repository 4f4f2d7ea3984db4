/*
 * Manages external system records for the portal and the administrators attached to them. It
 * checks a system code and secret key before handing out the robot id, checks a code against
 * permitted URLs, and builds the open API catalogue. Controllers call these methods, which build
 * MyBatis-Plus wrappers on raw column names, query the DAOs and wrap the outcome in CommonResult.
 * Every method reads the ENABLED_ flag the same way, with "0" meaning enabled and "1" meaning
 * disabled. getOpenApiList must reach getOpenApiListFromCache through the Spring bean, not through
 * this, so that the cache annotation applies.
 */
package com.branovik.portal.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;
import com.branovik.base.aop.OpenApiProcessor;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.context.BaseContext;
import com.branovik.base.entity.URIEntity;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.feign.FormFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.handler.MultiTenantHandler;
import com.branovik.base.handler.MultiTenantIgnoreResult;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.PortalBizSystem;
import com.branovik.portal.model.PortalBizSystemAuth;
import com.branovik.portal.model.PortalUrlPermission;
import com.branovik.portal.persistence.dao.PortalBizSystemAuthDao;
import com.branovik.portal.persistence.dao.PortalBizSystemDao;
import com.branovik.portal.persistence.dao.PortalUrlPermissionDao;
import com.branovik.portal.persistence.manager.PortalBizSystemAuthManager;
import com.branovik.portal.persistence.manager.PortalMsgSendLogManager;
import com.branovik.portal.service.PortalBizSystemManager;
import com.branovik.portal.service.PortalUrlPermissionManager;
import com.branovik.sys.persistence.manager.SysPropertiesManager;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 描述：外部系统管理Service
 */
@Service
public class PortalBizSystemManagerImpl extends BaseManagerImpl<PortalBizSystemDao, PortalBizSystem>  implements PortalBizSystemManager  {
    private final String Prefix = "openApi:";

    /**
     * Used only by addAuthByUserIdAndSysCode, which logs a failed administrator insert here and
     * then goes on to the next user.
     */
    private final Logger logger = LoggerFactory.getLogger(PortalBizSystemManagerImpl.class);

    /**
     * Falls back to "base" when the property is absent. getOpenApiListFromCache compares it with
     * "base" to decide between the local open API set alone and a merge with the sets fetched from
     * the other services.
     */
    @Value("${spring.application.name:base}")
    private String applicationName;

    @Autowired
    PortalBizSystemDao portalBizSystemDao;
    /**
     * Supplies the current user id and org id, which save and update write into the audit columns.
     */
    @Autowired
    BaseContext baseContext;
    @Autowired
    PortalUrlPermissionManager portalUrlPermissionManager;
    @Autowired
    PortalMsgSendLogManager portalMsgSendLogManager;
    @Autowired
    SysPropertiesManager sysPropertiesManager;
    @Autowired
    UCFeignService ucFeignService;
    @Autowired
    PortalBizSystemAuthDao portalBizSystemAuthDao;
    /**
     * batchSave is given the whole system object after an insert, and again after update has
     * cleared the current user's administrator rows.
     */
    @Autowired
    PortalBizSystemAuthManager portalBizSystemAuthManager;
    @Autowired
    PortalUrlPermissionDao portalUrlPermissionDao;
    /**
     * This client, the bpm runtime client and the form client are called only when the open API
     * set is assembled from several services.
     */
    @Autowired
    BpmModelFeignService bpmModelFeignService;
    @Autowired
    BpmRuntimeFeignService bpmRuntimeFeignService;
    @Autowired
    FormFeignService formFeignService;

    /**
     * 保存外部系统配置
     * @param portalBizSystem
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> savePortalBizSystem(PortalBizSystem portalBizSystem) {
        // A system code must be unique across all tenants, so the lookup uses the code alone, with
        // no tenant condition.
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        wrapper.eq("SYS_CODE_", portalBizSystem.getSysCode());
        PortalBizSystem bizSystem = null;
        try {
            //忽略多租户拦截器，跨租户校验系统编码
            try(MultiTenantIgnoreResult result = MultiTenantHandler.setThreadLocalIgnore()) {
                 bizSystem = portalBizSystemDao.selectOne(wrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }
        if (BeanUtils.isNotEmpty(bizSystem)) {
            return new CommonResult(false, "该系统编码在本租户或者其他租户平台已存在，请勿重复添加", "");
        }

        // New systems always start enabled ("0") and not deleted, whatever flags the caller sent.
        portalBizSystem.setCreateBy(baseContext.getCurrentUserId());
        portalBizSystem.setEnabled("0");
        portalBizSystem.setIsDele("0");
        portalBizSystem.setCreateOrgId(baseContext.getCurrentOrgId());
        // The administrators are saved after the system row, and the insert count is checked only
        // after that call.
        int insert = portalBizSystemDao.insert(portalBizSystem);
        portalBizSystemAuthManager.batchSave(portalBizSystem);
        if (insert != 1) {
            return new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult(ResponseErrorEnums.SUCCESS_OPTION, null);
    }

    /**
     * 修改外部系统配置
     * @param portalBizSystem
     * @return
     */
    @Override
    @Transactional
    public CommonResult updatePortalBizSystem(PortalBizSystem portalBizSystem) {
        //传入 "true" 时存为启用("0")，否则存为禁用("1")
        if ("true".equals(portalBizSystem.getEnabled())) {
            portalBizSystem.setEnabled("0");
        } else {
            portalBizSystem.setEnabled("1");
        }
        portalBizSystem.setUpdateBy(baseContext.getCurrentUserId());
        // updateById matches on the primary key, so the caller must send the id; the sys code is
        // used only to find the administrator rows.
        portalBizSystemDao.updateById(portalBizSystem);
        //修改外部系统管理员
        QueryWrapper<PortalBizSystemAuth> authQueryWrapper=new QueryWrapper<>();
        // Only administrator rows with this sys code that the current user created are deleted
        // before batchSave adds the submitted ones again. Rows created by other users stay, for
        // example an admin that user B added while user A edits.
        authQueryWrapper.eq("SYS_CODE_",portalBizSystem.getSysCode()).eq("CREATE_BY_",baseContext.getCurrentUserId());
        portalBizSystemAuthDao.delete(authQueryWrapper);
        portalBizSystemAuthManager.batchSave(portalBizSystem);
        return new CommonResult(true, ResponseErrorEnums.SUCCESS_OPTION.getMessage(), null);
    }

    /**
     * 根据id查询外部配置系统
     * @param id
     * @return
     */
    @Override
    public CommonResult searchById(String id) {
        QueryWrapper<PortalBizSystem> queryWrapper = new QueryWrapper<>();
        // Rows whose IS_DELE_ is not "0" count as missing, and the caller gets the "not found"
        // result.
        queryWrapper.eq("ID_", id).eq("IS_DELE_", "0");
        PortalBizSystem portalBizSystem = portalBizSystemDao.selectOne(queryWrapper);
        if (portalBizSystem == null) {
            return new CommonResult(false, "查无此外部系统", null);
        }

        QueryWrapper<PortalBizSystemAuth> authQueryWrapper = new QueryWrapper<>();
        // managerList is filled only with administrator rows that are not soft-deleted, so the
        // caller gets the system and its active managers in one object.
        authQueryWrapper.eq("SYS_CODE_",portalBizSystem.getSysCode()).eq("IS_DELE_","0");
        List<PortalBizSystemAuth> auths = portalBizSystemAuthDao.selectList(authQueryWrapper);
        portalBizSystem.setManagerList(auths);

        return new CommonResult().value(portalBizSystem);
    }

    /**
     * 获取外放接口列表
     * @return
     */
    @Override
    public CommonResult getOpenApiList() {
        // 从缓存中获取openApi列表
        PortalBizSystemManagerImpl bean = AppUtil.getBean(this.getClass());
        Set<URIEntity> openApiList = bean.getOpenApiListFromCache("openApi");
        // 按模块和功能分组
        Map<String, Map<String, List<URIEntity>>> map = new HashMap<>();
        // Groups the entries into a module → function → list tree. For example, items a and b with
        // module "bpm" and function "task", plus c with module "uc" and function "user", give
        // {bpm:{task:[a,b]}, uc:{user:[c]}}.
        openApiList.stream().forEach(item -> {
            if (map.get(item.getModuleName()) == null) {
                ArrayList<URIEntity> descriptionList = new ArrayList<>();
                Map<String, List<URIEntity>> functionMap = new HashMap<>();
                descriptionList.add(item);
                functionMap.put(item.getFunction(), descriptionList);
                map.put(item.getModuleName(), functionMap);
            } else {
                Map<String, List<URIEntity>> treeMap = map.get(item.getModuleName());
                List<URIEntity> descriptionList = treeMap.get(item.getFunction());
                // The first item of a new function inside a known module gets a fresh list here;
                // later items with the same function are added to that list.
                if (descriptionList == null || descriptionList.size() == 0) {
                    descriptionList = new ArrayList<>();
                }
                descriptionList.add(item);
                treeMap.put(item.getFunction(), descriptionList);
                map.put(item.getModuleName(), treeMap);
            }
        });
        return new CommonResult().value(map);
    }

    /**
     * 验证机器人信息正确性
     * @param sysCode
     * @param secretKey
     * @return
     * @throws Exception
     */
    @Override
    public CommonResult checkSysCode(String sysCode, String secretKey) throws Exception {
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        // An empty secret key is rejected before any query, with the same message as a wrong key,
        // so the caller cannot tell which of the two values was wrong.
        if (StringUtil.isNotEmpty(secretKey)) {
            wrapper.eq("SECRET_KEY_", secretKey);
        } else {
            return new CommonResult(false, "系统编码或系统密匙不正确", null);
        }
        wrapper.eq("SYS_CODE_", sysCode);
        PortalBizSystem res = null;
        //忽略多租户拦截器，跨租户查询
        try(MultiTenantIgnoreResult result = MultiTenantHandler.setThreadLocalIgnore()){
            res = portalBizSystemDao.selectOne(wrapper);
        }
        if (res == null) {
            return new CommonResult(false, "系统编码或系统密匙不正确", null);
        } else {
            //启用状态为禁用时候，登录失败
            if ("1".equals(res.getEnabled())) {
                return new CommonResult(false, "该外部系统已禁用，认证失败", null);
            }
            return new CommonResult(true, "认证信息正确", res.getRobotId());
        }
    }

    /**
     * 通过系统编号获取外部系统的流程消息队列
     * @param sysCode
     * @return
     */
    @Override
    public CommonResult getPortalBizSystemBySysCode(String sysCode) {
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        // Runs under normal tenant filtering and returns only the bpm message queue name as the
        // value.
        wrapper.eq("SYS_CODE_", sysCode);
        PortalBizSystem portalBizSystem = portalBizSystemDao.selectOne(wrapper);
        if (portalBizSystem == null) {
            return new CommonResult(false, "查无此系统编码", null);
        } else {
            return new CommonResult(true, "查询成功", portalBizSystem.getBpmMsgQueue());
        }
    }

    /**
     * 通过系统编号查询外部配置系统的详细信息
     * @param code
     * @return
     */
    @Override
    public CommonResult getPortalBizSystemByCode(String code) {
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        // Same lookup as the one above, but the whole record is returned.
        wrapper.eq("SYS_CODE_", code);
        PortalBizSystem portalBizSystem = portalBizSystemDao.selectOne(wrapper);
        if (portalBizSystem == null) {
            return new CommonResult(false, "查无此系统编码", null);
        } else {
            return new CommonResult(true, "查询成功", portalBizSystem);
        }
    }

    /**
     * 通过系统编码验证权限
     * @param sysCode
     * @param secretKey
     * @param uri
     * @param tenantId
     * @return
     */
    @Override
    public CommonResult checkSysCodeAndUri(String sysCode, String secretKey, String uri, String tenantId) {
        // Same credential rules as checkSysCode, but without the tenant-ignore block, so the
        // lookup goes through the normal tenant interceptor.
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        if (StringUtil.isNotEmpty(secretKey)) {
            wrapper.eq("SECRET_KEY_", secretKey);
        } else {
            return new CommonResult(false, "系统编码或系统密匙不正确", null);
        }
        wrapper.eq("SYS_CODE_", sysCode);
        PortalBizSystem res = portalBizSystemDao.selectOne(wrapper);
        if (res == null) {
            return new CommonResult(false, "系统编码或系统密匙不正确", null);
        } else {
            //启用状态为禁用时候，认证失败
            if ("1".equals(res.getEnabled())) {
                return new CommonResult(false, "该外部系统已禁用，认证失败", null);
            }
            QueryWrapper<PortalUrlPermission> portalUrlWrapper = new QueryWrapper<>();
            // SYS_ID_ of a permission row holds the system code, not the id. The URI must equal
            // AUTH_URL_ exactly, so a path with other query text or a trailing slash gets no
            // match.
            portalUrlWrapper.eq("SYS_ID_", res.getSysCode()).eq("AUTH_URL_", uri);
            PortalUrlPermission one = portalUrlPermissionManager.getOne(portalUrlWrapper);
            if (one == null) {
                return new CommonResult(false, "当前路径，您无访问权限", null);
            }
            return new CommonResult(true, "认证信息正确", res.getRobotId());
        }
    }

    /**
     * Returns only enabled systems ("0"), as full rows.
     */
    @Override
    public List<PortalBizSystem> getList() {
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        wrapper.eq("ENABLED_","0");
        return baseMapper.selectList(wrapper);
    }

    /**
     * 获取外部系统服务地址列表
     * @return
     * @throws JsonProcessingException
     */
    @Override
    public List<PortalBizSystem> getServiceList() throws JsonProcessingException {
        List<PortalBizSystem> serviceList = Lists.newArrayList();
        // The "service.address" property is expected to hold a JSON array of objects that each
        // have "code" and "value". Each element becomes a lightweight PortalBizSystem placed ahead
        // of the database rows.
        String arrayString = sysPropertiesManager.getByAlias("service.address");
        if(StringUtils.isNotBlank(arrayString)){
            // Turns escaped quotes (backslash plus quote) back into plain quotes, so a value
            // stored as [{\"code\":\"x\",\"value\":\"y\"}] parses as JSON. Malformed text makes
            // readTree throw JsonProcessingException to the caller.
            arrayString = arrayString.replace("\\\"","\"");
            ObjectMapper mapper = JsonUtil.getMapper();
            JsonNode jsonNode = mapper.readTree(arrayString);
            // Valid JSON that is not an array adds nothing from the property; only the database
            // rows are returned.
            if(Objects.isNull(jsonNode) || !jsonNode.isArray()){
                //do nothing
            }else{
                PortalBizSystem tmp = null;
                ArrayNode arrayNode = (ArrayNode)jsonNode;
                for(JsonNode jn:arrayNode){
                    tmp = new PortalBizSystem();
                    // The property entry has no separate name, so its code fills both sysName and
                    // sysCode, and value becomes rootAddress.
                    tmp.setSysName(jn.get("code").asText());
                    tmp.setSysCode(jn.get("code").asText());
                    tmp.setRootAddress(jn.get("value").asText());
                    serviceList.add(tmp);
                }
            }
        }
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        wrapper.eq("ENABLED_","0");
        // Only the code, name and root address columns are loaded, which is all a service address
        // entry needs.
        wrapper.select("SYS_CODE_","SYS_NAME_,ROOT_ADDRESS_");
        List<PortalBizSystem> portalBizSystemList = baseMapper.selectList(wrapper);
        // Entries with the same code from the property and from the table are both kept; nothing
        // removes duplicates.
        if(CollectionUtils.isNotEmpty(portalBizSystemList)) serviceList.addAll(portalBizSystemList);
        return serviceList;
    }

    /**
     * 获取外部系统管理员列表
     * @param queryFilter
     * @return
     */
    @Override
    public CommonResult getAuthUserBySystemCode(QueryFilter queryFilter) {
        // The system code comes from the params map, while the name and account filters come from
        // the querys list.
        String sysCode = (String) queryFilter.getParams().get("sysCode");
        // Administrators see every matching row. For other users the DAO also receives their own
        // user id; for admins it receives null.
        boolean isAdmin = ContextUtil.getCurrentUser().isAdmin();
        String curUserId=null;
        if(!isAdmin){
            curUserId = ContextUtil.getCurrentUser().getUserId();
        }
        String managerName=null;
        String account=null;
        if(BeanUtils.isNotEmpty(queryFilter.getQuerys())){
            // The filters are read by position: the first query field is the manager name and an
            // optional second one is the account. Other field orders are not recognised.
            QueryField managerField = (QueryField) queryFilter.getQuerys().get(0);
            QueryField accountField = queryFilter.getQuerys().size() > 1 ? (QueryField) queryFilter.getQuerys().get(1) : null;
            managerName = (String) managerField.getValue();
            account = accountField == null ? null : (String) accountField.getValue();
        }

        // Builds a MyBatis-Plus page from the page number and page size in the filter.
        IPage<PortalBizSystemAuth> page = new Page<>(queryFilter.getPageBean().getPage(), queryFilter.getPageBean().getPageSize());

        IPage<PortalBizSystemAuth> iPage = portalBizSystemAuthDao.selectBizSystemAuth(page,sysCode,managerName,account,isAdmin,curUserId);
        return CommonResult.ok().value(new PageList(iPage));
    }

    /**
     * 根据id删除系统管理员权限
     * @param userIds
     * @return
     */
    @Override
    public CommonResult deleteAuthByIds(String userIds) {
        // Takes a comma-separated string and passes each piece as a primary key to deleteBatchIds,
        // with no check that the rows exist.
        String[] ids = userIds.split(",");
        portalBizSystemAuthDao.deleteBatchIds(Arrays.asList(ids));
        return CommonResult.ok();
    }

    /**
     * 给系统添加权限
     * @param userIds
     * @param sysCode
     * @return
     */
    @Transactional
    @Override
    public CommonResult addAuthByUserIdAndSysCode(String userIds, String sysCode) {
        // Takes a comma-separated list of user ids; each one is looked up in the user centre
        // before its administrator row is built.
        String[] ids = userIds.split(",");
        QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
        wrapper.eq("SYS_CODE_",sysCode);
        PortalBizSystem portalBizSystem = portalBizSystemDao.selectOne(wrapper);
        if (portalBizSystem == null) {
            return new CommonResult(false, "查无此系统编码", null);
        }
        
        //根据 sysCode 查询出已存在的管理员
        List<PortalBizSystemAuth> auths = portalBizSystemAuthDao.selectList(Wrappers.<PortalBizSystemAuth>lambdaQuery().eq(PortalBizSystemAuth::getSysCode, sysCode));
        // 已存在的授权管理员的account集合
        Set<String> oldAuthAccounts = auths.stream().map(PortalBizSystemAuth::getAccount).collect(Collectors.toSet());
        
        for (String userId : ids) {
            PortalBizSystemAuth auth = new PortalBizSystemAuth();
            auth.setSysCode(sysCode);
            auth.setManagerId(userId);
            CommonResult<JsonNode> user = ucFeignService.getUserById(userId);
            // account
            String account = user.getValue().get("account").asText();
            // 如果存在 account 集合中，说明已经存在，不再插入
            if (StringUtil.isNotEmpty(account) && oldAuthAccounts.contains(account)){
                continue;
            }
            String username = user.getValue().get("fullname").asText();
            auth.setManagerName(username);
            auth.setIsDele("0");
            auth.setCreateBy(ContextUtil.getCurrentUserId());
            auth.setSysName(portalBizSystem.getSysName());
            auth.setAccount(account);
            // One failed insert is logged and the loop moves on to the next user, so the call
            // still returns ok.
            try {
                portalBizSystemAuthDao.insert(auth);
            } catch (Exception e) {
                logger.error("插入管理员时异常:{}", e.getMessage());
            }
        }
        return CommonResult.ok();
    }

    /**
     * 根据系统编码删除外放系统配置
     * @param sysCodes
     * @return
     */
    @Transactional
    @Override
    public CommonResult deleteBySysCode(String sysCodes) {
        // Takes comma-separated system codes. Codes with no matching system are skipped without
        // any error.
        String[] sysCodeArray = sysCodes.split(",");
        for(String sysCode:sysCodeArray){
            QueryWrapper<PortalBizSystem> wrapper = new QueryWrapper<>();
            wrapper.eq("SYS_CODE_", sysCode);
            PortalBizSystem portalBizSystem = portalBizSystemDao.selectOne(wrapper);
            if(portalBizSystem!=null){
                QueryWrapper<PortalUrlPermission> queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("SYS_ID_",sysCode);
                List<PortalUrlPermission> urlPermissions = portalUrlPermissionDao.selectList(queryWrapper);
                // A system that still has authorised interface URLs stops the whole call with an
                // exception, and codes later in the list are not processed.
                if(BeanUtils.isNotEmpty(urlPermissions)){
                    throw new BaseException("请先删除 " + portalBizSystem.getSysName() + " 系统授权的外部接口");
                }
                QueryWrapper<PortalBizSystemAuth> systemAuthQueryWrapper = new QueryWrapper<>();
                systemAuthQueryWrapper.eq("sys_code_",sysCode);
                // Administrator rows are deleted before the system row itself, so no administrator
                // row is left pointing at a code that no longer exists.
                portalBizSystemAuthDao.delete(systemAuthQueryWrapper);
                LambdaQueryWrapper<PortalBizSystem>  portalBizSystemWrapper = Wrappers.<PortalBizSystem>lambdaQuery();
                portalBizSystemWrapper.eq(PortalBizSystem::getSysCode,sysCode);
                portalBizSystemDao.delete(portalBizSystemWrapper);
            }
        }
        return CommonResult.ok().message(ResponseErrorEnums.SUCCESS_OPTION.getMessage());
    }

    /**
     * 分页查询外部系统列表
     * @param queryFilter
     * @return
     */
    @Override
    public PageList queryData(QueryFilter queryFilter) {
        IUser user = ContextUtil.getCurrentUser();
        boolean isAdmin = user.isAdmin();
        PageBean pageBean = queryFilter.getPageBean();
        String sysCode = null;
        String orderFields="";

        // Only the first query field is read, and its value is used as the system code filter.
        if(queryFilter.getQuerys().size()!=0){
            List<QueryField> querys = queryFilter.getQuerys();
            QueryField queryField = querys.get(0);
            sysCode = (String) queryField.getValue();
        }

        if(queryFilter.getSorter().size() >0){
            List<FieldSort> fieldSorts = queryFilter.getSorter();
            for (FieldSort fieldSort:fieldSorts) {
                //排序字段拼入 SQL，只能是列名（可带表别名），方向只能是 ASC 或 DESC
                if(!fieldSort.getProperty().matches("[\\w.]+")){
                    throw new BaseException("排序字段不合法：" + fieldSort.getProperty());
                }
                // Any direction other than "DESC", in any letter case, becomes "ASC", so only two
                // fixed keywords ever reach the SQL.
                String direction = "DESC".equalsIgnoreCase(fieldSort.getDirection()) ? "DESC" : "ASC";
                // The property "ENABLED" gets a trailing underscore to match the ENABLED_ column;
                // all other properties are used as given.
                if(fieldSort.getProperty().equalsIgnoreCase("ENABLED")){
                    orderFields += ", " + fieldSort.getProperty()+"_ "+" "+direction ;
                }else{
                    orderFields += ", " + fieldSort.getProperty() +" "+direction ;
                }
            }
            // Drops the leading ", ". For example, sorters (name, desc) and (enabled, asc) build
            // ", name DESC, ENABLED_  ASC", which becomes "name DESC, ENABLED_  ASC".
            orderFields=orderFields.substring(2);
        }

        // Admins get every system. For other users the DAO also receives their own user id,
        // together with the code filter and the order string.
        IPage<PortalBizSystem> result = portalBizSystemDao.selectData(convert2IPage(pageBean),isAdmin,user.getUserId(),sysCode,orderFields);
        result.getRecords().forEach(t->{
            // Each row on the page makes one user-centre call. When the call reports failure,
            // creatorName stays unset for that row.
            CommonResult<JsonNode> userNode = ucFeignService.getUserById(t.getCreateBy());
            if(userNode.getState()){
                t.setCreatorName(userNode.getValue().get("fullname").asText());
            }
        });
        return new PageList(result);
    }
    
    
    /**
     * @description 查询待办消息发送方的所有topic
     * @return java.util.Set<java.lang.String>
     */
    @Override
    public Set<String> getTodoTopicKeys () {
        // Stays an empty set when no system qualifies, so callers never receive null.
        Set<String> topicKeys = new HashSet<>(); 
        List<PortalBizSystem> systems = this.list(new LambdaQueryWrapper<PortalBizSystem>()
                // 是否启用
                .eq(PortalBizSystem::getEnabled, "0")
                // 如果支持待办
                .like(PortalBizSystem::getAccessServices, "todo")
                // 如果存在待办消息的topic
                .isNotNull(PortalBizSystem::getTodoMsgQueue));
        if (BeanUtils.isNotEmpty(systems)) {
            // Systems that share a queue name give a single topic, because the names are collected
            // into a set.
            topicKeys = systems.stream().map(PortalBizSystem::getTodoMsgQueue).collect(Collectors.toSet());
        }
        return topicKeys;
    }

    /**
     * Results are cached in SYS_UC_OPEN_API under the argument as key, with short expiry.
     * getOpenApiList always passes "openApi", so a single entry holds the catalogue.
     */
    @Cacheable(value = "SYS_UC_OPEN_API", key = "#openApi",shortExpire=true)
    public Set<URIEntity> getOpenApiListFromCache(String openApi) {
        // Outside the "base" application the catalogue is merged from the four remote services and
        // the local OpenApiProcessor set. The set type keeps a single copy of entries that are
        // equal.
        if (!"base".equals(applicationName) ){
            Set<URIEntity> result = new CopyOnWriteArraySet<>();
            Set<URIEntity> bpmModelURIEntity = bpmModelFeignService.getMicroURIEntity();
            Set<URIEntity> bpmRuntimeURIEntity = bpmRuntimeFeignService.getMicroURIEntity();
            Set<URIEntity> formFeignURIEntity = formFeignService.getMicroURIEntity();
            Set<URIEntity> portalURIEntity = OpenApiProcessor.uriEntitySet;
            Set<URIEntity> ucURIEntity = ucFeignService.getMicroURIEntity();
            result.addAll(bpmModelURIEntity);
            result.addAll(bpmRuntimeURIEntity);
            result.addAll(formFeignURIEntity);
            result.addAll(portalURIEntity);
            result.addAll(ucURIEntity);
            return result;
        }
        // In the "base" application the static OpenApiProcessor set itself is returned, not a
        // copy.
        return OpenApiProcessor.uriEntitySet;
    }

    /**
     * 清空外部系统缓存
     */
    @Override
    @CacheEvict(value = "eip:portal:systems", allEntries = true)
    public void cleanSystemsCache() {
    }
}
