package com.branovik.portal.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.portal.model.Type;
import com.branovik.portal.persistence.dao.TypeMapper;
import com.branovik.portal.persistence.manager.ITypeService;

import org.springframework.stereotype.Service;

/**
 * 描述：类别管理 服务实现类
 */
@Service
public class TypeServiceImpl extends BaseManagerImpl<TypeMapper, Type> implements ITypeService {
}
