/*
 * Serves assigned tasks: lookup by id, saving a task with its relations, listing the tasks a user
 * can see on a day, listing the tasks the user created, paged queries, and the creator's
 * completion flag. getAssignTasks has the most logic. It fetches the user's main group and
 * subordinate users through the user-center Feign client. It then builds a MyBatis-Plus wrapper
 * that ORs the visibility rules, choosing the SQL function by database type. Last, it flags the
 * tasks in which the logged-in user is a participant. The other endpoints mostly hand the request
 * to PortalAssignTaskManager.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.portal.model.PortalAssignTask;
import com.branovik.portal.persistence.manager.PortalAssignTaskManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portalAssignTask/v1/")
@Api(tags = "PortalAssignTaskController ")
@ApiGroup(group = "group_portal")
public class PortalAssignTaskController extends BaseController<PortalAssignTaskManager, PortalAssignTask> {

    /**
     * User-center client, used only by getAssignTasks to read the main group and the subordinate
     * users.
     */
    @Resource
    UCFeignService ucFeignService;

    @GetMapping("/{id}")
    @ApiOperation(value = "根据id查询实体")
    @Override
    public PortalAssignTask getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        return baseService.getTask(id);
    }

    @PostMapping(value = "save", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存任务")
    public CommonResult<String> save(@ApiParam(name = "assignTask", value = "交办任务信息") @RequestBody PortalAssignTask assignTask) {
        baseService.saveTaskAndRelation(assignTask);
        return new CommonResult(true, "保存任务成功");

    }

    @GetMapping(value = "getAssignTasks", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取交办任务")
    public List<PortalAssignTask> getAssignTasks(@ApiParam(name = "userId", value = "用户id（不传取当前用户）") @RequestParam(required = false) Optional<String> userId,
                                                 @ApiParam(name = "queryDate", value = "查询日期（如：2021-07-14 00:00:00）") @RequestParam(required = false) Optional<String> queryDate,
                                                 @ApiParam(name = "all", value = "是否查询全部或只查询被交办的") @RequestParam(required = false) Optional<Boolean> all) throws ParseException {
        // Falls back to the logged-in user when no userId is passed.
        String currentUserId = userId.orElse(ContextUtil.getCurrentUserId());
        // A holder is needed because the wrapper lambdas can only capture effectively final
        // locals, while the org id is set after declaration.
        AtomicReference<String> orgId = new AtomicReference<>();
        List<String> underIds = new ArrayList<>();

        //获取主岗，作为传阅权限判断的依据
        ObjectNode mainGroup = ucFeignService.getMainGroup(currentUserId);
        // With no main group, orgId stays null and the share-range-4 clause below is left out.
        if (BeanUtils.isNotEmpty(mainGroup)) {
            orgId.set(JsonUtil.getString(mainGroup, "id"));
        }

        //查询当前用户的下级人员
        ResponseEntity<List<Map<String, Object>>> responseEntity = ucFeignService.getUnderUsers(currentUserId);
        // A non-OK status or an empty body leaves underIds empty, which drops the subordinate
        // clause.
        if (responseEntity.getStatusCode() == HttpStatus.OK) {
            List<Map<String, Object>> body = responseEntity.getBody();
            if (body != null && body.size() > 0) {
                // The mapped ids are List<Object>, so a raw cast is used to add them to the
                // List<String>.
                underIds.addAll((List) body.stream().map(item -> item.get("id")).collect(Collectors.toList()));
            }
        }

        QueryWrapper<PortalAssignTask> wrapper = new QueryWrapper<>();
        // Nesting the ORs inside and(...) parenthesizes them, so the date condition is ANDed with
        // the whole visibility group.
        wrapper.and(ww -> {
            ww.eq("ust1.user_id_", currentUserId);
            // 传阅人范围
            if ("kingbasees".equals(SQLUtil.getDbType())) {
                ww.or(w -> {
                    // Share range 3 makes the task visible when the user's id is listed in
                    // SHARE_ID_.
                    w.eq("SHARE_RANGE_", 3).apply("POSITION({0} IN st.SHARE_ID_)", currentUserId);
                });
                // 当前登录人主组织
                ww.or(StringUtil.isNotEmpty(orgId.get()), w -> {
                    w.eq("SHARE_RANGE_", 4).apply("POSITION({0} IN st.SHARE_ID_)", orgId.get());
                });
            } else {
                ww.or(w -> {
                    w.eq("SHARE_RANGE_", 3).apply("FIND_IN_SET({0}, st.SHARE_ID_)", currentUserId);
                });
                // 当前登录人主组织
                ww.or(StringUtil.isNotEmpty(orgId.get()), w -> {
                    w.eq("SHARE_RANGE_", 4).apply("FIND_IN_SET({0}, st.SHARE_ID_)", orgId.get());
                });
            }
            // 下级人员
            ww.or(BeanUtils.isNotEmpty(underIds), w -> {
                w.eq("SHARE_RANGE_", 2).in("create_by_", underIds);
            });
        }).and(queryDate.isPresent(), ww -> {
            try {
                LocalDateTime formatDate = DateFormatUtil.parseDate(queryDate.orElse(DateUtil.getCurrentTime("yyyy-MM-dd")));
                ww.lt("start_time_", formatDate.plusDays(1L)).gt("end_time_", formatDate);
            } catch (ParseException e) {
                // A parse failure is only printed, and the date block gets no conditions.
                e.printStackTrace();
            }
        });
        List<PortalAssignTask> assignTasks = baseService.getAssignTasks(wrapper);
        // participantId is a comma-separated id list. Each task is checked against the logged-in
        // user, not the userId parameter, and selfCreate is set to true on a match.
        assignTasks.forEach(item -> {
            if (StringUtil.isNotEmpty(item.getParticipantId())) {
                String[] participants = item.getParticipantId().split(",");
                if (Arrays.asList(participants).contains(ContextUtil.getCurrentUserId())) {
                    //标记当前用户为该任务的参与人
                    item.setSelfCreate(true);
                }
            }
        });

        return assignTasks;
    }

    @GetMapping(value = "getAssignTaskByCurrentUser", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取交办任务")
    public List<PortalAssignTask> getAssignTaskByCurrentUser(@ApiParam(name = "userId", value = "用户id（不传取当前用户）") @RequestParam(required = false) Optional<String> userId,
                                                             @ApiParam(name = "queryDate", value = "查询日期（如：2021-07-14 00:00:00）") @RequestParam String queryDate) throws ParseException {
        // Same fallback as getAssignTasks when userId is absent.
        String currentUserId = userId.orElse(ContextUtil.getCurrentUserId());
        LocalDateTime formatDate = DateFormatUtil.parseDate(queryDate);
        // Passes the window from the parsed time to one day later, both formatted as strings, to
        // the manager.
        return baseService.getAssignTaskByUserId(currentUserId, DateFormatUtil.formaDateTime(formatDate), DateFormatUtil.formaDateTime(formatDate.plusDays(1L)));
    }

    @GetMapping(value = "getMyAssignTasks", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取交办任务")
    public List<PortalAssignTask> getMyAssignTasks(@ApiParam(name = "queryDate", value = "查询日期（如：2021-07-14 00:00:00）") @RequestParam(required = false) Optional<String> queryDate) throws ParseException {
        QueryWrapper<PortalAssignTask> wrapper = new QueryWrapper<>();
        // Limits the result to tasks created by the logged-in user.
        wrapper.and(w -> {
            w.eq("create_by_", ContextUtil.getCurrentUserId());
        });
        // Without queryDate, every task the user created is returned; with it, the same
        // day-overlap rule as getAssignTasks applies.
        if (queryDate.isPresent()) {
            LocalDateTime formatDate = DateFormatUtil.parseDate(queryDate.orElse(DateUtil.getCurrentTime("yyyy-MM-dd")));
            wrapper.lt("start_time_", formatDate.plusDays(1L)).gt("end_time_", formatDate);
        }
        return baseService.getMyAssignTasks(wrapper);
    }

    @PostMapping(value = "queryPage", produces = "application/json;charset=utf-8")
    @ApiOperation(value = "查询分页")
    public PageList<PortalAssignTask> queryPage(@ApiParam(name = "queryFilter", value = "过滤条件") @RequestBody QueryFilter<PortalAssignTask> filter) {
        // Paged query through the manager's queryPage; the inherited query endpoint below uses
        // queryPage2 instead.
        return baseService.queryPage(filter);
    }

    @PostMapping(value = "query", produces = "application/json;charset=utf-8")
    @ApiOperation(value = "查询分页")
    @Override
    public PageList<PortalAssignTask> query(@ApiParam(name = "queryFilter", value = "过滤条件") @RequestBody QueryFilter<PortalAssignTask> filter) {
        return baseService.queryPage2(filter);
    }

    @PostMapping(value = "queryWithRel", produces = "application/json;charset=utf-8")
    @ApiOperation(value = "查询分页")
    public PageList<PortalAssignTask> queryWithRel(@ApiParam(name = "queryFilter", value = "过滤条件") @RequestBody QueryFilter<PortalAssignTask> filter){
        //仅查询与当前用户关联的任务
        filter.addFilter("user_id_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
        // The manager receives the filter with the user restriction already added.
        return baseService.queryWithRel(filter);
    }


    @PostMapping(value = "createComplete", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "创建人完成创建人交办任务")
    public CommonResult<String> createComplete(@ApiParam(name = "assignTask", value = "交办任务信息") @RequestBody PortalAssignTask assignTask) {
        // An id is required, because the update below targets a single row by id.
        if (BeanUtils.isEmpty(assignTask.getId())) {
            throw new RuntimeException("交办任务id不能为空！");
        }
        LambdaUpdateWrapper<PortalAssignTask> lambdaUpdateWrapper = Wrappers.lambdaUpdate();
        // Matching both id and creator means only the task's creator can set createComplete to
        // '1'.
        lambdaUpdateWrapper.eq(PortalAssignTask::getId, assignTask.getId()).eq(PortalAssignTask::getCreateBy, ContextUtil.getCurrentUserId()).set(PortalAssignTask::getCreateComplete, '1');
        // false means no row matched, either because the id is unknown or because the caller is
        // not the creator. Both cases raise the same error.
        if (!baseService.update(lambdaUpdateWrapper)) {
            throw new RuntimeException("交办任务不存在或当前用户不是其创建人！");
        }
        return new CommonResult(true, "操作成功！");
    }

}
