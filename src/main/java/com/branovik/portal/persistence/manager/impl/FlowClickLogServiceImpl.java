/*
 * Flow click log manager that turns a JSON parameter into a start/end time pair and hands it to
 * the mapper's history sync; other persistence operations come from the inherited base manager.
 */
package com.branovik.portal.persistence.manager.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.portal.model.FlowClickLog;
import com.branovik.portal.persistence.dao.FlowClickLogMapper;
import com.branovik.portal.persistence.manager.IFlowClickLogService;

import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * FlowClickLog
 * <p>Title: FlowClickLog</p>
 */
@Service
public class FlowClickLogServiceImpl extends BaseManagerImpl<FlowClickLogMapper, FlowClickLog> implements IFlowClickLogService {

    @Override
    public void syncHistory(JsonNode param){
        // When the startTime lookup gives null, the current time is used, so the mapper is not
        // handed a null from the lookup.
        String startTime = Optional.ofNullable(JsonUtil.getString(param,"startTime")).orElse(DateUtil.getCurrentTime());
        String endTime = Optional.ofNullable(JsonUtil.getString(param,"endTime")).orElse(DateUtil.getCurrentTime());
        // Both values pass through as strings with no format check here.
        baseMapper.syncHistory(startTime, endTime);
    }
}
