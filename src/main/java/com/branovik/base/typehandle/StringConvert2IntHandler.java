/*
 * MyBatis type handler that stores a String property in an integer column: writing parses the
 * text, reading formats the int back, and SQL NULL becomes null.
 */
package com.branovik.base.typehandle;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * 描述：字符串属性与整数列之间的转换（如逻辑删除标记 "0"/"1"）
 */
public class StringConvert2IntHandler extends BaseTypeHandler<String> {

	@Override
	public void setNonNullParameter(PreparedStatement ps, int i, String parameter, JdbcType jdbcType) throws SQLException {
		// Non-numeric text such as "yes" throws NumberFormatException; BaseTypeHandler handles
		// null parameters separately.
		ps.setInt(i, Integer.parseInt(parameter));
	}

	@Override
	public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
		return toString(rs.getInt(columnName), rs.wasNull());
	}

	@Override
	public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		return toString(rs.getInt(columnIndex), rs.wasNull());
	}

	@Override
	public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		return toString(cs.getInt(columnIndex), cs.wasNull());
	}

	private static String toString(int value, boolean wasNull) {
		// wasNull is checked because getInt returns 0 for SQL NULL, which would otherwise read
		// back as "0".
		return wasNull ? null : String.valueOf(value);
	}
}
