package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.PortalAppParam;

/**
 * 描述：应用参数说明数据访问接口
 */
public interface PortalAppParamDao extends BaseMapper<PortalAppParam> {
}
