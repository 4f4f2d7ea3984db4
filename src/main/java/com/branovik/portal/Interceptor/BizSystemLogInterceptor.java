/*
 * Writes audit log rows for changes to permissions and business systems. preHandle fetches its two
 * managers from the application context on first use. For the permission delete path it also loads
 * the permissions about to be removed into the "deletedPermissions" request attribute. postHandle,
 * which Spring calls only when the handler returns without an exception, switches on the URI and
 * turns that attribute, the request body or the sysCode parameter into PortalBizSystemLog rows. In
 * every row the second constructor argument is 0 for business systems and 1 for permissions.
 */
package com.branovik.portal.Interceptor;

import cn.hutool.json.JSONUtil;

import com.branovik.base.request.BodyReaderHttpServletRequestWrapper;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.manager.PortalBizSystemLogManager;
import com.branovik.portal.model.PortalBizSystem;
import com.branovik.portal.model.PortalBizSystemLog;
import com.branovik.portal.model.Permission;
import com.branovik.portal.persistence.manager.SystemPermissionManager;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class BizSystemLogInterceptor implements HandlerInterceptor {
    /**
     * These fields are not injected; preHandle fills both through AppUtil on the first request, so
     * postHandle relies on preHandle having run first.
     */
    private SystemPermissionManager systemPermissionManager;
    private PortalBizSystemLogManager portalBizSystemLogManager;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (systemPermissionManager == null) {
            systemPermissionManager = AppUtil.getBean(SystemPermissionManager.class);
        }
        if (portalBizSystemLogManager == null) {
            portalBizSystemLogManager = AppUtil.getBean(PortalBizSystemLogManager.class);
        }
        // 删除后已查不到被删的权限，删除前先取出，删除成功后再记录
        if ("/portal/permission/v1/".equals(request.getRequestURI()) && StringUtil.isNotEmpty(request.getParameter("ids"))) {
            // The ids parameter is split on commas as is, so "a,b" looks up ids "a" and "b"; the
            // list must be read here because the handler's delete makes the rows unreadable
            // afterwards.
            request.setAttribute("deletedPermissions", systemPermissionManager.listByIds(Arrays.asList(request.getParameter("ids").split(","))));
        }

        // The default preHandle lets the request through, so this interceptor records but never
        // blocks.
        return HandlerInterceptor.super.preHandle(request, response, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        HandlerInterceptor.super.postHandle(request, response, handler, modelAndView);

        String url = request.getRequestURI();
        // The cast requires the request to be a BodyReaderHttpServletRequestWrapper, so the body
        // can still be read after the controller has consumed it.
        BodyReaderHttpServletRequestWrapper requestWrapper = (BodyReaderHttpServletRequestWrapper) request;
        String body = requestWrapper.getBodyString(requestWrapper);
        // Five URIs map to four branches, with update and save sharing one; any other path writes
        // nothing.
        switch (url) {
            case "/portal/permission/v1/":

                // The attribute is absent when the ids parameter was empty, and permissionDel
                // treats null as nothing to log.
                permissionDel((List<Permission>) requestWrapper.getAttribute("deletedPermissions"));

                break;
            case "/portal/permission/v1/save":
                permissionSave(body);

                break;
            case "/portalBizSystem/v1/update":
            case "/portalBizSystem/v1/save":

                bizSystemSaveOrUpdate(body);
                break;
            case "/portalBizSystem/v1/delete":

                bizSystemDel(requestWrapper.getParameter("sysCode"));
                break;
            default:
                break;

        }
        System.out.println(url);

    }

    private void bizSystemDel(String sysCode) {
        if (StringUtil.isEmpty(sysCode)) {
            return;
        }
        String doc = "系统应用变更：ID:" + sysCode;
        portalBizSystemLogManager.save(new PortalBizSystemLog(sysCode, 0, 2, ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUnitId(), doc));
    }

    private void bizSystemSaveOrUpdate(String body) {
        if (StringUtil.isEmpty(body)) {
            return;
        }
        PortalBizSystem bizSystem = JSONUtil.toBean(body, PortalBizSystem.class);

        // 0 when the body has no id and 1 when it has one; every delete entry in this class uses 2
        // instead.
        Integer type = StringUtil.isEmpty(bizSystem.getId()) ? 0 : 1;

        String doc = "系统应用变更：ID:" + bizSystem.getId() + "; name :" + bizSystem.getSysName();

        // Without an id the row is keyed by sysCode, so a body with only sysCode "crm" and sysName
        // "CRM" yields key "crm" with type 0.
        portalBizSystemLogManager.save(new PortalBizSystemLog(StringUtil.isEmpty(bizSystem.getId()) ? bizSystem.getSysCode() : bizSystem.getId(), 0, type, ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUnitId(), doc));
    }

    private void permissionSave(String body) {
        if (StringUtil.isEmpty(body)) {
            return;
        }
        Permission systemPermission = JSONUtil.toBean(body, Permission.class);
        String doc = "权限保存：" + systemPermission.getOwnerId() + "=" + systemPermission.getObjName();
        portalBizSystemLogManager.save(new PortalBizSystemLog(systemPermission.getAuthorizeId(), 1, 0, ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUnitId(), doc));
    }

    private void permissionDel(List<Permission> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only permissions whose objType is "biz-system" are logged; if none remain after
        // filtering, nothing is written.
        list = list.stream().filter(obj -> "biz-system".equals(obj.getObjType())).collect(Collectors.toList());
        if (list == null || list.isEmpty()) {
            return;
        }


        List<PortalBizSystemLog> logs = new ArrayList<PortalBizSystemLog>(list.size());
        list.forEach(obj -> {
            String content = "权限删除：" + obj.getOwnerId() + "=" + obj.getObjName();
            logs.add(new PortalBizSystemLog(obj.getAuthorizeId(), 1, 2, ContextUtil.getCurrentUserId(), ContextUtil.getCurrentUnitId(), content));
        });

        // Writes one row per remaining permission in a single saveBatch call.
        portalBizSystemLogManager.saveBatch(logs);
    }
}
