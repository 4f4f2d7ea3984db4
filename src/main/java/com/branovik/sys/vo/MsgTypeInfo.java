package com.branovik.sys.vo;

/**
 * 描述：消息类型与内容
 */
public class MsgTypeInfo {
	private String type;
	private String content;

	public MsgTypeInfo(String type, String content) {
		this.type = type;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
