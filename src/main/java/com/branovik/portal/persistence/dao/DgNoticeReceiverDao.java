package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.DgNoticeReceiver;

/**
 * 描述：公告接收人 数据访问接口
 */
public interface DgNoticeReceiverDao extends BaseMapper<DgNoticeReceiver> {
}
