package com.branovik.portal.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.PortalAppInstallRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 描述：应用下发记录 数据访问接口
 */
public interface PortalAppInstallRecordDao extends BaseMapper<PortalAppInstallRecord> {

	/**
	 * 按应用别名查询下发记录，isMain 为所下发的应用版本是否当前版本
	 */
	List<PortalAppInstallRecord> installedTenantList(@Param("appAlias") String appAlias);
}
