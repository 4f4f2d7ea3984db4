package com.branovik.sys.service;

import com.branovik.base.util.UniqueIdUtil;
import com.branovik.sys.vo.MsgTypeInfo;
import com.branovik.sys.vo.MsgUserInfo;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 描述：消息发送：每个接收人一条消息，保存在 sys_msg_inner 表（站内消息），接收人由此查看
 */
@Service
public class MessageSender {
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * 发送消息
	 * @param receivers 接收人
	 * @param typeInfo 消息类型与内容
	 * @param sender 发送人
	 * @param subject 主题
	 * @param templateKey 消息模板（未使用）
	 * @param vars 模板变量（未使用）
	 * @param files 附件（未使用）
	 * @param extend 扩展信息（未使用）
	 */
	public void send(List<MsgUserInfo> receivers, MsgTypeInfo typeInfo, String sender, String subject, Object templateKey, Object vars,
			Object files, Object extend) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (MsgUserInfo receiver : receivers) {
			jdbcTemplate.update("INSERT INTO sys_msg_inner (ID_, TYPE_, SUBJECT_, CONTENT_, SENDER_, RECEIVER_ID_, CREATE_TIME_) VALUES (?, ?, ?, ?, ?, ?, ?)",
					UniqueIdUtil.getSuid(), typeInfo.getType(), subject, typeInfo.getContent(), sender, receiver.getUserId(), now);
		}
	}
}
