/*
 * Manager contract for system click log records, combining inherited base persistence operations
 * with a history sync driven by a JSON parameter.
 */
package com.branovik.portal.persistence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.SysClickLog;

/**
 * SysClickLog
 * <p>Title: SysClickLog</p>
 */

public interface ISysClickLogService extends BaseManager<SysClickLog> {

    void syncHistory(JsonNode param);
}
