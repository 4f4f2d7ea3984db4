/*
 * Maintains the links between a market app and its tags. createOrUpdate treats the incoming object
 * as an appId plus a comma-separated tagId list and rebuilds that app's links from it.
 */
package com.branovik.portal.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.dao.PortalAppmarketTagsRelationDao;
import com.branovik.portal.manager.PortalAppmarketTagsRelationManager;
import com.branovik.portal.model.PortalAppmarketTagsRelation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：应用标签关联 业务实现类
 * </pre>
 */
@Service
public class PortalAppmarketTagsRelationManagerImpl  extends BaseManagerImpl<PortalAppmarketTagsRelationDao, PortalAppmarketTagsRelation> implements PortalAppmarketTagsRelationManager {


    @Override
    public PortalAppmarketTagsRelation getDetail(String id) {
        return get(id);
    }

    @Transactional
    @Override
    public void createOrUpdate(PortalAppmarketTagsRelation portalAppmarketTagsRelation) {
        // All existing links for the app are deleted first, so each call is a full replace. An
        // empty tagId leaves the app with no tags.
        String appId = portalAppmarketTagsRelation.getAppId();
        LambdaQueryWrapper<PortalAppmarketTagsRelation> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(PortalAppmarketTagsRelation::getAppId, appId);
        List<PortalAppmarketTagsRelation> portalAppmarketTagsRelations = baseMapper.selectList(lambdaQueryWrapper);
        if (!portalAppmarketTagsRelations.isEmpty()){
            List<String> ids = portalAppmarketTagsRelations.stream().map(PortalAppmarketTagsRelation::getId).collect(Collectors.toList());
            this.removeByIds(ids);
        }
        String tagId = portalAppmarketTagsRelation.getTagId();
        if (StringUtil.isNotEmpty(tagId)) {
            List<PortalAppmarketTagsRelation> list = new ArrayList<>();
            // Each listed tag becomes its own row, e.g. "t1,t2" gives two rows for the same appId.
            // The incoming object itself is never saved, and repeated tag ids produce repeated
            // rows.
            String[] split = tagId.split(",");
            for (String s : split)
            {
                PortalAppmarketTagsRelation tagsRelation = new PortalAppmarketTagsRelation();
                tagsRelation.setAppId(portalAppmarketTagsRelation.getAppId());
                tagsRelation.setTagId(s);
                list.add(tagsRelation);
            }
            this.saveBatch(list);
        }
    }

}
