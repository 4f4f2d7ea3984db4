package com.branovik.stub.scheduler;

import com.branovik.portal.persistence.manager.MailTemplateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Stand-in for the platform's job scheduler: runs the timed mail-template job (send the templates that are due)
 * every stub.scheduler.mail-template-interval milliseconds (default one minute).
 */
@Configuration
@EnableScheduling
public class MailTemplateJobScheduler {
	private final Logger logger = LoggerFactory.getLogger(MailTemplateJobScheduler.class);
	private final MailTemplateManager mailTemplateManager;

	public MailTemplateJobScheduler(MailTemplateManager mailTemplateManager) {
		this.mailTemplateManager = mailTemplateManager;
	}

	@Scheduled(initialDelayString = "${stub.scheduler.mail-template-interval:60000}", fixedDelayString = "${stub.scheduler.mail-template-interval:60000}")
	public void executeMailTemplateJob() {
		try {
			mailTemplateManager.executeMailTemplateJob();
		} catch (Exception e) {
			logger.warn("邮件模板定时发送失败：{}", e.getMessage());
		}
	}
}
