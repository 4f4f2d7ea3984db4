/*
 * Maps one row of portal_news_notice_like, recording that a user liked a news notice, through
 * MyBatis-Plus annotations, with Swagger annotations describing it for API docs.
 */
package com.branovik.column.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 描述：新闻公告点赞记录
 */
@TableName("portal_news_notice_like")
@ApiModel(value = "NewsNoticeLike", description = "新闻公告点赞记录")
public class NewsNoticeLike extends BaseModel<NewsNoticeLike> {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;

	/**
	 * Holds the ID_ of a portal_news_notice row; PortalNewsNoticeManagerImpl.like checks that no
	 * row with this notice and user pair exists before inserting.
	 */
	@ApiModelProperty("新闻公告ID")
	@TableField("NEWS_ID_")
	private String newsId;

	@ApiModelProperty("点赞人ID")
	@TableField("USER_ID_")
	private String userId;

	/**
	 * Copied from the current user's full name when the like is created.
	 */
	@ApiModelProperty("点赞人姓名")
	@TableField("USER_NAME_")
	private String userName;

	/**
	 * Set when the like is created; queryLikeDetail sorts by it newest first when the filter has
	 * no sort.
	 */
	@ApiModelProperty("点赞时间")
	@TableField("LIKE_TIME_")
	private LocalDateTime likeTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public LocalDateTime getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(LocalDateTime likeTime) {
		this.likeTime = likeTime;
	}
}
