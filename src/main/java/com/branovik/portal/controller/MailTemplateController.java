/*
 * Exposes REST endpoints under /portal/mailTemplate/v1/ that manage mail template records through
 * the inherited baseService manager. Single-field batch updates are built as a MyBatis-Plus
 * UpdateWrapper. Detail, preview, save and update pass straight through to the manager. Copying
 * reads one record, blanks its id and any chosen fields, then saves it again. Every endpoint
 * answers with a CommonResult that carries a message or a value.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.MailTemplate;
import com.branovik.portal.persistence.manager.MailTemplateManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：邮件模板-管理列表 处理器
 * </pre>
 */
@RestController
@RequestMapping("/portal/mailTemplate/v1/")
public class MailTemplateController extends BaseController<MailTemplateManager, MailTemplate> {

	/**
	 * <pre>
	 *  批量更新数据的某个字段
	 * </pre>
	 * 
	 * @param ids   逗号分隔的主键
	 * @param field 要更新的字段
	 * @param value 更新的值
	 * @return
	 * @throws Exception
	 */
	@GetMapping({"/updateData"})
	@ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
	public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
			@ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
			@ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
		
		// 字段名会直接拼入SQL，只允许合法的列名字符
		if (!field.matches("[A-Za-z0-9_]+")) {
			// Rejecting here returns before any wrapper is built, so a name such as name_ passes,
			// while one containing a space, quote or dash never reaches the database.
			return CommonResult.error().message("非法的字段名");
		}
		// The wrapper carries only the SET column and the id filter, so the update touches just
		// the rows whose id_ is listed.
		UpdateWrapper<MailTemplate> update=new UpdateWrapper<MailTemplate>();
		update.set(field, value);
		// ids is split on commas with no trimming: "1,2" yields ["1","2"], while "1, 2" yields
		// ["1"," 2"] and the second keeps its leading space.
		update.in("id_", Arrays.asList(ids.split(",")));
		baseService.update(update);
		
		return CommonResult.ok().message("操作成功");
	}
	/**
	 * <pre>
	 * 根据id获取邮件模板数据详情
	 * </pre>
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@GetMapping({"/getDetail"})
	@ApiOperation(value = "根据id获取邮件模板数据详情", httpMethod = "GET", notes = "根据id获取邮件模板数据详情")
	public CommonResult<MailTemplate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
		// Wraps whatever the manager's getDetail returns as the success value; no not-found check
		// is made here.
		return CommonResult.ok().value(baseService.getDetail(id));
	}
	
	/**
	 * <pre>
	 *  新增邮件模板数据
	 * </pre>
	 * 
	 * @param mailTemplate 邮件模板对象
	 * @return
	 * @throws Exception
	 */
	@PostMapping({"/save"})
	@ApiOperation(value = "新增邮件模板数据", httpMethod = "POST", notes = "新增邮件模板数据")
	public CommonResult<String> save(@ApiParam(name = "MailTemplate", value = "邮件模板对象", required = true) @RequestBody MailTemplate mailTemplate)
			throws Exception {
		baseService.save(mailTemplate);
		return CommonResult.ok().message("添加邮件模板成功");
	}
	/**
	 * <pre>
	 *  更新邮件模板数据
	 * </pre>
	 * 
	 * @param mailTemplate 邮件模板对象
	 * @return
	 * @throws Exception
	 */
	@PostMapping({"/update"})
	@ApiOperation(value = "更新邮件模板数据", httpMethod = "GET", notes = "更新邮件模板数据")
	public CommonResult<String> updateData(@ApiParam(name = "MailTemplate", value = "邮件模板对象", required = true) @RequestBody MailTemplate mailTemplate)
			throws Exception {
		baseService.update(mailTemplate);
		return CommonResult.ok().message("操作成功");
	}
	
	/**
	 * <pre>
	 *  邮件模板数据预览
	 * </pre>
	 * 
	 * @param account  模拟账号
	 * @param id 邮件模板id
	 * @return
	 * @throws Exception
	 */
	@GetMapping({"/preview"})
	@ApiOperation(value = "邮件模板数据预览", httpMethod = "GET", notes = "邮件模板数据预览")
	public CommonResult<Map<String, Object>> preview(@ApiParam(name = "account", value = "模拟账号", required = true) @RequestParam String account,
			@ApiParam(name = "id", value = "邮件模板id", required = true) @RequestParam String id) throws Exception {
		// The manager builds the whole CommonResult, so its success flag and map are returned
		// unchanged.
		return baseService.preview(account,id);
	}



	/**
	 * <pre>
	 * 复制一条邮件模板数据
	 * </pre>
	 * 
	 * @param id 表字段id_值
	 * @param ignoreFields 逗号分隔的忽略字段
	 * @return 返回添加成功或失败
	 * @throws Exception
	 */
	@GetMapping({"/copy"})
	@ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
	public CommonResult<String> save(@ApiParam(name = "id", value = "邮件模板对象主键", required = true) @RequestParam String id,
			@ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
		MailTemplate messageEntity = baseService.get(id);
		// When no record has this id, nothing is saved and an error result is returned.
		if (BeanUtils.isEmpty(messageEntity)) {
			return CommonResult.error().message("复制成功失败:根据传入的id未找到对象");
		} else {
			// Clearing the primary key makes save store the entity as a new record instead of
			// targeting the source row.
			messageEntity.setId(null);
			// An absent ignoreFields becomes an empty string, which skips the loop; with "a,b",
			// properties a and b are both set to null on the copy before saving.
			String fields = ignoreFields.orElse("");
			if (StringUtil.isNotEmpty(fields)) {
				for (String field : fields.split(",")) {
					BeanUtils.setProperty(messageEntity, field, null);
				}
			}
			baseService.save(messageEntity);
			return CommonResult.ok().message("复制成功");
		}
	}



 }
