package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalAgendaDay;

/**
 * 描述：日程 DAO
 */
public interface PortalAgendaDayDao extends BaseMapper<PortalAgendaDay> {

}
