/*
 * One filter condition made of a property, a value, a comparison operator, its relation to the
 * previous condition and a group name.
 */
package com.branovik.base.query;

/**
 * 描述：查询条件；同一 group 的条件放在一个括号内，按 relation 与前一条件连接
 */
public class QueryField {
	private String property;
	private Object value;
	/**
	 * With these defaults, a bare instance is an equality test joined by AND in group main, the
	 * same as the three-argument addFilter in QueryFilter.
	 */
	private QueryOP operation = QueryOP.EQUAL;
	private FieldRelation relation = FieldRelation.AND;
	private String group = "main";

	public QueryField() {
	}

	/**
	 * All five values are stored as given, so a null argument replaces the default above.
	 */
	public QueryField(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
		this.property = property;
		this.value = value;
		this.operation = operation;
		this.relation = relation;
		this.group = group;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public QueryOP getOperation() {
		return operation;
	}

	public void setOperation(QueryOP operation) {
		this.operation = operation;
	}

	public FieldRelation getRelation() {
		return relation;
	}

	public void setRelation(FieldRelation relation) {
		this.relation = relation;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
