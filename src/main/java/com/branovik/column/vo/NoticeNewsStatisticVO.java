/*
 * Carries one row of a monthly like statistic for a news or notice item: the month, the item id
 * and title, and the like count for that month, exposed through plain getters and setters and
 * described for Swagger.
 */
package com.branovik.column.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 描述：新闻公告某月的点赞统计
 */
@ApiModel(value = "NoticeNewsStatisticVO", description = "新闻公告点赞统计")
public class NoticeNewsStatisticVO {

	/**
	 * Held as text in yyyy-MM form rather than a date type, so producers and consumers format and
	 * parse it themselves.
	 */
	@ApiModelProperty("年月 yyyy-MM")
	private String yearMonth;

	@ApiModelProperty("新闻公告ID")
	private String newsId;

	@ApiModelProperty("新闻公告标题")
	private String title;

	@ApiModelProperty("当月点赞数")
	private Integer likeCount;

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}
}
