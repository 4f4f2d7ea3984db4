package com.branovik.i18n.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.i18n.persistence.model.I18nMessageError;

/**
 * 描述：国际化资源异常日志数据访问接口
 */
public interface I18nMessageErrorDao extends BaseMapper<I18nMessageError> {
}
