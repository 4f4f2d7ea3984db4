/*
 * Tests the news and notice endpoints against rows inserted straight into the database, so that
 * publish time, end time and visible range can be set exactly. The tests cover category listing,
 * paging with creator names, per-user read marks, merging a Word body into a category template,
 * visibility filtering by user, org and date, likes and monthly like statistics, and a zip export
 * and import round trip. Accounts are told apart by their login names. From the expectations, user
 * 2 is zhangsan, zhangsan belongs to org 10, and lisi belongs to org 20.
 */
package com.branovik.portal.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.file.model.DefaultFile;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.util.AppFileUtil;
import com.branovik.portal.PortalTestBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.UUID;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

class PortalNewsNoticeControllerTest extends PortalTestBase {
	private static final String URL = "/portalNewsNotice/v1";
	private static final String ZHANGSAN = "zhangsan";
	private static final String LISI = "lisi";

	@Autowired
	FileManager fileManager;

	/** 发布时间为当前时间加 publishDays 天的新闻公告 */
	private void news(String id, String classifyId, String title, int publishDays, LocalDateTime endTime, String visibleRange) {
		// Each row is created by user 2 in text form, and the code is the id prefixed with "C-". A
		// negative publishDays puts the publish time in the past, and a null endTime or
		// visibleRange stays SQL NULL.
		jdbc.update("INSERT INTO portal_news_notice (ID_, CLASSIFY_ID_, TITLE_, CODE_, CONTENT_FORM_, PUBLISH_TIME_, END_TIME_, VISIBLE_RANGE_, CREATE_BY_)"
				+ " VALUES (?, ?, ?, ?, 'text', ?, ?, ?, '2')", id, classifyId, title, "C-" + id,
				Timestamp.valueOf(LocalDateTime.now().plusDays(publishDays)), endTime == null ? null : Timestamp.valueOf(endTime), visibleRange);
	}

	private String url(String path) {
		return URL + path;
	}

	@Test
	void getNewsListsCategoryNewestFirst() throws Exception {
		news("n1", "news", "旧新闻", -3, null, null);
		news("n2", "news", "新新闻", -1, null, null);
		news("n3", "notice", "通知", -1, null, null);
		// The notice row is left out, and the two news rows come back by publish time with the
		// newest first, one day ago before three days ago.
		getAs(ADMIN, url("/getNews?classifyId=news")).andExpect(jsonPath("$[*].title", contains("新新闻", "旧新闻")));
	}

	@Test
	void queryPagesAndAddsCreatorNames() throws Exception {
		news("n1", "news", "新闻一", -1, null, null);
		news("n2", "news", "新闻二", -2, null, null);
		// With pageSize 1, the total still counts both matches, and only the newest row is
		// returned.
		postJson(ADMIN, url("/query"), "{\"pageBean\":{\"page\":1,\"pageSize\":1},\"querys\":[{\"property\":\"classifyId\",\"value\":\"news\"}],"
				+ "\"sorter\":[{\"property\":\"publishTime\",\"direction\":\"DESC\"}]}")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[*].title", contains("新闻一")))
				.andExpect(jsonPath("$.rows[0].createByName").value("张三"));
	}

	@Test
	void readNewsAreMarkedForMeOnly() throws Exception {
		news("n1", "news", "新闻一", -1, null, null);
		news("n2", "news", "新闻二", -1, null, null);
		// Reading without isRead=true leaves the item unread.
		getAs(ZHANGSAN, url("/getNewsById?id=n1")).andExpect(jsonPath("$.isRead").value(false));
		getAs(ZHANGSAN, url("/getNewsById?id=n1&isRead=true")).andExpect(jsonPath("$.title").value("新闻一"))
				.andExpect(jsonPath("$.isRead").value(true));
		// Marking it read again changes nothing, and the row count checked below confirms no
		// second record.
		getAs(ZHANGSAN, url("/getNewsById?id=n1&isRead=true")).andExpect(jsonPath("$.isRead").value(true));
		getAs(LISI, url("/getNewsById?id=n1")).andExpect(jsonPath("$.isRead").value(false));

		// The unknown id is skipped, so only n2 gets a read record for lisi.
		postJson(LISI, url("/read"), "[\"n2\",\"missing\"]");
		postJson(LISI, url("/listNewsCurrentUserAuth"), "{}")
				.andExpect(jsonPath("$.rows[?(@.id=='n2')].isRead", contains(true)))
				.andExpect(jsonPath("$.rows[?(@.id=='n1')].isRead", contains(false)));
		// The two read records are zhangsan's for n1 and lisi's for n2.
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM portal_news_notice_read", Integer.class));
		// failure returns the error message raised by the request.
		assertEquals("新闻公告不存在", failure(() -> getAs(ADMIN, url("/getNewsById?id=missing"))));
	}

