package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.SysIndexMyLayout;

/**
 * 描述：用户首页布局管理接口
 */
public interface SysIndexMyLayoutManager extends BaseManager<SysIndexMyLayout> {
}
