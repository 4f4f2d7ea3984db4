/*
 * Converts between XML text and JAXB-bound objects, building a new JAXBContext for the target
 * class on each call and wrapping any JAXBException in a BaseException that keeps the cause.
 */
package com.branovik.base.util;

import com.branovik.base.exception.BaseException;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * 描述：XML 与对象之间的转换（JAXB）
 */
public class JAXBUtil {

	/**
	 * Returns the unmarshalled root object as Object, so the caller must cast it to the bound type
	 * it passed as clazz.
	 */
	public static Object unmarshall(String xml, Class<?> clazz) {
		try {
			return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new StringReader(xml));
		} catch (JAXBException e) {
			throw new BaseException("XML 解析失败：" + e.getMessage(), e);
		}
	}

	public static String marshall(Object obj) {
		try {
			Marshaller marshaller = JAXBContext.newInstance(obj.getClass()).createMarshaller();
			// Formatted output puts line breaks and indentation into the returned string.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			StringWriter writer = new StringWriter();
			marshaller.marshal(obj, writer);
			return writer.toString();
		} catch (JAXBException e) {
			throw new BaseException("XML 生成失败：" + e.getMessage(), e);
		}
	}
}
