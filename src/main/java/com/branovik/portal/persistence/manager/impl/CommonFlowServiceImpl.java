/*
 * Builds the common-flow views a user sees and deletes flows together with their permission
 * entries. The listing methods limit results to the flow ids that the permission service grants
 * under the "common-flow" authorization type. Those ids are joined into one quoted string and
 * passed to mapper queries. The queries return the permitted flows, the flows the user has added,
 * or flows usable within the last 60 days. getMoreFlows groups permitted flows under their types,
 * while the home-page methods put added flows first and pad with recent ones up to a limit.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.model.CommonFlow;
import com.branovik.portal.model.Type;
import com.branovik.portal.persistence.dao.CommonFlowMapper;
import com.branovik.portal.persistence.manager.ICommonFlowService;
import com.branovik.portal.persistence.manager.IPermissionService;
import com.branovik.portal.persistence.manager.ITypeService;
import com.branovik.uc.api.impl.util.ContextUtil;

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

import org.springframework.stereotype.Service;

/**
 * 常用流程服务实现类
 */
@Service
public class CommonFlowServiceImpl extends BaseManagerImpl<CommonFlowMapper, CommonFlow> implements ICommonFlowService {
    /**
     * Supplies the valid type list that getMoreFlows attaches flows to.
     */
    @Resource
    ITypeService iTypeService;
    /**
     * Turns a rights map into granted flow ids, and deletes the permission entries of removed
     * flows.
     */
    @Resource
    IPermissionService iPermissionService;

    @Override
    public List<Type> getMoreFlows(String flowName, String postCode) {
        List<Type> types = iTypeService.getValidTypes(1);
        List<String> authorizeIds = new ArrayList<>();
        // Rights are resolved from the given post code here, while the other methods use the
        // parameterless getRightMap.
        Map<String, Object> rights = iPermissionService.getRightMap(postCode);
        authorizeIds = iPermissionService.getAuthorizeId(rights, "common-flow");
        // The ids are quote-wrapped so the mapper can use them as a list of literals: ["a","b"]
        // becomes 'a','b'.
        String ids ="'"+String.join("','", authorizeIds)+"'";
        List<CommonFlow> rightFlows = baseMapper.getRightFlowsByAuthId(ids, flowName);
        List<CommonFlow> addFlows = baseMapper.getAddedFlowOwn(ContextUtil.getCurrentUserId(), ids);
        if (BeanUtils.isNotEmpty(addFlows)) {
            // Indexes the user's added flows by id, so each permitted flow can be matched and
            // given the relation id and sort it was saved with.
            Map<String, CommonFlow> addFlowMap = new HashMap<>();
            for (CommonFlow addFlow : addFlows) {
                addFlowMap.put(addFlow.getId(),addFlow);
            }
            // Each element is a distinct flow object and the map is only read, so the parallel
            // writes do not touch shared state.
            rightFlows.parallelStream().forEach(item -> {
                if (addFlowMap.containsKey(item.getId())) {
                    item.setAdd(true);
                    item.setRelId(addFlowMap.get(item.getId()).getRelId());
                    item.setRelSort(addFlowMap.get(item.getId()).getRelSort());
                }
            });
        }
        // Groups flows by type code, keeping the mapper's order within each group.
        Map<String, List<CommonFlow>> map = new HashMap<>();
        rightFlows.forEach(item -> {
            if (!map.containsKey(item.getTypeCode())) {
                map.put(item.getTypeCode(), new ArrayList<>());
            }
            map.get(item.getTypeCode()).add(item);
        });
        // A type with no permitted flows gets no list here and is dropped by the filter below. The
        // ordered stream still collects the surviving types in getValidTypes order.
        types.forEach(item -> {
            if (map.containsKey(item.getCode())) {
                item.setFlows(map.get(item.getCode()));
            }
        });
        return types.parallelStream().filter(item -> BeanUtils.isNotEmpty(item.getFlows())).collect(Collectors.toList());
    }


    /**
     * <pre>
     * 描述：获取已添加的常用流程
     * </pre>
     *
     * @param userId
     * @param id
     * @return
     */
    @Override
    public List<CommonFlow> getAddedFlow(String userId, String id) {
        return baseMapper.getAddedFlow(userId, id);
    }

    /**
     * <pre>
     * 描述：获取我能发起的、createTime之后的最近流程
     * </pre>
     *
     * @param account
     * @param authorizeId
     * @param createTime
     * @return
     */
    @Override
    public List<CommonFlow> getCommonFlow(String account, String authorizeId, String createTime) {
        return baseMapper.getCommonFlow(account, authorizeId, createTime);
    }


