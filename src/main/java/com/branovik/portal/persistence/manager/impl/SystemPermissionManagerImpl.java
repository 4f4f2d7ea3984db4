/*
 * Stores portal permission records and resolves which authorization ids apply to a user. Writes
 * and deletes go through the base manager or MyBatis-Plus wrappers, then clear both the
 * authorization cache and the business-system cache. getRightMap collects the user's identities
 * from the user center, and getAuthorizeId passes them to the DAO and caches the ids it gets back.
 * queryAuthorityData limits a permission page to owners inside the current user's unit, except for
 * one fixed unit code.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.cache.annotation.CacheEvict;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.cache.annotation.SecondaryCache;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MybatisParameterUtils;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.model.Permission;
import com.branovik.portal.persistence.dao.SystemPermissionDao;
import com.branovik.portal.persistence.manager.SystemPermissionManager;
import com.branovik.portal.service.PortalBizSystemManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户授权管理pojo管理实现
 */
@Service
public class SystemPermissionManagerImpl extends BaseManagerImpl<SystemPermissionDao, Permission> implements SystemPermissionManager {

    @Resource
    UCFeignService ucFeignService;
    /**
     * Used here only to clear its systems cache from cleanCache.
     */
    @Resource
    PortalBizSystemManager portalBizSystemManager;

