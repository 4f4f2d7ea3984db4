/*
 * Manages PortalGroupType groups on top of the generic manager base, and also writes SysTag rows
 * through SysTagManager. Single saves go through saveOrUpdate, while batch saves first number the
 * list in its given order. Deleting groups also deletes every tag whose group key matches a
 * deleted group id, within one transaction. initDefaultGroup ensures a user owns a "默认" group of
 * both the commonWords and tag types. dealTagGroup finds or creates the current user's named tag
 * group and a tag inside it, then returns their ids and names as JSON.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.model.PortalGroupType;
import com.branovik.portal.persistence.dao.PortalGroupTypeDao;
import com.branovik.portal.persistence.manager.PortalGroupTypeManager;
import com.branovik.sys.persistence.manager.SysTagManager;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 分类 处理实现类.
 */
@Service
public class PortalGroupTypeManagerImpl extends BaseManagerImpl<PortalGroupTypeDao, PortalGroupType> implements PortalGroupTypeManager {

    /**
     * Used by removeByIds to delete tags and by dealTagGroup to look up an existing tag.
     */
    @Resource
    SysTagManager sysTagManager;

    @Override
    public PortalGroupType getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(PortalGroupType portalGroupType) {
        // saveOrUpdate picks between insert and update for this one entity, and the transaction
        // wraps that single write.
        saveOrUpdate(portalGroupType);

    }


    /**
     * Overrides the base bulk delete so that tags tied to the removed groups are deleted too.
     * rollbackFor = Exception.class makes checked exceptions roll back both deletes as well.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean removeByIds(Collection<? extends Serializable> ids) {
        boolean mainSuccess = super.removeByIds(ids);
        // Tags point at their group through groupKey, so the same id collection filters them: for
        // ids [g1, g2], every tag with groupKey g1 or g2 is removed.
        LambdaQueryWrapper<SysTag> wrapper =  Wrappers.<SysTag>lambdaQuery()
                .in((SFunction<SysTag, Serializable>) SysTag::getGroupKey,ids);
        sysTagManager.remove(wrapper);
        // The result reflects only the group delete; the outcome of the tag delete is not checked.
        return mainSuccess;
    }

    /**
     * 更新排序
     *
     * @param portalGroupTypes
     */
    @Override
    public void saveGroupTypeBatch(List<PortalGroupType> portalGroupTypes) {
        // Numbering starts at 1: for a list [A, B, C], A gets setSn(1), B gets 2 and C gets 3, so
        // the order the caller sends is what gets stored.
        AtomicInteger index = new AtomicInteger(0);
        for (PortalGroupType portalGroupType : portalGroupTypes) {
            portalGroupType.setSn(index.incrementAndGet());
            // Every element goes through saveOrUpdate, so the list may mix new and existing
            // groups.
            saveOrUpdate(portalGroupType);
        }

    }

