/*
 * REST endpoints for meeting room applications: submitting one, listing a user's applications that
 * overlap a time window, setting status by process instance id, and sorting visible applications
 * into three buckets. The buckets are "order" (starts after tomorrow's date), "current" (starts
 * from now until tomorrow's date) and "completed" (already ended), and each excludes status
 * "rejected". getApplyCount builds three filters and calls getApplyPageByType once per bucket,
 * keeping only the totals. getApplyPage builds the same buckets from the caller's query fields and
 * returns the pages. All reads go through the inherited query method, and writes go through
 * baseService.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.PortalMeetingApply;
import com.branovik.portal.persistence.manager.PortalMeetingApplyManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import dm.jdbc.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：会议室申请Controller
 *
 */

@Api(tags = {"会议室申请"})
@ApiGroup(group = {"group_portal"})
@RestController
@RequestMapping("/portalMeetingApply/v1/")
public class PortalMeetingApplyController extends BaseController<PortalMeetingApplyManager, PortalMeetingApply> {

    /**
     * 会议室申请
     *
     * @param meetingApply 申请会议室信息
     */
    @ApiOperation("会议室申请")
    @RequestMapping(value = "apply", method = {RequestMethod.POST, RequestMethod.PUT}, produces = {"application/json; charset=utf-8"})
    public CommonResult<String> save(@ApiParam(name = "meetingApply", value = "申请会议室信息") @RequestBody PortalMeetingApply meetingApply) throws Exception {
        // The manager's result is returned as is, so success or failure comes from the manager.
        return baseService.apply(meetingApply);
    }

