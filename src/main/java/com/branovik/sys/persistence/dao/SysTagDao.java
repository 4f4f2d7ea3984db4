package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysTag;

/**
 * 描述：系统标签数据访问接口
 */
public interface SysTagDao extends BaseMapper<SysTag> {
}
