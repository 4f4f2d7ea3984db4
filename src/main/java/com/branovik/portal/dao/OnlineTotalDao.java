package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.OnlineTotal;

/**
 * <p>
 * 加工总访问量总表 Mapper 接口
 * </p>
 */
public interface OnlineTotalDao extends BaseMapper<OnlineTotal> {

}