    /**
     * 判断是否存在当前用户是否存在【默认】分组，
     * 如果不存在 手动添加一个默认分组
     *
     * @param currentUserId
     * @param currentAccount
     */
    @Override
    public boolean initDefaultGroup(String currentUserId, String currentAccount) {
        // Two lookups follow, one for the commonWords type and one for the tag type, each matching
        // on name, creator id and type, so a group is created only when this user has none of that
        // type.
        final String groupName = "默认";
        String type ="commonWords";
        LambdaQueryWrapper<PortalGroupType> wrapper = Wrappers.<PortalGroupType>lambdaQuery()
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getName,groupName)
                .eq((SFunction<PortalGroupType, String>)PortalGroupType::getCreateBy,currentUserId)
                .eq((SFunction<PortalGroupType, String>)PortalGroupType::getType,type);
        boolean created = false;
        if(count(wrapper) ==0){
            PortalGroupType groupType = new PortalGroupType();
            groupType.setName(groupName);
            groupType.setType(type);
            groupType.setCreateBy(currentUserId);
            groupType.setCreateAccount(currentAccount);
            //排序号给最大值
            groupType.setSn(100);
            //所有类型都可以使用该分组
            groupType.setServiceTypeKey("all");
            groupType.setServiceTypeValue("全部");
            // created is kept rather than returned at once, so that the tag-type check below still
            // runs.
            create(groupType);
            created = true;
        }
        String tagGroupName = "默认";
        String tagType = "tag";
        wrapper = Wrappers.<PortalGroupType>lambdaQuery()
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getName, tagGroupName)
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getCreateBy, currentUserId)
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getType, tagType);
        if (count(wrapper) == 0) {
            PortalGroupType groupType = new PortalGroupType();
            groupType.setName(tagGroupName);
            groupType.setType(tagType);
            groupType.setCreateBy(currentUserId);
            groupType.setCreateAccount(currentAccount);
            //排序号给最大值
            groupType.setSn(100);
            //所有类型都可以使用该分组
            groupType.setServiceTypeKey("all");
            groupType.setServiceTypeValue("全部");
            create(groupType);
            // Returns true whenever either group was created here: a new tag group alone gives
            // true, and neither gives false.
            return true;
        }
        return created;
    }

    /**
     * 待办标签处理
     *
     * @param groupName
     * @param tagName
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CommonResult<ObjectNode> dealTagGroup(String groupName, String tagName) {
        // Collects what the caller gets back under followTagId, followTagName, followGroupId and
        // followGroupName.
        ObjectNode objectNode = JsonUtil.createObjectNode();
        String followTagId = "";
        // The names echo the arguments, so the reply carries the requested names even when an
        // existing group or tag was found.
        String followTagName = tagName;
        String followGroupId = "";
        String followGroupName = groupName;
        // 查询标签分组,存在分组根据名称和创建人查询
        LambdaQueryWrapper<PortalGroupType> groupTypeWrapper = Wrappers.lambdaQuery();
        // The lookup is scoped to the current user from ContextUtil and to the tag type.
        groupTypeWrapper.eq((SFunction<PortalGroupType, String>) PortalGroupType::getName, groupName)
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getCreateBy, ContextUtil.getCurrentUserId())
                .eq((SFunction<PortalGroupType, String>) PortalGroupType::getType, "tag");
        PortalGroupType portalGroupType = this.getOne(groupTypeWrapper);
        if (portalGroupType == null) {
            // With no group found, the group is inserted before the tag because the tag reads
            // portalGroupType.getId() as its groupKey.
            portalGroupType = new PortalGroupType();
            portalGroupType.setName(groupName);
            portalGroupType.setSn(100);
            portalGroupType.setType("tag");
            portalGroupType.setCreateBy(ContextUtil.getCurrentUserId());
            portalGroupType.setCreateAccount(ContextUtil.getCurrentUser().getAccount());
            portalGroupType.insert();
            // 新建标签
            SysTag sysTag = new SysTag();
            // The tag id is generated up front and reused as its key, so key and id are equal.
            sysTag.setId(UniqueIdUtil.getSuid());
            sysTag.setTypeId("31121");
            sysTag.setKey(sysTag.getId());
            sysTag.setName(tagName);
            sysTag.setSn(10);
            sysTag.setGroupKey(portalGroupType.getId());
            sysTag.setGroupName(groupName);
            sysTag.setUserId(ContextUtil.getCurrentUserId());
            sysTag.insert();
            followTagId = sysTag.getId();
        } else {
            // With a group found, an existing tag of this name for this user in that group is
            // reused; otherwise one is built as in the branch above, except that its groupName
            // comes from the stored group.
            LambdaQueryWrapper<SysTag> query = Wrappers.lambdaQuery();
            query.eq((SFunction<SysTag, String>) SysTag::getName,tagName)
                    .eq((SFunction<SysTag, String>) SysTag::getUserId,ContextUtil.getCurrentUserId())
                    .eq((SFunction<SysTag, String>) SysTag::getGroupKey,portalGroupType.getId());
            SysTag sysTag = sysTagManager.getOne(query);
            if (sysTag == null) {
                sysTag = new SysTag();
                sysTag.setId(UniqueIdUtil.getSuid());
                sysTag.setTypeId("31121");
                sysTag.setKey(sysTag.getId());
                sysTag.setName(tagName);
                sysTag.setSn(10);
                sysTag.setGroupKey(portalGroupType.getId());
                sysTag.setGroupName(portalGroupType.getName());
                sysTag.setUserId(ContextUtil.getCurrentUserId());
                sysTag.insert();
            }
            followTagId = sysTag.getId();
        }
        // Read after either branch, so it holds the found group's id or the one just inserted.
        followGroupId = portalGroupType.getId();
        objectNode.put("followTagId",followTagId);
        objectNode.put("followTagName",followTagName);
        objectNode.put("followGroupId",followGroupId);
        objectNode.put("followGroupName",followGroupName);
        // Always returned as a successful CommonResult; failures surface only as exceptions, which
        // roll back the inserts.
        return CommonResult.ok().value(objectNode);
    }



}
