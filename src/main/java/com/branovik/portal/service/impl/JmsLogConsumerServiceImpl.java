/*
 * Takes log messages delivered through JmsLogConsumerService and sends each to the place that
 * stores it. System logs get their fields normalised first, then go either to the error logger or
 * to SysLogsManager as a SysLogs row. Open API and external API log sources go unchanged to their
 * own managers. @Primary makes Spring pick this bean when several implement the interface.
 */
package com.branovik.portal.service.impl;

import com.branovik.base.jms.JmsLogConsumerService;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.portal.manager.PortalExternalApiLogManager;
import com.branovik.portal.manager.PortalOpenApiLogManager;
import com.branovik.sys.persistence.manager.SysLogsManager;
import com.branovik.sys.persistence.model.SysLogs;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
public class JmsLogConsumerServiceImpl implements JmsLogConsumerService {
    private Log logger = LogFactory.getLog(JmsLogConsumerServiceImpl.class);

    @Resource
    PortalOpenApiLogManager portalOpenApiLogManager;
    @Resource
    PortalExternalApiLogManager portalExternalApiLogManager;
    @Resource
    SysLogsManager sysLogsManager;

    @Override
    public void addSysLogs(String id, String opeName, String executor, String ip, String logType, String moduleType, String reqUrl, String opeContent, String elapsedTime, String systemType) {
        // A blank executor, or one starting with "null", is replaced by a fixed system label, so
        // every stored row names some executor.
        if (StringUtil.isEmpty(executor) || executor.startsWith("null")) {
            executor = "系统[无用户登录系统]";
        }
        // A blank or "null" elapsed time becomes "0" before Double.valueOf parses it further down,
        // so such values are stored as 0.0.
        if (StringUtil.isEmpty(elapsedTime) || "null".equalsIgnoreCase(elapsedTime)) {
            elapsedTime = "0";
        }
        // keep the stored content within 3999 characters
        if (StringUtil.isNotEmpty(opeContent) && opeContent.length() > 3999) {
            opeContent = opeContent.substring(0, 3999);
        }
        // exception and error logs are only written to the logger, not persisted
        if ("异常日志".equals(logType)||"错误日志".equals(logType)) {
            logger.error("异常日志：" + opeContent);
        } else {
            if (StringUtil.isEmpty(executor) || executor.startsWith("null")) {
                executor = "系统[无用户登录系统]";
            }
            // The timestamp is taken here, when the message is consumed, from
            // DateUtil.getCurrentDate. No time comes from the caller.
            SysLogs sysLogs = new SysLogs(opeName, DateUtil.getCurrentDate(),
                executor, ip, logType, moduleType, reqUrl, opeContent,
                Double.valueOf(elapsedTime), systemType);
            // The id supplied by the caller is set on the row before create, so the stored log
            // keeps the caller's id.
            sysLogs.setId(id);
            sysLogsManager.create(sysLogs);
        }
    }

    @Override
    public void addOpenApiLog(String source) {
        // The raw source string is passed on as is; parsing it is left to the manager.
        portalOpenApiLogManager.addLog(source);
    }

    @Override
    public void addExternalApiLog(String source) {
        portalExternalApiLogManager.addLog(source);
    }


}
