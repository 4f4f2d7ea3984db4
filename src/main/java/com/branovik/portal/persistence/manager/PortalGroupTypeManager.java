package com.branovik.portal.persistence.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.portal.model.PortalGroupType;

import java.util.List;

/**
 * 分类 处理接口
 */
public interface PortalGroupTypeManager  extends BaseManager<PortalGroupType> {
	
	/**
	 * 根据id获取分类详情
	 * @param id
	 * @return
	 */
    PortalGroupType getDetail(String id);
    /**
     * 创建或修改分类
     * @param portalGroupType
     */
    void  createOrUpdate(PortalGroupType portalGroupType);

    /**
     * 批量更新常用语分类信息
     * @param portalGroupTypes
     */
    void saveGroupTypeBatch(List<PortalGroupType> portalGroupTypes);

    /**
     * 初始化分组结果
     * 默认分组名称为【默认】
     */
    boolean initDefaultGroup(String currentUserId, String currentAccount);

    /**
     * 处理待办标签
     * @param groupName
     * @param tagName
     * @return
     */
    CommonResult<ObjectNode> dealTagGroup(String groupName, String tagName);



}
