/*
 * Turns data into spreadsheets and turns uploaded spreadsheets back into objects. exportExcel
 * builds an .xls workbook from maps using a caller-supplied field-to-header map, and downloadExcel
 * streams that workbook to the response. exportData and resolveData instead reflect over an entity
 * class through excelFields. They use title to derive each header from @ApiModelProperty or from
 * the field name, so a file written by exportData carries headers that resolveData maps back to
 * the same fields.
 */
package poi.util;

import com.branovik.base.util.JsonUtil;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：Excel 导入导出工具类
 */
public class ExcelUtil {

	/**
	 * 生成工作簿：工作表名为标题，首行为列名，其后每行一条数据（最多 rowCount 行）
	 * @param title 标题
	 * @param rowCount 数据行数
	 * @param fieldMap 字段名与列名，按顺序
	 * @param dataList 数据
	 */
	public static HSSFWorkbook exportExcel(String title, int rowCount, Map<String, String> fieldMap, List<Map<String, Object>> dataList) {
		HSSFWorkbook workbook = new HSSFWorkbook();
		// POI rejects sheet names it cannot use, such as names over 31 characters or names
		// containing / or *, with an IllegalArgumentException.
		HSSFSheet sheet = workbook.createSheet(title);
		// Column order follows fieldMap's iteration order, so pass a LinkedHashMap to fix it.
		List<String> fields = new ArrayList<>(fieldMap.keySet());
		HSSFRow header = sheet.createRow(0);
		for (int i = 0; i < fields.size(); i++) {
			header.createCell(i).setCellValue(fieldMap.get(fields.get(i)));
		}
		// Rows are capped at the smaller of rowCount and the list size. For example, rowCount 100
		// with 250 maps writes rows 1 to 100, and rowCount 0 writes only the header.
		for (int r = 0; r < Math.min(rowCount, dataList.size()); r++) {
			HSSFRow row = sheet.createRow(r + 1);
			for (int i = 0; i < fields.size(); i++) {
				Object value = dataList.get(r).get(fields.get(i));
				// Every value becomes text, so numbers do not become numeric cells. Missing keys
				// give empty cells.
				row.createCell(i).setCellValue(value == null ? "" : value.toString());
			}
		}
		return workbook;
	}

	/**
	 * 把工作簿作为 fileName.xls 下载
	 */
	public static void downloadExcel(HSSFWorkbook workbook, String fileName, HttpServletResponse response) throws IOException {
		response.setContentType("application/vnd.ms-excel");
		// UTF-8 URL encoding keeps non-ASCII names intact, but URLEncoder turns spaces into +.
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName + ".xls", "UTF-8"));
		// Closes the caller's workbook after writing, so the caller cannot reuse it.
		try (HSSFWorkbook wb = workbook) {
			wb.write(response.getOutputStream());
		}
	}

	/**
	 * 导出数据到 xlsx 并写入响应，ignoreFields 为逗号分隔的不导出字段
	 */
	public static <T> void exportData(HttpServletResponse response, String ignoreFields, List<T> data, Class<T> clazz) throws Exception {
		// Entries are not trimmed and are compared with field names, not headers: "a, b" ignores a
		// and " b".
		List<String> ignores = Arrays.asList(ignoreFields == null ? new String[0] : ignoreFields.split(","));
		List<Field> fields = new ArrayList<>();
		excelFields(clazz).values().stream().filter(f -> !ignores.contains(f.getName())).forEach(fields::add);
		try (Workbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet(clazz.getSimpleName());
			Row header = sheet.createRow(0);
			for (int i = 0; i < fields.size(); i++) {
				header.createCell(i).setCellValue(title(fields.get(i)));
			}
			for (int r = 0; r < data.size(); r++) {
				Row row = sheet.createRow(r + 1);
				for (int i = 0; i < fields.size(); i++) {
					Object value = fields.get(i).get(data.get(r));
					// A null value leaves the cell absent rather than filled with empty text.
					if (value != null) {
						row.createCell(i).setCellValue(String.valueOf(value));
					}
				}
			}
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(clazz.getSimpleName() + ".xlsx", StandardCharsets.UTF_8));
			workbook.write(response.getOutputStream());
		}
	}

	/**
	 * 读取 Excel 第一个工作表，按表头把每行转为对象
	 */
	public static <T> List<T> resolveData(MultipartFile file, Class<T> clazz) throws Exception {
		Map<String, Field> fields = excelFields(clazz);
		DataFormatter formatter = new DataFormatter();
		List<T> result = new ArrayList<>();
		// WorkbookFactory detects whether the upload is .xls or .xlsx.
		try (InputStream in = file.getInputStream(); Workbook workbook = WorkbookFactory.create(in)) {
			Sheet sheet = workbook.getSheetAt(0);
			// The first physical row is taken as the header; an empty sheet returns an empty list.
			Row header = sheet.getRow(sheet.getFirstRowNum());
			if (header == null) {
				return result;
			}
			for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				if (row == null) {
					continue;
				}
				Map<String, Object> values = new HashMap<>();
				for (Cell cell : header) {
					// The header text must equal a field's title after trimming; for example, 序号
					// on SysTag maps to sn.
					Field field = fields.get(formatter.formatCellValue(cell).trim());
					// A missing cell formats to empty text. A formula cell gives its formula text,
					// since no evaluator is passed.
					String value = formatter.formatCellValue(row.getCell(cell.getColumnIndex()));
					if (field != null && !value.isEmpty()) {
						values.put(field.getName(), value);
					}
				}
				// Rows with no matched, non-blank cell are dropped.
				if (!values.isEmpty()) {
					// Jackson converts the text values to the field types, so {sn: "5"} becomes a
					// SysTag with sn 5. A value it cannot convert throws and aborts the whole
					// import.
					result.add(JsonUtil.getMapper().convertValue(values, clazz));
				}
			}
		}
		return result;
	}

	/**
	 * 实体的字段（含父类，不含静态字段），键为表头
	 */
	private static Map<String, Field> excelFields(Class<?> clazz) {
		List<Class<?>> classes = new ArrayList<>();
		// Walks up the class hierarchy, stopping at Object or at any class whose name starts with
		// com.baomidou, so MyBatis-Plus base fields are left out.
		for (Class<?> c = clazz; c != null && !c.getName().startsWith("com.baomidou") && c != Object.class; c = c.getSuperclass()) {
			// Inserting at the front puts superclass fields ahead of subclass fields.
			classes.add(0, c);
		}
		Map<String, Field> fields = new LinkedHashMap<>();
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				// Skips static fields such as serialVersionUID.
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					// Keyed by header. A later field with the same header replaces the earlier
					// field but keeps the earlier field's column position.
					fields.put(title(field), field);
				}
			}
		}
		return fields;
	}

	private static String title(Field field) {
		ApiModelProperty property = field.getAnnotation(ApiModelProperty.class);
		// A missing annotation or an empty value falls back to the field name.
		return property == null || property.value().isEmpty() ? field.getName() : property.value();
	}
}
