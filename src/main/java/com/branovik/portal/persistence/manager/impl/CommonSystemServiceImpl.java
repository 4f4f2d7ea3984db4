/*
 * Builds the common-system and application lists a user can open, filtered by terminal type and by
 * form. Listing methods start from the ids the permission service grants under "common-system",
 * which are joined into a quoted string for mapper queries. getSystems groups permitted systems by
 * type and, in setting mode, marks the ones the user added. The home methods put added systems
 * first and fill up to count with ones used in the last 60 days. On the mobile terminal, some
 * system URLs get an encrypted account token appended before they are returned.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.EncryptUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.model.CommonSystem;
import com.branovik.portal.model.Type;
import com.branovik.portal.persistence.dao.CommonSystemMapper;
import com.branovik.portal.persistence.manager.ICommonSystemService;
import com.branovik.portal.persistence.manager.IPermissionService;
import com.branovik.portal.persistence.manager.ITypeService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 常用系统服务实现类
 */
@Service
public class CommonSystemServiceImpl extends BaseManagerImpl<CommonSystemMapper, CommonSystem> implements ICommonSystemService {
    /**
     * Used only to record failures while appending the mobile token.
     */
    private static final Logger logger = LoggerFactory.getLogger(CommonSystemServiceImpl.class);


    /**
     * Provides the valid type lists that systems are grouped under.
     */
    @Resource
    ITypeService iTypeService;
    /**
     * Turns rights into granted system ids and cleans up permission entries on delete.
     */
    @Resource
    IPermissionService iPermissionService;

    /**
     * 获取有权限的子系统列表，按类型分组
     *
     * @param type        终端类型
     * @param systemName  名称
     * @param operation   setting:设置系统列表，其余正常返回
     * @param form        SYSTEM：系统，其余为应用
     * @return
     */
    @Override
    public List<Type> getSystems(String type, String systemName, String operation, String form) {
        // 获取有效类型
        List<Type> types = iTypeService.getValidTypes("SYSTEM".equals(form) ? 2 : 3);
        Map<String, Object> rights = iPermissionService.getRightMap();
        List<String> authorizeIds = iPermissionService.getAuthorizeId(rights, "common-system");
        // Granted ids are wrapped as quoted literals: ["a","b"] becomes 'a','b'.
        String ids = "'" + String.join("','", authorizeIds) + "'";
        // 获取有权限的子系统列表
        List<CommonSystem> rightSystem = baseMapper.getRightSystemByAuthId(ids, systemName, type, form);
        // Added-state marking is done only in setting mode; otherwise every system keeps its
        // default add flag.
        if ("setting".equals(operation)) {
            //获取已经添加的列表
            List<CommonSystem> addedSystems = baseMapper.getAddedSystem(ContextUtil.getCurrentUserId(), type, ids, form);
            if (BeanUtils.isNotEmpty(addedSystems)) {
                // Maps the user's added systems by id, so matching permitted systems receive the
                // relation id and sort saved for them.
                Map<String, CommonSystem> addedSystemMap = new HashMap<>();
                for (CommonSystem commonSystem : addedSystems) {
                    addedSystemMap.put(commonSystem.getId(), commonSystem);
                }
                rightSystem.parallelStream().forEach(item -> {
                    if (addedSystemMap.containsKey(item.getId())) {
                        item.setAdd(true);
                        item.setRelId(addedSystemMap.get(item.getId()).getRelId());
                        item.setRelSort(addedSystemMap.get(item.getId()).getRelSort());
                    }
                });
            }
        }
        Map<String, List<CommonSystem>> map = new HashMap<>();
        rightSystem.forEach(item -> {
            // The token step runs for every permitted system before grouping, so grouped mobile
            // entries carry the adjusted URL.
            addUrlTokenForBpm(type, item);
            if (!map.containsKey(item.getTypeCode())) {
                map.put(item.getTypeCode(), new ArrayList<>());
            }
            map.get(item.getTypeCode()).add(item);
        });
        types.forEach(item -> {
            if (map.containsKey(item.getCode())) {
                item.setSystems(map.get(item.getCode()));
            }
        });
        // Only types that received at least one system are returned, in getValidTypes order.
        return types.parallelStream().filter(item -> BeanUtils.isNotEmpty(item.getSystems())).collect(Collectors.toList());
    }

    @Override
    public List<CommonSystem> getAddedSystem(String userId, String type, String id, String form) {
        //获取已加入常用系统的列表。
        return baseMapper.getAddedSystem(userId, type, id, form);
    }

    @Override
    public List<CommonSystem> getCommonSystem(String account, String authorizeId, String createTime, String terminalType, String form) {
        //获取我能访问的系统列表。
        return baseMapper.getCommonSystem(account, authorizeId, createTime, terminalType, form);
    }

    @Override
    public List<CommonSystem> getHomeSystems(String terminalType, Integer count, String form) {
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-system");
        String ids = String.join("','", authorizeId);
        //构建首页常用系统
        List<CommonSystem> addedSystem = getAddedSystem(userId, terminalType, "'" + ids + "'", form);
        // These ids stop a recently used system from being listed twice.
        Set<String> addIds = addedSystem.stream().map(CommonSystem::getId).collect(Collectors.toSet());
        LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
        List<CommonSystem> commonSystem = getCommonSystem(userId, "'" + ids + "'", DateFormatUtil.formaDateTime(before2Month), terminalType, form);
        // Fills up to count with recent systems not already added. For example, count 8 with 5
        // added allows 3 more. A list already at count or beyond is returned whole.
        for (CommonSystem system : commonSystem) {
            if (!addIds.contains(system.getId()) && addedSystem.size() < count) {
                // Only the padded recent systems get the mobile token here; the added systems are
                // returned with their URLs unchanged.
                addUrlTokenForBpm(terminalType, system);
                addedSystem.add(system);
            }
            if (addedSystem.size() >= count) {
                break;
            }
        }
        return addedSystem;
    }

