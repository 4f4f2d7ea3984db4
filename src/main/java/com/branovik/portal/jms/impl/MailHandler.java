/*
 * Sends mail built from a JMS message through the configured Spring JavaMailSender. Recipients and
 * copies are taken from the actors' email addresses, and each attachment is read in full through
 * FileManager by its file id before the message is sent.
 */
package com.branovik.portal.jms.impl;

import com.branovik.base.jms.JmsActor;
import com.branovik.base.jms.JmsAtt;
import com.branovik.base.jms.JmsMessage;
import com.branovik.base.util.StringUtil;
import com.branovik.file.persistence.manager.FileManager;

import java.util.List;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * 描述：邮件消息处理：通过配置的 SMTP 服务器（spring.mail）发送邮件，发件人为 spring.mail.properties.mail.from
 */
@Component
public class MailHandler {
	@Resource
	JavaMailSender mailSender;
	@Resource
	FileManager fileManager;

	/**
	 * 发送邮件：收件人、抄送人取其邮箱，附件从附件管理读取
	 */
	public void send(JmsMessage message) throws Exception {
		MimeMessage mimeMessage = mailSender.createMimeMessage();
		// Multipart mode is needed for addAttachment, and UTF-8 keeps non-ASCII subjects, bodies
		// and attachment names intact.
		MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, true, "UTF-8");
		// With no argument, JavaMail takes the sender from the session's mail.from property.
		mimeMessage.setFrom();
		helper.setTo(emails(message.getReceivers()));
		helper.setCc(emails(message.getCcUsers()));
		helper.setSubject(message.getSubject());
		// The content is sent as HTML.
		helper.setText(message.getContent(), true);
		if (message.getAttList() != null) {
			for (JmsAtt att : message.getAttList()) {
				// Each attachment is loaded whole into memory; an unknown file id throws
				// BaseException and no mail is sent.
				helper.addAttachment(att.getFileName(), new ByteArrayResource(fileManager.getFileBytesById(att.getFileId())));
			}
		}
		mailSender.send(mimeMessage);
	}

	private static String[] emails(List<JmsActor> actors) {
		// A null list gives no addresses; empty addresses are dropped and duplicates removed, so
		// [a@x, "", a@x] gives [a@x].
		return actors == null ? new String[0]
				: actors.stream().map(JmsActor::getEmail).filter(StringUtil::isNotEmpty).distinct().toArray(String[]::new);
	}
}
