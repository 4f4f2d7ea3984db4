/*
 * Evaluates Groovy source with a fresh shell and binding on each call, so variables never carry
 * over between executions.
 */
package com.branovik.base.groovy;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 描述：执行 groovy 脚本，变量按名称绑定到脚本中
 */
@Component
public class GroovyScriptEngine {

	/**
	 * 执行脚本
	 * @return 脚本的返回值
	 */
	public Object execute(String script, Map<String, Object> vars) {
		Binding binding = new Binding();
		// A null map runs the script with an empty binding.
		if (vars != null) {
			vars.forEach(binding::setVariable);
		}
		return new GroovyShell(binding).evaluate(script);
	}

	/**
	 * 执行脚本，返回值转为字符串（没有返回值时为空字符串）
	 */
	public String executeString(String script, Map<String, Object> vars) {
		Object result = execute(script, vars);
		// A script whose last statement yields null, such as println, gives an empty string.
		return result == null ? "" : result.toString();
	}
}
