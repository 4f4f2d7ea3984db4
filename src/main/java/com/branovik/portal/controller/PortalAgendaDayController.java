/*
 * Manages a user's agenda entries: saving them and reading them back, either all at once or
 * limited to a time window. Save chooses between update and create by whether an id is present,
 * and fills tenant or creator fields from the current user. Both read endpoints resolve the target
 * user the same way. An empty or absent userId means the current user, and asking for another
 * user's entries needs an admin account. The time-window read builds an unpaged filter on the
 * creator and, depending on which bounds are given, overlap conditions, then returns only the
 * rows.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.PortalAgendaDay;
import com.branovik.portal.persistence.manager.PortalAgendaDayManager;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import dm.jdbc.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags="日程管理")
@ApiGroup(group = "group_portal")
@RequestMapping("/portalAgendaDay/v1/")
public class PortalAgendaDayController extends BaseController<PortalAgendaDayManager, PortalAgendaDay> {
	
	@Resource
	PortalAgendaDayManager portalAgendaDayManager;
	
	/**
	 * 保存日程
	 * @param agendaDay
	 * @return
	 */
	@RequestMapping(value = "save", method = { RequestMethod.POST, RequestMethod.PUT}, produces = "application/json; charset=utf-8")
	@ApiOperation(value = "保存日程")
	public CommonResult<String> save(@ApiParam(name = "agendaDay", value = "日程信息") @RequestBody PortalAgendaDay agendaDay) {
		try {
			// A non-empty id means the entry already exists and is updated; an empty or null id
			// sends it to create.
			if (StringUtil.isNotEmpty(agendaDay.getId())) {
				if (StringUtil.isEmpty(agendaDay.getTenantId())) {
					// The tenant is filled from the current user only when the incoming entry has
					// none, so a tenant the client sends is kept.
					agendaDay.setTenantId(ContextUtil.getCurrentUser().getTenantId());				
				}
				return super.updateById(agendaDay);
			} else {
				// On create, the creator's id and name always come from the current user and
				// overwrite any values in the body.
				IUser user = ContextUtil.getCurrentUser();
				agendaDay.setCreateBy(user.getUserId());
				agendaDay.setCreator(user.getFullname());
				
				return super.create(agendaDay);
			}
		} catch (Exception e) {
			// Every exception, including those from the user lookup, becomes a failure result
			// carrying its message, so the endpoint does not throw.
			return new CommonResult<String>(false, "保存日程失败："+e.getMessage());
		}
	}
	
	/**
	 * 获取用户所有日程
	 * @param userId 用户id（不传取当前登录用户）
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "getByUserId", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取用户所有日程", httpMethod = "GET", notes = "获取用户所有日程")
    public List<PortalAgendaDay> getByUserId(@ApiParam(name = "userId", value = "用户id（不传取当前用户）") @RequestParam(required = false) Optional<String> userId) throws Exception {
		// An absent parameter becomes "" so that the empty check below covers both absent and
		// empty values.
		String _userId = userId.orElse("");
		if(StringUtil.isEmpty(_userId)) {
			_userId = ContextUtil.getCurrentUser().getUserId();
		} else if (!_userId.equals(ContextUtil.getCurrentUser().getUserId()) && !ContextUtil.getCurrentUser().isAdmin()) {
			// A userId that differs from the current user's is rejected unless the current user is
			// an admin; a matching id passes without the admin check.
			throw new RuntimeException("无权查看其他用户的日程");
		}
		
    	return portalAgendaDayManager.getByUserId(_userId);
    }
	
	/**
	 * 根据条件获取日程
	 * @param userId 用户id（不传取当前用户）
	 * @param startDate 开始日期 （如：2021-07-14 00:00:00）
	 * @param endDate 结束日期（如：2021-07-15 00:00:00）
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "getAgendaDayByTime", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据条件获取日程", httpMethod = "GET", notes = "根据条件获取日程")
    public List<PortalAgendaDay> getAgendaDay(@ApiParam(name = "userId", value = "用户id（不传取当前用户）") @RequestParam(required = false) Optional<String> userId,
    		@ApiParam(name = "startDate", value = "开始日期（如：2021-07-14 00:00:00）") @RequestParam(required = false) Optional<String> startDate,
    		@ApiParam(name = "endDate", value = "结束日期（如：2021-07-15 00:00:00）") @RequestParam(required = false) Optional<String> endDate) throws Exception {
    	
		String _userId = userId.orElse("");
		if(StringUtil.isEmpty(_userId)) {
			_userId = ContextUtil.getCurrentUser().getUserId();
		} else if (!_userId.equals(ContextUtil.getCurrentUser().getUserId()) && !ContextUtil.getCurrentUser().isAdmin()) {
			throw new RuntimeException("无权查看其他用户的日程");
		}
		// Page 1 with PageBean.WITHOUT_PAGE as its size, so every matching entry comes back in one
		// page.
		QueryFilter filter = QueryFilter.build().withPage(new PageBean(1, PageBean.WITHOUT_PAGE));
		// Entries are matched on createBy, meaning the user who created them. Every condition
		// shares the AND group "myQuery".
		filter.addFilter("createBy", _userId, QueryOP.EQUAL, FieldRelation.AND, "myQuery");
		
		// 日程与时间段有交集：结束时间不早于开始日期，开始时间不晚于结束日期
		if (BeanUtils.isNotEmpty(startDate.orElse("")) && BeanUtils.isNotEmpty(endDate.orElse(""))) {
			// With both bounds an entry overlaps the window when endTime >= start and startTime <=
			// end. For a window of 10:00 to 12:00, an entry from 09:00 to 10:30 passes both tests,
			// while one from 12:30 to 13:00 fails because its startTime is after 12:00.
			filter.addFilter("endTime", startDate.orElse(""), QueryOP.GREAT_EQUAL, FieldRelation.AND, "myQuery");
			filter.addFilter("startTime", endDate.orElse(""), QueryOP.LESS_EQUAL, FieldRelation.AND, "myQuery");
		} else if (BeanUtils.isNotEmpty(startDate.orElse(""))) {
			// With only a start bound, every entry that ends at or after it matches, with no upper
			// limit.
			filter.addFilter("endTime", startDate.orElse(""), QueryOP.GREAT_EQUAL, FieldRelation.AND, "myQuery");
		} else if (BeanUtils.isNotEmpty(endDate.orElse(""))) {
			// With only an end bound, every entry that starts at or before it matches. With
			// neither bound, only the creator condition applies.
			filter.addFilter("startTime", endDate.orElse(""), QueryOP.LESS_EQUAL, FieldRelation.AND, "myQuery");
		}
		PageList<PortalAgendaDay> page = super.query(filter);
    	// Only the rows are returned, so the paging details of the result are dropped.
    	return page.getRows();
    }
}
