/*
 * Provides REST endpoints for agenda templates. save creates or updates depending on whether an id
 * is present. toggleStatus flips the enable flag of a stored template, and queryPage delegates
 * paged queries to the manager.
 */
package com.branovik.portal.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.AgendaTemplate;
import com.branovik.portal.persistence.manager.AgendaTemplateManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <h1>AgendaTemplate 控制器</h1>
 */
@RestController
@RequestMapping("/portal/agenda-template/v1/")
public class AgendaTemplateController extends BaseController<AgendaTemplateManager, AgendaTemplate> {


    /**
     * 保存实体：无id时新增（编码不可重复），有id时更新。
     *
     * @param agendaTemplate 实体信息。
     * @return 保存结果。
     */
    @PostMapping("/save")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> save(@ApiParam(name = "model", value = "实体信息") @RequestBody AgendaTemplate agendaTemplate) {
        if (StringUtil.isEmpty(agendaTemplate.getId())) {

            // Key uniqueness is checked only on creation, by counting rows whose key equals the
            // incoming one; the update branch does no such check.
            LambdaQueryWrapper<AgendaTemplate> wrapper = Wrappers.<AgendaTemplate>lambdaQuery().eq(AgendaTemplate::getKey, agendaTemplate.getKey());

            if (baseService.count(wrapper) != 0) {
                // A non-zero count aborts before the insert, so creating with an existing key
                // never adds a second row.
                throw new BaseException("编码已存在");
            }

            baseService.create(agendaTemplate);
        } else {
            baseService.update(agendaTemplate);
        }
        return new CommonResult<>(true, "保存成功");
    }


    /**
     * 启用、停用模板。
     *
     * @param agendaTemplate 实体信息。
     * @return 设置结果。
     */
    @PostMapping("/toggleStatus")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> toggleStatus(@ApiParam(name = "model", value = "实体信息") @RequestBody AgendaTemplate agendaTemplate) {
        // Only the id of the posted body is used; the toggle works from the stored state, not from
        // fields the client sent.
        AgendaTemplate db = baseService.get(agendaTemplate.getId());
        // When no template has that id, the supplier's BaseException is thrown and nothing is
        // updated.
        Assert.notNull(db, () -> new BaseException("不存在该模板"));
        // Subtracting from 1 flips a stored 1 to 0 and a stored 0 to 1.
        db.setEnable((short) (1 - db.getEnable()));

        baseService.update(db);

        return new CommonResult<>(true, "设置成功");
    }

    /**
     * 分页查询。
     *
     * @param filter 查询过滤器。
     * @return PageList<t> 数据模型的分页查询返回表结构。
     * @throws IOException
     */
    @PostMapping("/queryPage")
    @ApiOperation(value = "查询权限模板列表")
    public PageList<AgendaTemplate> queryPage(@ApiParam(name = "filter", value = "查询权限模板列表") @RequestBody QueryFilter<AgendaTemplate> filter) throws IOException {
        return baseService.queryPage(filter);
    }
}
