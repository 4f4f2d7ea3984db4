/*
 * Keeps a per-thread map from key to an insertion-ordered set of messages, so code running earlier
 * on a thread can leave messages that code running later on the same thread reads back.
 */
package com.branovik.base.util;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 描述：当前线程内按 key 传递的消息（如导入时创建的表、下发标记）
 */
public class ThreadMsgUtil {
	private static final ThreadLocal<Map<String, LinkedHashSet<String>>> MAP_MSG = ThreadLocal.withInitial(HashMap::new);

	public static void addMapMsg(String key, String msg) {
		// Duplicate messages under one key are kept once, in first-added order.
		MAP_MSG.get().computeIfAbsent(key, k -> new LinkedHashSet<>()).add(msg);
	}

	/**
	 * key 的消息，没有时为空集合
	 * @param clean 取出后是否清除
	 */
	public static LinkedHashSet<String> getMapMsg2(String key, boolean clean) {
		// Without clean the live set is returned, so changes to it are seen by later callers; with
		// clean only that key is removed and the thread's map stays.
		LinkedHashSet<String> msgs = clean ? MAP_MSG.get().remove(key) : MAP_MSG.get().get(key);
		return msgs == null ? new LinkedHashSet<>() : msgs;
	}
}
