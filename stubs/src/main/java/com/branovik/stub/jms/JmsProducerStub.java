package com.branovik.stub.jms;

import com.branovik.base.jms.JmsProducer;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.UniqueIdUtil;

import java.sql.Timestamp;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the JMS message broker's producer (JmsProducer): records each message it is asked to queue, as JSON
 * with its class name, in the stub_jms_queue table.
 */
@Service
public class JmsProducerStub implements JmsProducer {
	private final JdbcTemplate jdbc;

	public JmsProducerStub(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public void sendToQueue(Object message) {
		jdbc.update("INSERT INTO stub_jms_queue (ID_, TYPE_, CONTENT_, CREATE_TIME_) VALUES (?, ?, ?, ?)", UniqueIdUtil.getSuid(),
				message.getClass().getSimpleName(), JsonUtil.toJson(message), new Timestamp(System.currentTimeMillis()));
	}
}
