package com.branovik.stub.msg;

import com.branovik.base.util.UniqueIdUtil;
import com.branovik.sys.service.MessageSender;
import com.branovik.sys.vo.MsgTypeInfo;
import com.branovik.sys.vo.MsgUserInfo;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the message centre behind MessageSender: records one row per receiver in the msg_sent table of
 * this database instead of delivering the message.
 */
@Service
public class MessageSenderStub implements MessageSender {
	private final JdbcTemplate jdbc;

	public MessageSenderStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public void send(List<MsgUserInfo> receivers, MsgTypeInfo msgType, String sender, String subject, String templateKey,
			Map<String, Object> vars, List<String> attachments, String extendInfo) {
		for (MsgUserInfo receiver : receivers) {
			jdbc.update("INSERT INTO msg_sent (ID_, TYPE_, RECEIVER_ID_, SENDER_, SUBJECT_, CONTENT_, SEND_TIME_) VALUES (?, ?, ?, ?, ?, ?, ?)",
					UniqueIdUtil.getSuid(), msgType.getType(), receiver.getUserId(), sender, subject, msgType.getContent(), LocalDateTime.now());
		}
	}
}
