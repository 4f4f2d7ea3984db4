/*
 * Publishes news and notices in bulk by setting their status to 2 and stamping the publish time.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.MessageNews;
import com.branovik.portal.persistence.dao.MessageNewsDao;
import com.branovik.portal.persistence.manager.MessageNewsManager;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 描述：新闻公告 管理实现，状态 1 草稿、2 已发布
 */
@Service
public class MessageNewsManagerImpl extends BaseManagerImpl<MessageNewsDao, MessageNews> implements MessageNewsManager {

	@Override
	public CommonResult<String> publicMsgNews(String ids) {
		// The ID string may be a plain list or a JSON array: brackets, double quotes and
		// whitespace are stripped before splitting, so ["a", "b"] becomes a,b and yields [a, b],
		// and empty pieces such as those from a,,b are dropped.
		List<String> idList = Arrays.stream(ids.replaceAll("[\\[\\]\"\\s]", "").split(",")).filter(StringUtil::isNotEmpty)
				.collect(Collectors.toList());
		if (idList.isEmpty()) {
			return new CommonResult<>(false, "请选择要发布的新闻公告");
		}
		// A single update covers every listed ID; unknown IDs match nothing, and already published
		// items get a new publish time.
		update(Wrappers.<MessageNews>lambdaUpdate().in(MessageNews::getId, idList).set(MessageNews::getFStatus, "2")
				.set(MessageNews::getFPublishTime, LocalDateTime.now()));
		return new CommonResult<>(true, "发布成功");
	}
}
