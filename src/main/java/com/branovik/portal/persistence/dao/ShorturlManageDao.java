/*
 * A mapper for short URL records.
 */
package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.ShorturlManage;

/**
 * 描述：短地址管理
 *
 */
public interface ShorturlManageDao  extends BaseMapper<ShorturlManage> {
    /**
     * Returns the record for a short URL, or null when no row matches.
     */
    ShorturlManage getByShortUrl(String shortUrl);
}
