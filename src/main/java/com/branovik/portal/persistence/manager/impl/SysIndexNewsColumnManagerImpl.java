package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.SysIndexNewsColumn;
import com.branovik.portal.persistence.dao.SysIndexNewsColumnDao;
import com.branovik.portal.persistence.manager.SysIndexNewsColumnManager;

import org.springframework.stereotype.Service;

/**
 * 系统主页栏目显示资讯的中间关系表
 */
@Service
public class SysIndexNewsColumnManagerImpl extends BaseManagerImpl<SysIndexNewsColumnDao,SysIndexNewsColumn > implements SysIndexNewsColumnManager {

}