    /**
     * 根据条件获取会议申请记录
     *
     * @param userId    用户id
     * @param startDate 开始日期（如：2021-07-14 00:00:00）
     * @param endDate   结束日期（如：2021-07-15 00:00:00）
     */
    @ApiOperation(value = "根据条件获取会议申请记录", httpMethod = "GET", notes = "根据条件获取会议申请记录")
    @RequestMapping(value = "getApplyByTime", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    public List<PortalMeetingApply> getApplyByTime(@ApiParam(name = "userId", value = "用户id（不传取当前用户）") @RequestParam(required = false) Optional<String> userId,
                                                   @ApiParam(name = "startDate", value = "开始日期（如：2021-07-14 00:00:00）") @RequestParam(required = false) Optional<String> startDate,
                                                   @ApiParam(name = "endDate", value = "结束日期（如：2021-07-15 00:00:00）") @RequestParam(required = false) Optional<String> endDate
    ) throws Exception {
        // An absent or empty userId falls back to the current user, so userId="" behaves like
        // omitting it.
        String id = userId.filter(StringUtil::isNotEmpty).orElse(ContextUtil.getCurrentUserId());
        // Asks for page 1 with the WITHOUT_PAGE size; only the rows of the result are returned.
        QueryFilter filter = QueryFilter.build().withPage(new PageBean(1, PageBean.WITHOUT_PAGE));
        // If neither a userId nor a current user id is available, no owner condition is added and
        // every owner's applications can match.
        if (StringUtil.isNotEmpty(id)) {
            filter.addFilter("ownerOwnerId", id, QueryOP.EQUAL, FieldRelation.AND, "myQuery");
        }
        // With both bounds, the two conditions select applications that overlap the window. For a
        // window of 09:00 to 10:00, a meeting from 08:30 to 09:15 matches because its end 09:15 >=
        // 09:00 and its start 08:30 <= 10:00.
        if (BeanUtils.isNotEmpty(startDate.orElse("")) && BeanUtils.isNotEmpty(endDate.orElse(""))) {
            filter.addFilter("endTime", startDate.get(), QueryOP.GREAT_EQUAL, FieldRelation.AND, "myQuery");
            filter.addFilter("startTime", endDate.get(), QueryOP.LESS_EQUAL, FieldRelation.AND, "myQuery");
        } else if (BeanUtils.isNotEmpty(startDate.orElse(""))) {
            // Only a start bound: keeps applications that have not ended before it.
            filter.addFilter("endTime", startDate.get(), QueryOP.GREAT_EQUAL, FieldRelation.AND, "myQuery");
        } else if (BeanUtils.isNotEmpty(endDate.orElse(""))) {
            // Only an end bound: keeps applications that started no later than it.
            filter.addFilter("startTime", endDate.get(), QueryOP.LESS_EQUAL, FieldRelation.AND, "myQuery");
        }
        // All conditions share the "myQuery" group joined with AND.
        PageList<PortalMeetingApply> page = super.query(filter);
        return page.getRows();
    }

    /**
     * 根据实例id更新会议申请状态
     *
     * @param instId  实例id
     * @param status  状态
     * @param busData bo数据
     */
    @ApiOperation("根据实例id更新会议申请状态（流程配置结束事件脚本触发）")
    @RequestMapping(value = "updateMeetingApplyStatus", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    public CommonResult<String> updateMeetingApplyStatus(@ApiParam(name = "instId", value = "流程实例id") @RequestParam String instId,
                                                         @ApiParam(name = "status", value = "状态") @RequestParam String status,
                                                         @ApiParam(name = "busData", value = "bo数据") @RequestParam Optional<String> busData) throws Exception {
        // An absent busData is passed as an empty string, so the manager never gets an empty
        // Optional.
        return baseService.updateByInstId(instId, status, busData.orElse(""));
    }

    /**
     * 统计会议室申请状态数量
     *
     * @param ownerId 申请人id
     * @param roomId  会议室id
     * @param isOwner 是否只拉取我申请的：true（是），false（否）
     */
    @ApiOperation(value = "统计会议室申请状态数量", httpMethod = "GET", notes = "统计会议室申请状态数量")
    @RequestMapping(value = "getApplyCount", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    public Map<String, Integer> getApplyCount(@ApiParam(name = "ownerId", value = "申请人id") @RequestParam(required = false) Optional<String> ownerId,
                                              @ApiParam(name = "roomId", value = "会议室id") @RequestParam(required = false) Optional<String> roomId,
                                              @ApiParam(name = "isOwner", value = "是否只拉取我申请的：true（是），false（否）") @RequestParam Optional<Boolean> isOwner) throws Exception {
        // Three separate filters are needed because getApplyPageByType adds its bucket conditions
        // to the filter it receives, and a shared filter would stack all three buckets'
        // conditions. The page size is Integer.MAX_VALUE, and only the total of each page is read.
        QueryFilter orderfilter = QueryFilter.build().withPage(new PageBean(1, Integer.MAX_VALUE));
        QueryFilter currentFilter = QueryFilter.build().withPage(new PageBean(1, Integer.MAX_VALUE));
        QueryFilter completedFilter = QueryFilter.build().withPage(new PageBean(1, Integer.MAX_VALUE));
        // The ownerId and roomId conditions are copied into all three filters, so every count is
        // narrowed the same way.
        if (StringUtil.isNotEmpty(ownerId.orElse(""))) {
            orderfilter.addFilter("OWNER_OWNER_ID_", ownerId.get(), QueryOP.EQUAL);
            currentFilter.addFilter("OWNER_OWNER_ID_", ownerId.get(), QueryOP.EQUAL);
            completedFilter.addFilter("OWNER_OWNER_ID_", ownerId.get(), QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(roomId.orElse(""))) {
            orderfilter.addFilter("MEETING_ID_", roomId.get(), QueryOP.EQUAL);
            currentFilter.addFilter("MEETING_ID_", roomId.get(), QueryOP.EQUAL);
            completedFilter.addFilter("MEETING_ID_", roomId.get(), QueryOP.EQUAL);
        }

        // Calling the endpoint method directly also applies its current-user owner/participant
        // condition, so ownerId only narrows within what the current user can see.
        PageList<PortalMeetingApply> orderPage = getApplyPageByType(orderfilter, Optional.of("order"), isOwner);
        PageList<PortalMeetingApply> currentPage = getApplyPageByType(currentFilter, Optional.of("current"), isOwner);
        PageList<PortalMeetingApply> completedPage = getApplyPageByType(completedFilter, Optional.of("completed"), isOwner);
        Map<String, Integer> map = new HashMap<>();
        // Each total is narrowed from long to int for the response map.
        map.put("order", (int) orderPage.getTotal());
        map.put("current", (int) currentPage.getTotal());
        map.put("completed", (int) completedPage.getTotal());
        return map;
    }

    /**
     * 根据状态类型获取会议室申请分页数据
     *
     * @param queryFilter 通用查询对象
     * @param type        order（预约），current（待执行），completed（已完成）
     * @param isOwner     是否只拉取我申请的：true（是），false（否）
     */
    @ApiOperation(value = "根据状态类型获取会议室申请分页数据", httpMethod = "POST", notes = "根据状态类型获取会议室申请分页数据")
    @RequestMapping(value = "getApplyPageByType", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    public PageList<PortalMeetingApply> getApplyPageByType(@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter queryFilter,
                                                           @ApiParam(name = "type", value = "order（预约），current（待执行），completed（已完成）") @RequestParam Optional<String> type,
                                                           @ApiParam(name = "isOwner", value = "是否只拉取我申请的：true（是），false（否）") @RequestParam Optional<Boolean> isOwner) throws Exception {
        // The owner condition goes in the "base" group with AND. Unless isOwner is true, a LIKE
        // match of the current user on PARTICIPANTS_ID_ is joined to it with OR, so applications
        // the user takes part in are included. An absent isOwner counts as false.
        String userId = ContextUtil.getCurrentUserId();
        queryFilter.addFilter("OWNER_OWNER_ID_", userId, QueryOP.EQUAL, FieldRelation.AND, "base");
        if (!isOwner.orElse(false)) {
            queryFilter.addFilter("PARTICIPANTS_ID_", userId, QueryOP.LIKE, FieldRelation.OR, "base");
        }
        // An absent, empty or unknown type adds no time or status condition, and the query returns
        // everything the base group allows.
        String typeStr = type.orElse("");
        if (StringUtil.isNotEmpty(typeStr)) {
            switch (typeStr) {
                //预约
                case "order":
                    // "order": START_TIME_ must be later than tomorrow's date value, and rejected
                    // applications are left out.
                    queryFilter.addFilter("START_TIME_", LocalDate.now().plusDays(1), QueryOP.GREAT, FieldRelation.AND, "order");
                    queryFilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "order");
                    break;
                //待执行
                case "current":
                    // "current": START_TIME_ runs from now up to, but not including, tomorrow's
                    // date value. An application that has started but not ended falls in neither
                    // this bucket nor "completed".
                    queryFilter.addFilter("START_TIME_", LocalDateTime.now(), QueryOP.GREAT_EQUAL, FieldRelation.AND, "current");
                    queryFilter.addFilter("START_TIME_", LocalDate.now().plusDays(1), QueryOP.LESS, FieldRelation.AND, "current");
                    queryFilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "current");
                    break;
                //已完成
                case "completed":
                    // "completed": END_TIME_ is already in the past.
                    queryFilter.addFilter("END_TIME_", LocalDateTime.now(), QueryOP.LESS, FieldRelation.AND, "completed");
                    queryFilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "completed");
                    break;
                default:
                    break;
            }
        }
        return super.query(queryFilter);
    }

    /**
     * 获取会议室申请分页数据
     *
     * @param queryFilter 通用查询对象
     */
    @ApiOperation(value = "获取会议室申请分页数据", httpMethod = "POST", notes = "获取会议室申请分页数据")
    @RequestMapping(value = "getApplyPage", method = RequestMethod.POST, produces = {"application/json; charset=utf-8"})
    public Map<String, PageList<PortalMeetingApply>> getApplyPage(@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody QueryFilter queryFilter) throws Exception {
        // Unlike getApplyPageByType, both the owner and participant conditions are always added,
        // with no isOwner switch.
        String userId = ContextUtil.getCurrentUserId();
        queryFilter.addFilter("OWNER_OWNER_ID_", userId, QueryOP.EQUAL, FieldRelation.AND, "base");
        queryFilter.addFilter("PARTICIPANTS_ID_", userId, QueryOP.LIKE, FieldRelation.OR, "base");
        // Each bucket gets its own filter with the caller's page settings, so its time and status
        // conditions stay separate from the other buckets.
        QueryFilter orderfilter = QueryFilter.build().withPage(queryFilter.getPageBean());
        QueryFilter currentFilter = QueryFilter.build().withPage(queryFilter.getPageBean());
        QueryFilter completedFilter = QueryFilter.build().withPage(queryFilter.getPageBean());
        List<QueryField> queryFields = queryFilter.getQuerys();
        // The caller's query fields are copied into all three filters, so its search conditions
        // apply to every bucket.
        if (BeanUtils.isNotEmpty(queryFields)) {
            for (QueryField queryField : queryFields) {
                orderfilter.addQueryField(queryField);
                currentFilter.addQueryField(queryField);
                completedFilter.addQueryField(queryField);
            }
        }
        Map<String, PageList<PortalMeetingApply>> map = new HashMap<>();
        //预约
        orderfilter.addFilter("START_TIME_", LocalDate.now().plusDays(1), QueryOP.GREAT, FieldRelation.AND, "order");
        orderfilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "order");
        map.put("order", super.query(orderfilter));
        //待执行
        currentFilter.addFilter("START_TIME_", LocalDateTime.now(), QueryOP.GREAT_EQUAL, FieldRelation.AND, "current");
        currentFilter.addFilter("START_TIME_", LocalDate.now().plusDays(1), QueryOP.LESS, FieldRelation.AND, "current");
        currentFilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "current");
        map.put("current", super.query(currentFilter));
        //已完成
        completedFilter.addFilter("END_TIME_", LocalDateTime.now(), QueryOP.LESS, FieldRelation.AND, "completed");
        completedFilter.addFilter("STATUS_", "rejected", QueryOP.NOT_EQUAL, FieldRelation.AND, "completed");
        map.put("completed", super.query(completedFilter));
        return map;
    }
}
