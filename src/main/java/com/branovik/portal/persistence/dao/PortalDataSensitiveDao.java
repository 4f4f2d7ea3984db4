/*
 * A mapper for data-sensitivity settings.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalDataSensitive;

import org.apache.ibatis.annotations.Param;

public interface PortalDataSensitiveDao extends BaseMapper<PortalDataSensitive> {
    /**
     * Finds one record by data source alias and table name. A single-object return fails if more
     * than one row matches.
     */
    PortalDataSensitive getByDsNameAndTableName(@Param("dataSourceAlias") String dataSourceAlias, @Param("tableName") String tableName);
}
