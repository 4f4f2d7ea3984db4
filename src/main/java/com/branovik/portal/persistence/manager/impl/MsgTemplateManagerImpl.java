/*
 * Saves message templates whose business key must be unique, and manages which template is the
 * default for each type key. saveMsgTemplate checks the key, saves, and then calls setDefault when
 * the saved template is flagged default. setDefault clears the flag across the type before setting
 * it on one row, inside one transaction.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.MsgTemplate;
import com.branovik.portal.persistence.dao.MsgTemplateDao;
import com.branovik.portal.persistence.manager.MsgTemplateManager;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：消息模板 管理实现
 */
@Service
public class MsgTemplateManagerImpl extends BaseManagerImpl<MsgTemplateDao, MsgTemplate> implements MsgTemplateManager {

	@Override
	@Transactional
	public CommonResult<String> saveMsgTemplate(MsgTemplate msgTemplate) {
		if (StringUtil.isEmpty(msgTemplate.getKey())) {
			return new CommonResult<>(false, "模板业务键不能为空");
		}
		// Counts other templates with the same key; on update the template's own ID is excluded,
		// so re-saving it with an unchanged key does not clash.
		int same = count(Wrappers.<MsgTemplate>lambdaQuery().eq(MsgTemplate::getKey, msgTemplate.getKey())
				.ne(StringUtil.isNotEmpty(msgTemplate.getId()), MsgTemplate::getId, msgTemplate.getId()));
		if (same > 0) {
			return new CommonResult<>(false, "模板业务键【" + msgTemplate.getKey() + "】已存在");
		}
		// Decided before saving so the result message tells whether this call added or updated the
		// template.
		boolean isNew = StringUtil.isEmpty(msgTemplate.getId());
		saveOrUpdate(msgTemplate);
		if (Integer.valueOf(1).equals(msgTemplate.getIsDefault())) {
			setDefault(msgTemplate.getId());
		}
		return new CommonResult<>(true, isNew ? "添加消息模板成功" : "更新消息模板成功");
	}

	@Override
	@Transactional
	public void setDefault(String id) {
		MsgTemplate msgTemplate = get(id);
		if (msgTemplate == null) {
			throw new BaseException("消息模板不存在：" + id);
		}
		// The whole type is cleared before the one row is set, because the first update also hits
		// this row; reversing the order would leave the type with no default.
		update(Wrappers.<MsgTemplate>lambdaUpdate().eq(MsgTemplate::getTypeKey, msgTemplate.getTypeKey()).set(MsgTemplate::getIsDefault, 0));
		update(Wrappers.<MsgTemplate>lambdaUpdate().eq(MsgTemplate::getId, id).set(MsgTemplate::getIsDefault, 1));
	}

	@Override
	public void setNotDefault(String id) {
		// Only this row's flag is cleared, so its type may be left with no default template.
		update(Wrappers.<MsgTemplate>lambdaUpdate().eq(MsgTemplate::getId, id).set(MsgTemplate::getIsDefault, 0));
	}
}
