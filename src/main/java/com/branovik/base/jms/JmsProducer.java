package com.branovik.base.jms;

/**
 * 描述：消息队列的生产者
 */
public interface JmsProducer {

	/**
	 * 把消息放入消息队列，由消息消费者发送
	 */
	void sendToQueue(Object message);
}