    /**
     * <pre>
     * 描述：获取最近10条流程，优先加入方，其次最近60天可以发起的
     * </pre>
     *
     * @return
     */
    @Override
    public List<CommonFlow> getHomeFlows() {
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-flow");
        String ids = String.join("','", authorizeId);
        //加入的常用流程
        List<CommonFlow> addedSystem = getAddedFlow(userId, "'" + ids + "'");
        // These ids let the loop below skip a recent flow the user has already added.
        Set<String> addIds = addedSystem.stream().map(CommonFlow::getId).collect(Collectors.toSet());
        LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
        //60天内能发起的流程
        List<CommonFlow> commonFlow = getCommonFlow(userId, "'" + ids + "'", DateFormatUtil.formaDateTime(before2Month));
        // Pads the added flows with recent ones up to 10 in total, skipping ids already present.
        // For example, 7 added flows take at most 3 new recent ones, and a list already holding 10
        // or more is returned whole.
        for (CommonFlow flow : commonFlow) {
            if (!addIds.contains(flow.getId()) && addedSystem.size() < 10) {
                addedSystem.add(flow);
            }
            if (addedSystem.size() >= 10) {
                break;
            }
        }
        return addedSystem;
    }


    /**
     * <pre>
     * 描述：获取最近count条流程。选取逻辑：优先加入方，接着当前方最近2个月内发起的，如果没有就没有。
     * </pre>
     *
     * @param count
     * @return
     */
    @Override
    public List<CommonFlow> getHomeFlowsV1(Integer count) {
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-flow");
        List<CommonFlow> addedFlow = new ArrayList<>();
        // With no granted ids, the method returns an empty list without any flow query.
        if (BeanUtils.isNotEmpty(authorizeId)) {
            String ids = String.join("','", authorizeId);
            addedFlow = baseMapper.getAddedFlowOwn(userId, "'" + ids + "'");
            // Recent flows are fetched only when the user has added none or fewer than count.
            // Otherwise the added list is returned as is, even when it is longer than count.
            if (!BeanUtils.isNotEmpty(addedFlow) || addedFlow.size() < count) {
                List<CommonFlow> commonFlows;
                LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
                if (!BeanUtils.isNotEmpty(addedFlow)) {
                    // null is passed as the added-ids argument because nothing has been added.
                    commonFlows = baseMapper.getCommonFlowNoAdd(userId,
                            "'" + ids + "'", null, DateFormatUtil.formaDateTime(before2Month));
                    for (CommonFlow commonFlow : commonFlows) {
                        addedFlow.add(commonFlow);
                        // Collection stops at count flows; fewer are returned if the mapper yields
                        // fewer.
                        if (addedFlow.size() == count) {
                            break;
                        }
                    }
                } else {
                    List<String> addIdList = addedFlow.stream().map(CommonFlow::getId).collect(Collectors.toList());
                    String addIds = String.join("','", addIdList);
                    commonFlows = baseMapper.getCommonFlowNoAdd(userId,
                            "'" + ids + "'", "'" + addIds + "'", DateFormatUtil.formaDateTime(before2Month));
                    // These are the slots left to fill. With count 10 and 7 added, difCount is 3,
                    // so at most 3 recent flows are appended.
                    int difCount = count - addedFlow.size();
                    if (BeanUtils.isNotEmpty(commonFlows)) {
                        for (CommonFlow commonFlow : commonFlows) {
                            addedFlow.add(commonFlow);
                            if (--difCount == 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addedFlow;
    }

    /**
     * <pre>
     * 描述：获取有访问权限的常用流程列表“手机端使用”
     * </pre>
     *
     * @param queryFilter
     * @return
     */
    @Override
    public PageList<CommonFlow> queryMobileCommonFlow(QueryFilter queryFilter) {
        List<String> authorizeIds = iPermissionService.getAuthorizeId(iPermissionService.getRightMap(), "common-flow");
        // With no granted ids, an empty page is returned and the paged query never runs.
        if (BeanUtils.isNotEmpty(authorizeIds)) {
            // Limits the paged query to the granted flow ids.
            queryFilter.addFilter("pcf.ID_", authorizeIds, QueryOP.IN, FieldRelation.AND, "authGroup");
            //直接过滤掉url为空的流程
            queryFilter.addFilter("pcf.MOBILE_URL_", "", QueryOP.NOT_EQUAL, FieldRelation.AND, "mobileUrl");
            queryFilter.addFilter("pcf.MOBILE_URL_", "", QueryOP.NOTNULL, FieldRelation.AND, "mobileUrl");
            return super.query(queryFilter);
        } else {
            return new PageList(new ArrayList<>());
        }
    }

    /**
     * <pre>
     * 描述：获取常用流程通过代码
     * </pre>
     *
     * @param code
     * @return
     */
    @Override
    public CommonFlow getByCode(String code) {
        // Rows are not ordered, so when several flows share a code the first returned row wins;
        // null is returned when none match.
        List<CommonFlow> list = this.list(new LambdaQueryWrapper<CommonFlow>().eq(CommonFlow::getFlowCode, code));
        if (BeanUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }


    @Override
    public void remove(Serializable id) {
        // The permission entries for this flow are deleted before the flow row itself.
        iPermissionService.removeByAuthorizeId("common-flow", id.toString());
        this.removeById(id);
    }

    @Override
    public void removeByIds(String... ids) {
        for (String id:ids){
            iPermissionService.removeByAuthorizeId("common-flow", id);
        }
        // Arrays.asList yields a List, so this call resolves to the inherited collection overload
        // rather than recursing into this varargs method.
        this.removeByIds(Arrays.asList(ids));
    }
}
