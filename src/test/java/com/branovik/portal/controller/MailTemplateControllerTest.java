/*
 * Tests the mail-template endpoints and the scheduled mailing job end to end. Templates are built
 * by save from a default field map, and their placeholders are filled from custom queries
 * registered by customQueries: me is narrowed to the receiver's account and dept lists the
 * accounts of org 10. Preview renders HTML content or a Word attachment for a given account;
 * executeMailTemplateJob sends through a GreenMail server that takes over the mail sender's host
 * and port and is swapped back afterwards. Due dates are steered by writing LATEST_SENDING_TIME_
 * directly.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.matchesPattern;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;
import com.branovik.portal.PortalTestBase;
import com.branovik.portal.persistence.manager.MailTemplateManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSenderImpl;

class MailTemplateControllerTest extends PortalTestBase {
	private static final String URL = "/portal/mailTemplate/v1";
	/**
	 * Two data sources: me has one condition binding account to the {receiverAccount} value, while
	 * dept has none, so its query runs unfiltered.
	 */
	private static final String SOURCE = "[{\"alias\":\"me\",\"conditionfield\":[{\"field\":\"account\",\"fieldPath\":\"{receiverAccount}\",\"type\":\"1\"}]},"
			+ "{\"alias\":\"dept\",\"conditionfield\":[]}]";

	@Autowired
	MailTemplateManager mailTemplateManager;
	@Autowired
	FileManager fileManager;
	@Autowired
	JavaMailSenderImpl mailSender;

	/** 自定义查询 me（按账号取人员）与 dept（综合部的人员，按账号排序） */
	private void customQueries() {
		// The me query lists all users; the account condition in SOURCE narrows it to one person.
		jdbc.update("INSERT INTO form_custom_query (ID_, ALIAS_, SQL_) VALUES ('t1', 'me', 'SELECT ACCOUNT_ AS \"account\", FULLNAME_ AS \"fullname\" FROM uc_user')");
		// The doubled single quotes are the SQL escape for the literal '10' inside the stored
		// query text.
		jdbc.update("INSERT INTO form_custom_query (ID_, ALIAS_, SQL_) VALUES ('t2', 'dept', 'SELECT u.ACCOUNT_ AS \"account\" FROM uc_user u"
				+ " JOIN uc_org_user ou ON ou.USER_ID_ = u.ID_ WHERE ou.ORG_ID_ = ''10'' ORDER BY u.ACCOUNT_')");
	}

	/**
	 * The defaults cover every field a template needs, and entries in fields replace them via
	 * putAll. The new id is looked up by SUBJECT_, so each template saved in one test needs a
	 * distinct subject, which is why later tests change subject before each further save.
	 */
	private String save(Map<String, Object> fields) throws Exception {
		Map<String, Object> template = new HashMap<>();
		template.put("title", "{{creatorName}}的日报");
		template.put("subject", "日报");
		template.put("type", "private");
		template.put("receiver", "{\"type\":\"user\",\"value\":\"zhangsan\"}");
		template.put("cc", "{\"type\":\"user\",\"value\":\"lisi\"}");
		template.put("source", SOURCE);
		template.put("emailContentTemplate", "<p>{{me.fullname}}：</p><table><tr><td>账号</td></tr><tr><td>{{dept.account}}</td></tr></table>");
		template.put("messageType", "inner");
		template.put("messageContent", "{{creatorName}}发送了{{subject}}");
		template.put("sendTiming", "{\"type\":\"day\",\"currentDate\":\"2024-01-01 08:00:00\"}");
		template.putAll(fields);
		postJson(ADMIN, URL + "/save", JsonUtil.toJson(template)).andExpect(jsonPath("$.message").value("添加邮件模板成功"));
		return jdbc.queryForObject("SELECT ID_ FROM portal_mail_template WHERE SUBJECT_ = ?", String.class, template.get("subject"));
	}

	/** 登记一个 Word 模板附件 */
	private String wordTemplate(String text) throws Exception {
		String path = AppFileUtil.getAttachPath() + File.separator + AppFileUtil.createFilePath(ADMIN, System.nanoTime() + ".docx");
		new File(path).getParentFile().mkdirs();
		try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(path)) {
			doc.createParagraph().createRun().setText(text);
			doc.write(out);
		}
		return fileManager.saveFile(new DefaultFile(), path);
	}

	private String wordText(String fileId) throws Exception {
		try (XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(fileManager.getFileBytesById(fileId)))) {
			// Trimmed so trailing whitespace from the extractor does not affect the comparison.
			return new XWPFWordExtractor(doc).getText().trim();
		}
	}

	@Test
	void saveGetDetailUpdateAndCopy() throws Exception {
		String id = save(new HashMap<>());
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.subject").value("日报"))
				.andExpect(jsonPath("$.value.createOrgId").value("10"));

		// update sends only id and subject; the detail check after it shows that other fields such
		// as title are kept.
		postJson(ADMIN, URL + "/update", "{\"id\":\"" + id + "\",\"subject\":\"周报\"}").andExpect(jsonPath("$.message").value("操作成功"));
		getAs(ADMIN, URL + "/getDetail?id=" + id).andExpect(jsonPath("$.value.subject").value("周报"))
				.andExpect(jsonPath("$.value.title").value("{{creatorName}}的日报"));

		// ignoreFields names the fields left empty in the copy; the copy is found as the only row
		// whose id differs.
		getAs(ADMIN, URL + "/copy?id=" + id + "&ignoreFields=cc,messageType").andExpect(jsonPath("$.message").value("复制成功"));
		Map<String, Object> copy = jdbc.queryForMap("SELECT * FROM portal_mail_template WHERE ID_ <> ?", id);
		assertEquals("周报", copy.get("SUBJECT_"));
		assertEquals(null, copy.get("CC_"));
		assertEquals(null, copy.get("MESSAGE_TYPE_"));
		getAs(ADMIN, URL + "/copy?id=missing").andExpect(jsonPath("$.state").value(false));
	}

	@Test
	void updateDataSetsOneColumnAndRejectsOtherText() throws Exception {
		String id = save(new HashMap<>());
		// The id list includes a nonexistent 'other', and the call still reports success while
		// changing the real row.
		getAs(ADMIN, URL + "/updateData?ids=" + id + ",other&field=SUBJECT_&value=月报").andExpect(jsonPath("$.state").value(true));
		assertEquals("月报", jdbc.queryForObject("SELECT SUBJECT_ FROM portal_mail_template WHERE ID_ = ?", String.class, id));
		// A field name containing parentheses is refused with an error message instead of being
		// put into the update.
		getAs(ADMIN, URL + "/updateData?ids=" + id + "&field=SUBJECT_(x)&value=x")
				.andExpect(jsonPath("$.message").value("非法的字段名"));
	}

	@Test
	void previewFillsPlaceholdersFromTheSourceRowsOfTheAccount() throws Exception {
		customQueries();
		String id = save(new HashMap<>());
		// For account lisi, me resolves to 李四, while the dept table rows come from org 10 in
		// account order: admin, then zhangsan.
		getAs(ADMIN, URL + "/preview?account=lisi&id=" + id).andExpect(jsonPath("$.state").value(true))
				.andExpect(jsonPath("$.value.content", containsString("<p>李四：</p>")))
				.andExpect(jsonPath("$.value.content", matchesPattern("(?s).*<td>账号</td>.*<td>admin</td>.*<td>zhangsan</td>.*")));
		assertEquals("当前账号不存在！", failure(() -> getAs(ADMIN, URL + "/preview?account=nobody&id=" + id)));
	}

	@Test
	void previewKeepsBracesOfTheTableData() throws Exception {
		customQueries();
		// The dept query now returns one literal containing double braces; the preview must output
		// it unchanged, so values taken from rows are not treated as placeholders again.
		jdbc.update("UPDATE form_custom_query SET SQL_ = 'SELECT ''{{待定}}{{合同.编号}}'' AS \"account\"' WHERE ALIAS_ = 'dept'");
		String id = save(new HashMap<>());
		getAs(ADMIN, URL + "/preview?account=lisi&id=" + id).andExpect(jsonPath("$.value.content", containsString("<td>{{待定}}{{合同.编号}}</td>")));
	}

	@Test
	void previewLeavesAPlaceholderOfASourceWithoutRowsEmpty() throws Exception {
		customQueries();
		jdbc.update("UPDATE form_custom_query SET SQL_ = 'SELECT ACCOUNT_ AS \"account\" FROM uc_user WHERE 1 = 0' WHERE ALIAS_ = 'dept'");
		String id = save(Map.<String, Object>of("emailContentTemplate", "<p>{{dept.account}}您好</p>"));
		// With no dept rows the placeholder becomes empty, leaving only the surrounding text.
		getAs(ADMIN, URL + "/preview?account=lisi&id=" + id).andExpect(jsonPath("$.value.content").value("<p>您好</p>"));
	}

	@Test
	void previewPrintsTheWordAttachmentWithTheScriptData() throws Exception {
		customQueries();
		Map<String, Object> fields = new HashMap<>();
		// In the Word file, the fields of a source are written as alias_field, and greeting comes
		// from the script's returned map.
		fields.put("attachmentTemplate", "[{\"fileId\":\"" + wordTemplate("{{me_account}}致{{me_fullname}}：{{greeting}}") + "\"}]");
		// The script sees each source as a list: dept.size() is 2 and none.size() is 0, so
		// greeting becomes 共2人0.
		fields.put("attachmentTemplateScript", "return [greeting: '共' + dept.size() + '人' + none.size()]");
		// 没有数据的来源 none
		fields.put("source", SOURCE.substring(0, SOURCE.length() - 1) + ",{\"alias\":\"none\",\"conditionfield\":[]}]");
		jdbc.update("INSERT INTO form_custom_query (ID_, ALIAS_, SQL_) VALUES ('t3', 'none', 'SELECT 1 AS \"one\" FROM uc_user WHERE 1 = 0')");
		String id = save(fields);
		String json = getAs(ADMIN, URL + "/preview?account=zhangsan&id=" + id).andExpect(jsonPath("$.value.file.fileName").value("日报套打文件"))
				.andReturn().getResponse().getContentAsString();
		// The preview returns the printed file's id under value.file; reading that file back shows
		// me filled from zhangsan (张三) together with the script result.
		assertEquals("zhangsan致张三：共2人0", wordText(JsonUtil.getString(JsonUtil.toJsonNode(json).get("value").get("file"), "id")));
	}

	@Test
	void dailyTemplateIsMailedOnceADay() throws Exception {
		customQueries();
		Map<String, Object> fields = new HashMap<>();
		fields.put("attachmentTemplate", "[{\"fileId\":\"" + wordTemplate("{{me_fullname}}") + "\"}]");
		String due = save(fields);
		fields.put("subject", "已发送");
		String sent = save(fields);
		fields.put("subject", "漏发");
		String missed = save(fields);
		// due was last sent yesterday, sent today and missed three days ago; the job should mail
		// due and missed but not sent.
		jdbc.update("UPDATE portal_mail_template SET LATEST_SENDING_TIME_ = ? WHERE ID_ = ?", Timestamp.valueOf(LocalDateTime.now().minusDays(1)), due);
		jdbc.update("UPDATE portal_mail_template SET LATEST_SENDING_TIME_ = ? WHERE ID_ = ?", Timestamp.valueOf(LocalDateTime.now()), sent);
		jdbc.update("UPDATE portal_mail_template SET LATEST_SENDING_TIME_ = ? WHERE ID_ = ?", Timestamp.valueOf(LocalDateTime.now().minusDays(3)), missed);

		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// The original host and port are kept so the finally block can restore them for other
		// tests that use the shared sender.
		String host = mailSender.getHost();
		int port = mailSender.getPort();
		try {
			mailSender.setHost(ServerSetupTest.SMTP.getBindAddress());
			mailSender.setPort(smtp.getSmtp().getPort());
			mailTemplateManager.executeMailTemplateJob();
			// Running the job twice checks that a template already sent today is not sent again.
			mailTemplateManager.executeMailTemplateJob();
			MimeMessage[] mails = smtp.getReceivedMessages();
			// 收件人 zhangsan 与抄送人 lisi 各收到一份，昨天与三天前发送过的模板各一封
			assertEquals(4, mails.length);
			MimeMessage mail = mails[0];
			assertEquals("超级管理员的日报", mail.getSubject());
			assertEquals("zhangsan@portal.local", mail.getRecipients(MimeMessage.RecipientType.TO)[0].toString());
			assertEquals("lisi@portal.local", mail.getRecipients(MimeMessage.RecipientType.CC)[0].toString());
			assertEquals("portal@localhost", mail.getFrom()[0].toString());
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			// The first body part is a nested multipart holding the HTML; the second is the Word
			// attachment.
			String html = (String) ((MimeMultipart) parts.getBodyPart(0).getContent()).getBodyPart(0).getContent();
			// The receiver is zhangsan, so me renders 张三 in the mail, unlike lisi in the preview
			// tests.
			assertTrue(html.contains("<p>张三：</p>") && html.contains("<td>zhangsan</td>"), html);
			assertEquals("日报套打文件.docx", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
		} finally {
			mailSender.setHost(host);
			mailSender.setPort(port);
			smtp.stop();
		}
		// The job stamps the missed template with today's date as its latest sending time.
		assertEquals(LocalDate.now(), jdbc.queryForObject("SELECT LATEST_SENDING_TIME_ FROM portal_mail_template WHERE ID_ = ?",
				Timestamp.class, missed).toLocalDateTime().toLocalDate());
		// The inner message goes through the stub queue; its content fills the same creatorName
		// placeholder as the title, here 超级管理员, and messageTypes is upper-cased.
		String notice = jdbc.queryForObject("SELECT CONTENT_ FROM stub_jms_queue WHERE TYPE_ = 'Notice' LIMIT 1", String.class);
		assertTrue(notice.contains("\"content\":\"超级管理员发送了日报\"") && notice.contains("\"messageTypes\":[\"INNER\"]"), notice);
	}

	@Test
	void weeklyAndOnceTemplatesAreMailedOnTheirDayOnly() throws Exception {
		customQueries();
		Map<String, Object> fields = new HashMap<>();
		// Day-of-week values run from 1 for Monday to 7 for Sunday, so this template is due today
		// and the next one tomorrow.
		fields.put("sendTiming", "{\"type\":\"week\",\"currentDate\":\"2024-01-01 08:00:00\",\"date\":\"" + LocalDate.now().getDayOfWeek().getValue() + "\"}");
		save(fields);
		fields.put("subject", "明天");
		fields.put("sendTiming", "{\"type\":\"week\",\"currentDate\":\"2024-01-01 08:00:00\",\"date\":\"" + LocalDate.now().plusDays(1).getDayOfWeek().getValue() + "\"}");
		save(fields);
		fields.put("subject", "将来");
		fields.put("sendTiming", "{\"type\":\"once\",\"currentDate\":\"" + DateFormatUtil.formaDateTime(LocalDateTime.now().plusDays(1)) + "\"}");
		save(fields);

		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		String host = mailSender.getHost();
		int port = mailSender.getPort();
		try {
			mailSender.setHost(ServerSetupTest.SMTP.getBindAddress());
			mailSender.setPort(smtp.getSmtp().getPort());
			mailTemplateManager.executeMailTemplateJob();
			mailTemplateManager.executeMailTemplateJob();
			// Only the first template is sent, to zhangsan and lisi, giving 2 messages even though
			// the job runs twice.
			assertEquals(2, smtp.getReceivedMessages().length);
		} finally {
			mailSender.setHost(host);
			mailSender.setPort(port);
			smtp.stop();
		}
	}
}
