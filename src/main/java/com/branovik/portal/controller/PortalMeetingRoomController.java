/*
 * REST endpoints for meeting room records: create or update with a check that each alias is
 * unique, alias existence checks, lookup by alias, and listing all rooms. Alias lookups and getAll
 * use the injected manager, while create and update use the inherited BaseController methods.
 */
package com.branovik.portal.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.PortalMeetingRoom;
import com.branovik.portal.persistence.manager.PortalMeetingRoomManager;

import dm.jdbc.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：会议室资源管理Controller
 *
 */
@Api(tags = {"会议室资源管理"})
@ApiGroup(group = {"group_portal"})
@RestController
@RequestMapping("/portalMeetingRoom/v1/")
public class PortalMeetingRoomController extends BaseController<PortalMeetingRoomManager, PortalMeetingRoom> {

    // Injected manager used for alias lookups and for getAll.
    @Resource
    PortalMeetingRoomManager portalMeetingRoomManager;

    /**
     * 添加和更新
     *
     * @param meetingRoom 会议室信息
     */
    @ApiOperation("添加会议室")
    @RequestMapping(value = "save", method = {RequestMethod.POST, RequestMethod.PUT}, produces = {"application/json; charset=utf-8"})
    public CommonResult<String> save(@ApiParam(name = "newsTag", value = "会议室信息") @RequestBody PortalMeetingRoom meetingRoom) {
        // The alias must not belong to another room. A room without an id whose alias already
        // exists is rejected. For an update, the alias may only belong to the room itself:
        // updating room 5 with room 5's own alias passes, but using an alias held by room 7 fails.
        try {
            PortalMeetingRoom room = portalMeetingRoomManager.getByAlias(meetingRoom.getAlias());
            if (BeanUtils.isNotEmpty(room)) {
                if (StringUtil.isEmpty(meetingRoom.getId())) {
                    return new CommonResult<>(false, "保存会议室失败：会议室别名【" + meetingRoom.getAlias() + "】已存在。");
                } else if (StringUtil.isNotEmpty(meetingRoom.getId()) && !room.getId().equals(meetingRoom.getId())) {
                    return new CommonResult<>(false, "保存会议室失败：会议室别名【" + meetingRoom.getAlias() + "】已存在。");
                }
            }
        } catch (Exception e) {
            // Any exception from the alias lookup is returned as a failed result with its message,
            // and nothing is saved.
            return new CommonResult<>(false, "保存会议室失败：" + e.getMessage());
        }
        // A non-empty id means update; otherwise a new room is created.
        if (StringUtil.isNotEmpty(meetingRoom.getId())) {
            return super.updateById(meetingRoom);
        }
        return super.create(meetingRoom);
    }

    /**
     * 查询会议室别名是否已存在
     *
     * @param alias 别名
     */
    @ApiOperation(value = "查询会议室别名是否已存在", httpMethod = "GET", notes = "查询会议室别名是否已存在")
    @RequestMapping(value = "isExist", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    public CommonResult<Boolean> isExist(@ApiParam(name = "alias", value = "会议室别名") @RequestParam(required = true) String alias) throws Exception {
        // The success flag is itself the answer: true means the alias exists, false means it does
        // not.
        PortalMeetingRoom room = portalMeetingRoomManager.getByAlias(alias);
        if (BeanUtils.isEmpty(room)) {
            return new CommonResult<>(false, "别名不存在。");
        }
        return new CommonResult<>(true, "别名已存在。");
    }

    /**
     * 根据别名名称查询会议室信息
     *
     * @param alias 别名
     */
    @ApiOperation(value = "查询会议室别名是否已存在", httpMethod = "GET", notes = "查询会议室别名是否已存在")
    @RequestMapping(value = "getByAlias", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    public CommonResult<PortalMeetingRoom> getByAlias(@ApiParam(name = "alias", value = "会议室别名") @RequestParam(required = true) String alias) throws Exception {
        // A missing alias gives a failed result with no data; a found room is returned as the
        // result's data.
        PortalMeetingRoom room = portalMeetingRoomManager.getByAlias(alias);
        if (BeanUtils.isEmpty(room)) {
            return new CommonResult<>(false, "别名不存在。");
        }
        return new CommonResult<>(true, "获取成功。", room);
    }

    /**
     * 获取所有会议室
     */
    @ApiOperation(value = "获取所有会议室", httpMethod = "GET", notes = "获取所有会议室")
    @RequestMapping(value = "getAll", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    public List<PortalMeetingRoom> getAll() throws Exception {
        // Returns every room from the manager with no filtering or paging.
        return portalMeetingRoomManager.getAll();
    }
}
