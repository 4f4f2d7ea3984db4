package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysAuthUser;

/**
 * 描述：授权用户数据访问接口
 */
public interface SysAuthUserDao extends BaseMapper<SysAuthUser> {
}
