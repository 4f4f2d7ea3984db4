package com.branovik.i18n.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.i18n.persistence.dao.I18nMessageErrorDao;
import com.branovik.i18n.persistence.manager.I18nMessageErrorManager;
import com.branovik.i18n.persistence.model.I18nMessageError;

import org.springframework.stereotype.Service;

/**
 * 描述：国际化资源异常日志管理实现
 */
@Service
public class I18nMessageErrorManagerImpl extends BaseManagerImpl<I18nMessageErrorDao, I18nMessageError> implements I18nMessageErrorManager {
}
