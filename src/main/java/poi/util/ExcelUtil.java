package poi.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 描述：Excel 导出工具类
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
		HSSFSheet sheet = workbook.createSheet(title);
		List<String> fields = new ArrayList<>(fieldMap.keySet());
		HSSFRow header = sheet.createRow(0);
		for (int i = 0; i < fields.size(); i++) {
			header.createCell(i).setCellValue(fieldMap.get(fields.get(i)));
		}
		for (int r = 0; r < Math.min(rowCount, dataList.size()); r++) {
			HSSFRow row = sheet.createRow(r + 1);
			for (int i = 0; i < fields.size(); i++) {
				Object value = dataList.get(r).get(fields.get(i));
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
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName + ".xls", "UTF-8"));
		try (HSSFWorkbook wb = workbook) {
			wb.write(response.getOutputStream());
		}
	}
}
