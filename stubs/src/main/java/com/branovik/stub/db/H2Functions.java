package com.branovik.stub.db;

import java.util.Arrays;

/**
 * Stand-in for MySQL's built-in FIND_IN_SET on the H2 database (registered by h2-functions.sql):
 * the 1-based position of str in the comma-separated list strList, 0 when absent, null when an argument is null.
 */
public class H2Functions {

	public static Integer findInSet(String str, String strList) {
		if (str == null || strList == null) {
			return null;
		}
		return Arrays.asList(strList.split(",")).indexOf(str) + 1;
	}
}