    private void addUrlTokenForBpm(String terminalType, CommonSystem system) {
        //移动端BPM地址中带上token
        try {
            // The match is case-insensitive, and any other terminal type leaves the URL untouched.
            if ("mobile".equalsIgnoreCase(terminalType)) {
                IUser cuser = ContextUtil.getCurrentUser();
                String tokenUrl = system.getUrl();
                // Only URLs containing one of the two listed host strings are changed.
                if (tokenUrl.contains("bpmdev.acme.example") || tokenUrl.contains("bpm.acme.example")) {
                    // The separator depends on whether a query string already exists: "x?a=1"
                    // becomes "x?a=1&token=…", and "x" becomes "x?token=…".
                    if (tokenUrl.indexOf("?") > -1) {
                        tokenUrl = tokenUrl + "&token=" + EncryptUtil.encrypt(cuser.getAccount());
                    } else {
                        tokenUrl = tokenUrl + "?token=" + EncryptUtil.encrypt(cuser.getAccount());
                    }
                    system.setUrl(tokenUrl);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null URL or no current user, is logged, and the system
            // keeps its original URL.
            logger.error(String.format("给BPM移动端地址中追加token失败：%s", e.getMessage()));
        }
    }


    /**
     * 基于HomeSystems改版：优先返回当前端已加入的系统，不足count条时，
     * 再用当前端最近2个月内使用过的系统补足。
     *
     * @param terminalType
     * @param count
     * @param form
     * @return
     */
    @Override
    public List<CommonSystem> getHomeSystemsV1(String terminalType, Integer count, String form) {
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-system");
        List<CommonSystem> addedSystem = new ArrayList<>();
        // Without granted ids, the method returns an empty list and runs no system query.
        if (BeanUtils.isNotEmpty(authorizeId)) {
            String ids = String.join("','", authorizeId);
            addedSystem = baseMapper.getAddedSystemOwn(userId, terminalType, "'" + ids + "'", form);
            // Recent systems are queried only when the added list is empty or shorter than count;
            // a longer added list is returned untrimmed.
            if (!BeanUtils.isNotEmpty(addedSystem) || addedSystem.size() < count) {
                List<CommonSystem> commonSystem;
                LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
                if (!BeanUtils.isNotEmpty(addedSystem)) {
                    // null stands for the added-id argument because the user has added nothing.
                    commonSystem = baseMapper.getCommonSystemNoAdd(userId, "'" + ids + "'", null, DateFormatUtil.formaDateTime(before2Month), terminalType, form);
                    for (CommonSystem system : commonSystem) {
                        addedSystem.add(system);
                        // Stops once count systems are gathered; the result may be shorter if
                        // fewer come back.
                        if (addedSystem.size() == count) {
                            break;
                        }
                    }
                } else {
                    List<String> addIdList = addedSystem.stream().map(CommonSystem::getId).collect(Collectors.toList());
                    String addIds = String.join("','", addIdList);
                    commonSystem = baseMapper.getCommonSystemNoAdd(userId, "'" + ids + "'", "'" + addIds + "'", DateFormatUtil.formaDateTime(before2Month), terminalType, form);
                    // These are the open slots: count 6 with 4 added gives 2, so the loop stops
                    // after 2 appends. No token is added in this method.
                    int difCount = count - addedSystem.size();
                    if (BeanUtils.isNotEmpty(commonSystem)) {
                        for (CommonSystem system : commonSystem) {
                            addedSystem.add(system);
                            if (--difCount == 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addedSystem;
    }


    @Override
    public List<CommonSystem> getAddedSystems(String type, String form) {
        //获取已经添加的列表
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-system");
        String ids = String.join("','", authorizeId);
        // Added systems are limited to the current user's granted ids, for the given terminal type
        // and form.
        return baseMapper.getAddedSystem(userId, type, "'" + ids + "'", form);
    }

    /**
     * <pre>
     * 描述：通过代码和类型获取常用系统
     * </pre>
     *
     * @param code
     * @param type
     * @return
     */
    @Override
    public CommonSystem getByCode(String code, String type) {
        // The type argument is matched against the form column. The first matching row is
        // returned, or null when no row matches.
        List<CommonSystem> list = this.list(new LambdaQueryWrapper<CommonSystem>()
                .eq(CommonSystem::getSystemCode, code)
                .eq(CommonSystem::getForm, type));
        if (BeanUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }

    @Override
    public void remove(Serializable id) {
        // The system's permission entries go first, then the system row.
        iPermissionService.removeByAuthorizeId("common-system", id.toString());
        this.removeById(id);
    }

    @Override
    public void removeByIds(String... ids) {
        for (String id:ids){
            iPermissionService.removeByAuthorizeId("common-system", id);
        }
        // Passing a List selects the inherited collection overload, not this varargs method again.
        this.removeByIds(Arrays.asList(ids));
    }
}
