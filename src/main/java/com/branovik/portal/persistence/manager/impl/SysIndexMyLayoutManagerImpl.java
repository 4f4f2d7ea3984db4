package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.SysIndexMyLayout;
import com.branovik.portal.persistence.dao.SysIndexMyLayoutDao;
import com.branovik.portal.persistence.manager.SysIndexMyLayoutManager;

import org.springframework.stereotype.Service;

/**
 * 描述：用户首页布局管理实现
 */
@Service
public class SysIndexMyLayoutManagerImpl extends BaseManagerImpl<SysIndexMyLayoutDao, SysIndexMyLayout> implements SysIndexMyLayoutManager {
}
