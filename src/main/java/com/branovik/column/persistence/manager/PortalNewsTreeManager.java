package com.branovik.column.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.column.model.PortalNewsTree;

/**
 * 描述：新闻公告分类 管理接口
 */
public interface PortalNewsTreeManager extends BaseManager<PortalNewsTree> {

}
