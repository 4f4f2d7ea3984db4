/*
 * Exposes a single POST endpoint that runs the agenda reminder task on demand through
 * AgendaReminderManager.
 */
package com.branovik.portal.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.AgendaReminder;
import com.branovik.portal.persistence.manager.AgendaReminderManager;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <h1>AgendaReminder 控制器</h1>
 */
@RestController
@RequestMapping("/portal/agenda-reminder/v1/")
public class AgendaReminderController extends BaseController<AgendaReminderManager, AgendaReminder> {


    /**
     * 立即执行日程提醒任务。
     *
     * @return 执行结果。
     */
    @PostMapping("/invoke")
    public CommonResult<String> invoke() {
        // Runs in the request thread, so any exception from invoke propagates and the success
        // result is not returned.
        baseService.invoke();
        return new CommonResult<>(true, "执行成功");
    }

}
