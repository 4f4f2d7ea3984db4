/*
 * Manager contract for flow click log records, combining inherited base persistence operations
 * with a history sync driven by a JSON parameter.
 */
package com.branovik.portal.persistence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.FlowClickLog;

/**
 * FlowClickLog
 * <p>Title: FlowClickLog</p>
 */

public interface IFlowClickLogService extends BaseManager<FlowClickLog> {

    void syncHistory(JsonNode param);
}
