package com.branovik.i18n.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.i18n.persistence.model.I18nMessageError;

/**
 * 描述：国际化资源异常日志管理接口
 */
public interface I18nMessageErrorManager extends BaseManager<I18nMessageError> {
}
