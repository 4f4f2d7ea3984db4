/*
 * System click log manager that turns a JSON parameter into a start/end time pair and hands it to
 * the mapper's history sync; other persistence operations come from the inherited base manager.
 */
package com.branovik.portal.persistence.manager.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.portal.model.SysClickLog;
import com.branovik.portal.persistence.dao.SysClickLogMapper;
import com.branovik.portal.persistence.manager.ISysClickLogService;

import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * SysClickLog
 * <p>Title: SysClickLog</p>
 */
@Service
public class SysClickLogServiceImpl extends BaseManagerImpl<SysClickLogMapper, SysClickLog> implements ISysClickLogService {
    @Override
    public void syncHistory(JsonNode param) {
        String startTime = Optional.ofNullable(JsonUtil.getString(param,"startTime")).orElse(DateUtil.getCurrentTime());
        // endTime defaults to the current time in its own call, independent of startTime.
        String endTime = Optional.ofNullable(JsonUtil.getString(param,"endTime")).orElse(DateUtil.getCurrentTime());
        // Both values pass through as strings with no format check here.
        baseMapper.syncHistory(startTime, endTime);
    }
}
