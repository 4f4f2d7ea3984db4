package com.branovik.sys.service;

import com.branovik.sys.vo.MsgTypeInfo;
import com.branovik.sys.vo.MsgUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 描述：消息发送
 */
public interface MessageSender {

	/**
	 * 向接收人发送消息
	 *
	 * @param receivers 接收人
	 * @param msgType   消息类型（如 inner 站内消息）与内容
	 * @param sender    发送人id，为空时为系统
	 * @param subject   主题
	 * @param templateKey 消息模板，为空时直接使用内容
	 * @param vars      模板变量
	 * @param attachments 附件id
	 * @param extendInfo 扩展信息
	 */
	void send(List<MsgUserInfo> receivers, MsgTypeInfo msgType, String sender, String subject, String templateKey,
			Map<String, Object> vars, List<String> attachments, String extendInfo);
}
