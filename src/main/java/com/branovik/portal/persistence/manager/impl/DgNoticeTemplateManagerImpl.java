/*
 * Stores notice templates and lists them for the current user. myList narrows the page to
 * templates created by users inside the caller's own unit tree. If the caller belongs to a unit
 * with one specific fixed code, or no unit path can be found, the request's filter is used
 * unchanged.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.model.DgNoticeTemplate;
import com.branovik.portal.persistence.dao.DgNoticeTemplateDao;
import com.branovik.portal.persistence.manager.DgNoticeTemplateManager;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DgNoticeTemplateManagerImpl extends BaseManagerImpl<DgNoticeTemplateDao, DgNoticeTemplate> implements DgNoticeTemplateManager {

    @Resource
    UCFeignService ucFeignService;
    @Override
    public void createOrUpdate(DgNoticeTemplate dgNoticeTemplate) {
        super.saveOrUpdate(dgNoticeTemplate);
    }



    @Override
    public PageList<DgNoticeTemplate> myList(QueryFilter<DgNoticeTemplate> queryFilter) {
        IUser currentUser = ContextUtil.getCurrentUser();
        // Units come from the user-center service and include special orgs. The fixed-code match
        // is checked before the special units are removed, so a special unit can also satisfy it.
        List<ObjectNode> units  = ucFeignService.getUnitsIncludeSpecialOrg(currentUser.getUserId());
        boolean isProvince = false;
        String unitOrgPath = "";
        if(BeanUtils.isNotEmpty(units)){
            if(units.stream().filter(o -> "xzwd_gdsjyglj_016".equals(JsonUtil.getString(o, "code"))).findFirst().isPresent()){
                isProvince = true;
            }
            // After units flagged isSpecial = 1 are dropped, the first remaining unit's path
            // becomes the prefix. If none remain, the path stays empty and no restriction is
            // added.
            units.removeIf(u -> JsonUtil.getInt(u, "isSpecial", 0) == 1);
            if(units.size() > 0){
                unitOrgPath = JsonUtil.getString(units.get(0), "path");
            }
        }

        QueryWrapper<DgNoticeTemplate> wrapper = convert2Wrapper(queryFilter, currentModelClass());

        if(!isProvince && BeanUtils.isNotEmpty(unitOrgPath)){
            // The subquery keeps creators that have a non-deleted membership in a non-deleted org
            // whose path starts with the unit path. For example, unit path P matches P itself and
            // every org path beginning with P. The pattern is bound as parameter {0}.
            wrapper.apply(" create_by_ in (SELECT u.id_ FROM uc_user u LEFT JOIN uc_org_user ou ON u.id_ = ou.USER_ID_ AND ou.IS_DELE_ != 1 LEFT JOIN uc_org o ON o.id_ = ou.ORG_ID_ AND o.IS_DELE_ != 1 where u.IS_DELE_!=1 AND o.PATH_ LIKE {0})", unitOrgPath + "%");
        }
        IPage<DgNoticeTemplate> page = baseMapper.selectPage(convert2IPage(queryFilter.getPageBean()), wrapper);
        return new PageList<>(page);
    }
}
