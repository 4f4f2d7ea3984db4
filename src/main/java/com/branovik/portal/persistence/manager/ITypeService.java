package com.branovik.portal.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.portal.model.Type;

/**
 * 描述：类别管理 服务接口
 */
public interface ITypeService extends BaseManager<Type> {
}