    /**
     * 根据主键删除
     * @param ids
     */
    @Override
    public void removeByIds(String... ids) {
        // Caches are cleared before the rows are removed, within the same call.
        cleanCache();
        super.removeByIds(ids);
    }
    /**
     * 根据授权ID删除
     * @param authorizeId
     * @return
     */
    @Override
    public boolean removeByAuthorizeId(String authorizeId) {
        // Returns true only when at least one row with this authorize id was deleted.
        cleanCache();
        LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Permission::getAuthorizeId, authorizeId);
        return this.baseMapper.delete(wrapper) > 0;
    }

    @Override
    public Map<String, Object> getRightMap(String userId) throws IOException {
        // Keys are user, department, group, post and role. Each value is wrapped in single quotes,
        // and multiple values are joined with "','", so codes a and b become 'a','b'.
        Map<String, Object> map = new HashMap(16);
        // 个人权限

        map.put("user", "'" + userId + "'");
        // 组织
        Set<String> set = new HashSet<>();
        // Every segment of each organization's dot-separated path is collected, so a path 1.5.9
        // contributes 1, 5 and 9. The set drops repeats across organizations, and its order is
        // unspecified.
        ucFeignService.getOrgListByUserId(userId).forEach(org -> {
            set.addAll(Arrays.asList(JsonUtil.getString(org,"path").split("\\.")));
        });
        // With no organizations the joined string is empty and the stored value is ''.
        String orgCodes = set.parallelStream().collect(Collectors.joining("','"));
        map.put("department", "'" + orgCodes + "'");
        // 职务
        CommonResult commonResult = ucFeignService.getJobByUserId(userId);
        // jobCode stays empty unless the call reports success with a non-empty value, which is
        // then read as a map.
        String jobCode = "";
        if(commonResult.getState() && BeanUtils.isNotEmpty(commonResult.getValue())){
            Map<String,String> value = (Map<String,String>)commonResult.getValue();
            jobCode = value.getOrDefault("jobCode","");
        }
        map.put("group", "'" + jobCode + "'");
        // 岗位
        List<ObjectNode> postList = ucFeignService.getRelListByUserId(userId);
        // Post codes are de-duplicated before joining.
        String postCodes = postList.parallelStream().map(item->{
            return JsonUtil.getString(item,"code");
        }).distinct().collect(Collectors.joining("','"));
        map.put("post", "'"+postCodes+"'");

        // 角色
        String role = ucFeignService.getGroupsByUidAndType(userId, "role").parallelStream().map(item->{
            return item.getGroupId();
        }).distinct().collect(Collectors.joining("','"));;
        // Holds the distinct ids of the user's groups of type role.
        map.put("role", "'"+role+"'");
        return map;
    }

  /**
   * Cached per user and type, so user u1 with type t uses key u1_t. Entries are kept 30 minutes in
   * the first cache and one day in the secondary cache, and cleanAuthCache evicts the whole
   * region.
   */
  @Override
  @Cacheable(value = "eip:portal:auth", key = "#userId+'_'+#permissionType", firstCache = @FirstCache(expireTime = 30, timeUnit = TimeUnit.MINUTES),
      secondaryCache = @SecondaryCache(expireTime = 1, timeUnit = TimeUnit.DAYS))
  public List<String> getAuthorizeId(String userId, String permissionType) {
    // getRightMap is called on the bean fetched from the container rather than on this.
    SystemPermissionManager systemPermissionManager = AppUtil.getBean(this.getClass());
    Map<String, Object> rightMap = null;
    // On IOException the stack trace is printed and rightMap stays null when passed to the DAO.
    try {
      rightMap = systemPermissionManager.getRightMap(userId);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return this.baseMapper.getAuthorizeId(rightMap, permissionType);
  }

    /**
     * Any Exception rolls back every row written in the loop. ownerId and objName are comma lists
     * paired by index, so objName needs at least as many entries as ownerId. For example, "a,b"
     * with "A,B" writes owner a named A and owner b named B.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<String> createOrUpdate(Permission systemPermission) {
        //新增时，所有者可能是ownerId可能是多个，遍历新增
        String[] ownerIdArray = systemPermission.getOwnerId().split(",");
        String[] objNameArray = systemPermission.getObjName().split(",");
        for (int i = 0; i < ownerIdArray.length; i++) {
            // An existing row matches on authorize id, this owner, permission type and object
            // type.
            LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(Permission::getAuthorizeId,systemPermission.getAuthorizeId());
            wrapper.eq(Permission::getOwnerId,ownerIdArray[i]);
            wrapper.eq(Permission::getPermissionType,systemPermission.getPermissionType());
            wrapper.eq(Permission::getObjType,systemPermission.getObjType());
            Permission one = super.getOne(wrapper);
            // The same Permission object is reused for every owner, so its owner, name and id are
            // overwritten on each pass.
            systemPermission.setOwnerId(ownerIdArray[i]);
            systemPermission.setObjName(objNameArray[i]);
            if (BeanUtils.isEmpty(one)) {
                // No match, so a new id is generated and the row inserted.
                systemPermission.setId(UniqueIdUtil.getSuid());
                super.save(systemPermission);
            } else {
                // The matched row's id is kept so the update overwrites that row.
                systemPermission.setId(one.getId());
                super.update(systemPermission);
            }
        }
        // Caches are cleared once, after all owners are written.
        cleanCache();
        return new CommonResult<>(true, "保存成功");
    }


    @Override
    public PageList<Permission> queryAuthorityData(QueryFilter<Permission> queryFilter) {
        // A local client looked up from the container, shadowing the injected field.
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);
        ObjectNode org = ucFeignService.getUnitByUserId(ContextUtil.getCurrentUserId());
        // A user with no unit gets an empty page without querying.
        if (BeanUtils.isEmpty(org)) {
            return new PageList();
        }
        // Only this one unit code skips the owner restrictions, and the filter goes to queryPage
        // unchanged.
        boolean matchOrg = "xzwd_gdsjyglj_016".equals(org.get("code").asText());
        if (!matchOrg) {
            List<ObjectNode> users = ucFeignService.getCurrentUserOrgUnderList();
            List<String> userIdList = new ArrayList<>();
            if (BeanUtils.isNotEmpty(users)) {
                userIdList = users.stream().map(user -> {
                    return user.get("id").asText();
                }).collect(Collectors.toList());
            } else {
                // With no users, the list holds only "-" so the IN condition still has one value.
                userIdList.add("-");
            }
            // Ids are split into chunks of 900, so 2000 ids give chunks of 900, 900 and 200, each
            // added as its own IN condition.
            List<List<String>> splitList = MybatisParameterUtils.splitList(userIdList, 900);
            for (List<String> list : splitList) {
                queryFilter.withQuery(new QueryField("OWNER_ID_", list, QueryOP.IN, FieldRelation.OR,"inUserGroup"));
            }
            // Added in group inUserGroup with OR relation beside the owner chunks: permission type
            // not equal to user.
            queryFilter.withQuery(new QueryField("PERMISSION_TYPE_", "user", QueryOP.NOT_EQUAL, FieldRelation.OR,"inUserGroup"));

            // One unpaged filter is reused for the organization and post lookups.
            QueryFilter orgFilter = QueryFilter.build().withOutPage();
            List<ObjectNode> orgs = ucFeignService.getOrgPageUnderUnit(orgFilter).getRows();
            List<String> orgIdList = new ArrayList<>();
            if (BeanUtils.isNotEmpty(orgs)) {
                orgIdList = orgs.stream().map(obj -> {
                    return obj.get("id").asText();
                }).collect(Collectors.toList());
            } else {
                orgIdList.add("-");
            }
            List<List<String>> splitOrgList = MybatisParameterUtils.splitList(orgIdList, 900);
            for (List<String> list : splitOrgList) {
                queryFilter.withQuery(new QueryField("OWNER_ID_", list, QueryOP.IN, FieldRelation.OR,"inOrgGroup"));
            }
            queryFilter.withQuery(new QueryField("PERMISSION_TYPE_", "department", QueryOP.NOT_EQUAL, FieldRelation.OR,"inOrgGroup"));

            // Posts are matched by code, while users and organizations are matched by id.
            List<ObjectNode> posts = ucFeignService.getOrgPostPageUnderUnit(orgFilter).getRows();
            List<String> postIdList = new ArrayList<>();
            if (BeanUtils.isNotEmpty(posts)) {
                postIdList = posts.stream().map(obj -> {
                    return obj.get("code").asText();
                }).collect(Collectors.toList());
            } else {
                postIdList.add("-");
            }
            List<List<String>> splitPostList = MybatisParameterUtils.splitList(postIdList, 900);
            for (List<String> list : splitPostList) {
                queryFilter.withQuery(new QueryField("OWNER_ID_", list, QueryOP.IN, FieldRelation.OR,"inPostGroup"));
            }
            queryFilter.withQuery(new QueryField("PERMISSION_TYPE_", "post", QueryOP.NOT_EQUAL, FieldRelation.OR,"inPostGroup"));
        }
        return queryPage(queryFilter);
    }

    @Override
    public PageList<Permission> queryPage(QueryFilter<Permission> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        // The page bean becomes a MyBatis-Plus IPage and the filter becomes a query wrapper for
        // the DAO.
        IPage<Permission> result = this.baseMapper.queryPage(this.convert2IPage(pageBean), this.convert2Wrapper(queryFilter, Permission.class));
        return new PageList<>(result);
    }

    private void cleanCache(){
        SystemPermissionManager systemPermissionManager = AppUtil.getBean(this.getClass());
        systemPermissionManager.cleanAuthCache();
        portalBizSystemManager.cleanSystemsCache();
    }

    /**
     * The empty body is intended, since the annotation evicts every entry in eip:portal:auth.
     */
    @Override
    @CacheEvict(value = "eip:portal:auth", allEntries = true)
    public void cleanAuthCache(){
    }
}