	@Test
	void getNewsByIdMergesWordBodyIntoCategoryTemplate() throws Exception {
		// The template holds {{title}} and {{drafter}} placeholders, which the merge fills from
		// the news row's title and DRAFTER_ column.
		String templateId = saveDocx("标题：{{title}}，拟稿人：{{drafter}}");
		String bodyId = saveDocx("新闻正文内容");
		// Linking the template to the news category is what makes the merge happen for file-form
		// items in that category.
		jdbc.update("UPDATE portal_news_tree SET TEMPLATE_FILE_ = ? WHERE ID_ = 'news'", "{\"fileId\":\"" + templateId + "\"}");
		news("n1", "news", "年度总结", -1, null, null);
		// The body file id appears in both fileId and response.fileId, and the assertions check
		// that both are rewritten.
		jdbc.update("UPDATE portal_news_notice SET CONTENT_FORM_ = 'file', DRAFTER_ = '张三', CONTENT_FILE_ = ? WHERE ID_ = 'n1'",
				"[{\"type\":\"docx\",\"fileId\":\"" + bodyId + "\",\"response\":{\"fileId\":\"" + bodyId + "\"}}]");

		// The merged document is expected under the body's id prefixed with "M_".
		String mergedId = "M_" + bodyId;
		// The second pass checks that a repeat call serves the same merged file.
		for (int i = 0; i < 2; i++) {
			getAs(ADMIN, url("/getNewsById?id=n1")).andExpect(jsonPath("$.contentFile", containsString("\"fileId\":\"" + mergedId + "\"")))
					.andExpect(jsonPath("$.contentFile", containsString("{\"fileId\":\"" + mergedId + "\"}")));
		}
		// The merged bytes are read back through the file manager and parsed with Apache POI to
		// confirm both texts are present.
		try (XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(fileManager.getFileBytesById(mergedId)));
				XWPFWordExtractor extractor = new XWPFWordExtractor(doc)) {
			String text = extractor.getText();
			assertTrue(text.contains("标题：年度总结，拟稿人：张三") && text.contains("新闻正文内容"), text);
		}
		// Exactly one file record exists for the merged id, so repeat calls did not register it
		// twice.
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM portal_sys_file WHERE ID_ = ?", Integer.class, mergedId));
		// Removes the merged file from the attachment directory, since deleteOnExit only covers
		// the files this test wrote itself.
		new File(AppFileUtil.getAttachPath(), jdbc.queryForObject("SELECT FILE_PATH_ FROM portal_sys_file WHERE ID_ = ?", String.class, mergedId)).delete();
	}

	/**
	 * Writes a one-paragraph docx under the attachment path's test folder and registers it with
	 * the file manager under a random UUID. The method returns the id that saveFile gives back.
	 */
	private String saveDocx(String text) throws Exception {
		String id = UUID.randomUUID().toString();
		File file = new File(AppFileUtil.getAttachPath(), "test" + File.separator + id + ".docx");
		file.getParentFile().mkdirs();
		// The temporary file is removed when the JVM exits.
		file.deleteOnExit();
		try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
			doc.createParagraph().createRun().setText(text);
			doc.write(out);
		}
		DefaultFile record = new DefaultFile();
		record.setId(id);
		return fileManager.saveFile(record, file.getPath());
	}

	@Test
	void listNewsCurrentUserAuthShowsOnlyVisiblePublishedNews() throws Exception {
		// A null visible range is shown to everyone, like the explicit "everyone" entry below.
		news("all", "news", "所有人", -1, null, null);
		news("everyone", "news", "全员", -2, null, "[{\"type\":\"everyone\"}]");
		news("user", "news", "给张三", -3, null, "[{\"type\":\"user\",\"id\":\"1,2\",\"name\":\"管理员,张三\"}]");
		news("org", "news", "给技术部", -4, null, "[{\"type\":\"org\",\"id\":\"20\",\"name\":\"技术部\"}]");
		// An end time in the past hides the item even though it was published.
		news("expired", "news", "已过期", -5, LocalDateTime.now().minusDays(1), null);
		// A publish time two days ahead keeps this item hidden until then.
		news("future", "news", "未发布", 2, null, null);
		news("carousel", "carousel", "轮播", -1, null, "[{\"type\":\"org\",\"id\":\"10\"}]");

		String byCategory = "{\"querys\":[{\"property\":\"classifyId\",\"value\":\"news\"}]}";
		// Results are newest first. The user-range item reaches zhangsan as id 2, and the org-20
		// item does not.
		postJson(ZHANGSAN, url("/listNewsCurrentUserAuth"), byCategory).andExpect(jsonPath("$.rows[*].title", contains("所有人", "全员", "给张三")));
		postJson(LISI, url("/listNewsCurrentUserAuth"), byCategory).andExpect(jsonPath("$.rows[*].title", contains("所有人", "全员", "给技术部")));
		// substring(1) drops the body's opening brace, so the pageBean can be spliced in front of
		// the querys. Page 2 of size 2 holds the third of three rows.
		postJson(LISI, url("/listNewsCurrentUserAuth"), "{\"pageBean\":{\"page\":2,\"pageSize\":2}," + byCategory.substring(1))
				.andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.rows[*].title", contains("给技术部")));
		// The carousel item is limited to org 10, which zhangsan sees and lisi does not.
		postJson(ZHANGSAN, url("/listNewsCurrentUserAuth"), "{\"querys\":[{\"property\":\"classifyId\",\"value\":\"carousel\"}]}")
				.andExpect(jsonPath("$.rows[*].title", contains("轮播")));
		postJson(LISI, url("/listNewsCurrentUserAuth"), "{\"querys\":[{\"property\":\"classifyId\",\"value\":\"carousel\"}]}")
				.andExpect(jsonPath("$.total").value(0));
	}

	@Test
	void likeCountsOncePerUserAndUnlikeRemovesIt() throws Exception {
		news("n1", "news", "新闻一", -1, null, null);
		getAs(ZHANGSAN, url("/like?id=n1")).andExpect(jsonPath("$.state").value(true));
		// A second like from the same user does not add a record, so the detail total stays at 2.
		getAs(ZHANGSAN, url("/like?id=n1"));
		getAs(LISI, url("/like?id=n1"));
		String detail = "{\"querys\":[{\"property\":\"newsId\",\"value\":\"n1\"}]}";
		postJson(ADMIN, url("/like/detail"), detail).andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[*].userName", containsInAnyOrder("张三", "李四")));
		String month = YearMonth.now().toString();
		// The statistic is keyed by yyyy-MM, and each month holds per-news entries with a title
		// and likeCount.
		getAs(ADMIN, url("/like/statistic?yearMonth=" + month)).andExpect(jsonPath("$['" + month + "'][0].likeCount").value(2))
				.andExpect(jsonPath("$['" + month + "'][0].title").value("新闻一"));

		// Unliking removes only zhangsan's record, leaving lisi's.
		getAs(ZHANGSAN, url("/unlike?id=n1")).andExpect(jsonPath("$.value").value("已取消点赞"));
		postJson(ADMIN, url("/like/detail"), detail).andExpect(jsonPath("$.rows[*].userName", contains("李四")));
		assertEquals("新闻公告不存在", failure(() -> getAs(ZHANGSAN, url("/like?id=missing"))));
	}

	@Test
	void likeStatisticGroupsByMonth() throws Exception {
		news("n1", "news", "新闻一", -1, null, null);
		news("n2", "news", "新闻二", -1, null, null);
		String sql = "INSERT INTO portal_news_notice_like (ID_, NEWS_ID_, USER_ID_, USER_NAME_, LIKE_TIME_) VALUES (?, ?, ?, ?, ?)";
		// One minute before April starts, so this like belongs to March.
		jdbc.update(sql, "l1", "n1", "1", "超级管理员", Timestamp.valueOf("2024-03-31 23:59:00"));
		// Exactly midnight on the first, so this like already counts for April.
		jdbc.update(sql, "l2", "n2", "1", "超级管理员", Timestamp.valueOf("2024-04-01 00:00:00"));
		jdbc.update(sql, "l3", "n2", "2", "张三", Timestamp.valueOf("2024-04-15 10:00:00"));
		jdbc.update(sql, "l4", "n1", "3", "李四", Timestamp.valueOf("2024-04-30 10:00:00"));
		// Asking for one month returns only that key. Its entries are ordered by likeCount
		// descending, n2 with 2 likes and then n1 with 1.
		getAs(ADMIN, url("/like/statistic?yearMonth=2024-04")).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$['2024-04'][*].title", contains("新闻二", "新闻一")))
				.andExpect(jsonPath("$['2024-04'][*].likeCount", contains(2, 1)));
		// Without yearMonth, every month that has likes is returned, each under its own key.
		getAs(ADMIN, url("/like/statistic")).andExpect(jsonPath("$['2024-03'][*].newsId", contains("n1")))
				.andExpect(jsonPath("$['2024-04'].length()").value(2));
		// The month must be zero-padded, so "2024-4" is refused with a format message.
		assertEquals("年月格式应为 yyyy-MM：2024-4", failure(() -> getAs(ADMIN, url("/like/statistic?yearMonth=2024-4"))));
	}

	@Test
	void exportedZipImportsIntoAnotherCategoryAndCheckChangesNothing() throws Exception {
		news("n1", "news", "新闻一", -1, null, "[{\"type\":\"everyone\"}]");
		news("n2", "news", "新闻二", -2, null, null);
		news("n3", "news", "不导出", -3, null, null);
		MockHttpServletResponse exported = postJson(ADMIN, url("/exportNews"), "[\"n1\",\"n2\"]").andReturn().getResponse();
		// The regex takes the text between "filename=" and the next semicolon in the
		// Content-Disposition header.
		String fileName = exported.getHeader("Content-Disposition").replaceAll(".*filename=([^;]+);.*", "$1");
		MockMultipartFile zip = new MockMultipartFile("file", fileName, "application/zip", exported.getContentAsByteArray());

		// operate=check lists the titles that would be imported, and the count below shows nothing
		// was written.
		importNews(zip, "notice", "check").andExpect(jsonPath("$.state").value(true))
				.andExpect(jsonPath("$.value", containsInAnyOrder("新闻一", "新闻二")));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM portal_news_notice WHERE CLASSIFY_ID_ = 'notice'", Integer.class));

		importNews(zip, "notice", null).andExpect(jsonPath("$.state").value(true));
		// Imported copies keep their visible range, and createBy becomes 1 instead of the source
		// rows' 2.
		getAs(ADMIN, url("/getNews?classifyId=notice")).andExpect(jsonPath("$[*].title", contains("新闻一", "新闻二")))
				.andExpect(jsonPath("$[0].visibleRange").value("[{\"type\":\"everyone\"}]"))
				.andExpect(jsonPath("$[0].createBy").value("1"));
		// A second check after the import reports the titles that already exist in the target
		// category.
		importNews(zip, "notice", "check").andExpect(jsonPath("$.message", containsString("已有同名新闻公告")));
		importNews(zip, "nothing", null).andExpect(jsonPath("$.state").value(false))
				.andExpect(jsonPath("$.message").value("导入失败：新闻公告分类不存在"));
		// The exported source rows and the row left out of the export are all still in the news
		// category.
		assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM portal_news_notice WHERE CLASSIFY_ID_ = 'news'", Integer.class));
	}

	private ResultActions importNews(MockMultipartFile zip, String classifyId, String operate) throws Exception {
		// A null operate is sent as an empty parameter, which performs the real import.
		return mvc.perform(multipart(url("/importNews")).file(zip).param("classifyId", classifyId).param("operate", operate == null ? "" : operate)
				.header("Authorization", "Bearer " + ADMIN));
	}
}
