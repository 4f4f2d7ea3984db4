/*
 * Manages mail templates and runs a job that sends each template that is due. The job filters all
 * stored templates by their send timing, then resolves recipients from users, data-source fields
 * or roles. It queries each template's data sources, fills the HTML body and the title from the
 * returned rows, optionally prints a Word attachment, and sends the mail through MailHandler. It
 * then queues a plain notice through JmsProducer and stamps latestSendingTime, which the timing
 * filter reads on later runs. A failure in one template is recorded and the loop goes on. preview
 * runs the same rendering for one account without sending anything.
 */
package com.branovik.portal.persistence.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.FormFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.jms.JmsActor;
import com.branovik.base.jms.JmsAtt;
import com.branovik.base.jms.JmsMessage;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.jms.Notice;
import com.branovik.base.jms.NoticeMessageType;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.model.UploadResult;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.print.model.WordPrintParam;
import com.branovik.portal.jms.impl.MailHandler;
import com.branovik.portal.model.MailTemplate;
import com.branovik.portal.persistence.dao.MailTemplateDao;
import com.branovik.portal.persistence.manager.MailTemplateManager;
import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.uc.api.service.IUserService;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：邮件模板 处理实现类
 * </pre>
 */
@Service
public class MailTemplateManagerImpl extends BaseManagerImpl<MailTemplateDao, MailTemplate> implements MailTemplateManager{
	/** 表格中填入的数据里的 { 暂以此字符代替，免得整体渲染时被当作占位符 */
	private static final String DATA_BRACE = "\uE000";

	/**
	 * Delivers the built mail messages; used by both send paths of the job.
	 */
	@Resource
	MailHandler mailHandler;
	/**
	 * Used only by wordPrint, to print the attachment and then load the resulting file record.
	 */
	@Resource
	FileManager fileManager;

	/**
	 * Plain lookup by id through the base manager; returns whatever get returns, including null
	 * for an unknown id.
	 */
	@Override
	public MailTemplate getDetail(String id) {
		return get(id);
	}

	@Override
	@Transactional
	public boolean save(MailTemplate mailTemplate) {
		// The creating org is stamped here and later read by the variable builders, which look up
		// the org's id, code and name only when this value is non-empty.
		mailTemplate.setCreateOrgId(ContextUtil.getCurrentGroupId());
		return super.save(mailTemplate);
	}

	@Override
	@Transactional
	public boolean updateById(MailTemplate mailTemplate) {
		// Writes through the mapper directly; SqlHelper.retBool turns the affected row count into
		// true when at least one row changed.
		return SqlHelper.retBool(baseMapper.updateById(mailTemplate));
	}

	@Override
	public void executeMailTemplateJob() throws Exception {

		// Every template is loaded and filtered in memory; the filter's exceptions are not caught
		// per template, so a bad timing JSON ends the whole run.
		List<MailTemplate> mailTemplates =  getAll();
		mailTemplates=findSendMailTemplate(mailTemplates);
		// Keyed by template title, so two failing templates with the same title keep only the
		// later exception.
		Map<String,Exception> exceptions = new HashMap<>();
		for (MailTemplate mailTemplate : mailTemplates){
			try {
				String receiver = mailTemplate.getReceiver();
				JsonNode receiverJson = JsonUtil.toJsonNode(receiver);
				String receiverType = JsonUtil.getString(receiverJson,"type");
				String value = JsonUtil.getString(receiverJson,"value");
				//根据接收人类型和接收人值解析接收人用户
				List<IUser> receiverUser = getUserByReceiver(mailTemplate, receiverType, value);
				
				// A "private" template renders and sends one mail per recipient, each with that
				// recipient's variables. Any other type renders once with empty receiver variables
				// and sends one mail to all recipients.
				if(mailTemplate.getType().equals("private")){
					for (IUser user : receiverUser) {
						//获取邮件内容渲染模板的数据
						Map<String, Object> sourceResult = getSourceResult(mailTemplate.getSource(),getSourceVariable(mailTemplate,user),null);
						//渲染邮件内容
						String handleEmailContentTemplate = handleEmailContentTemplate(mailTemplate.getEmailContentTemplate(),sourceResult);
						//打印生成word文件
						DefaultFile defaultFile = wordPrint(mailTemplate, sourceResult);
						//发送邮件
						mailHandler.send(buildJmsMessage(mailTemplate,user,handleEmailContentTemplate,defaultFile));
					}

				}else{
					//获取邮件内容渲染模板的数据
					Map<String, Object> sourceResult = getSourceResult(mailTemplate.getSource(),getSourceVariable(mailTemplate,null),null);
					//渲染邮件内容
					String handleEmailContentTemplate = handleEmailContentTemplate(mailTemplate.getEmailContentTemplate(),sourceResult);
					//打印生成word文件
					DefaultFile defaultFile = wordPrint(mailTemplate, sourceResult);
					//发送邮件
					mailHandler.send(buildJmsMessage(mailTemplate,receiverUser,handleEmailContentTemplate,defaultFile));
				}
				// The notice is sent once per template to every resolved recipient, whatever the
				// template type, with the template creator as sender.
				String messageContent = getStrByRule(mailTemplate.getMessageContent(), getMessageContentVariable(mailTemplate));
				IUser sender=AppUtil.getBean(IUserService.class).getUserById(mailTemplate.getCreateBy());
				sendMsgNoTemplate(mailTemplate.getMessageType(), receiverUser, messageContent,sender);
				// The timestamp is written only after the mail and the notice both succeed, so a
				// failed template is picked up again on the next run.
				this.update(Wrappers.<MailTemplate>lambdaUpdate().eq(MailTemplate::getId, mailTemplate.getId())
						.set(MailTemplate::getLatestSendingTime, LocalDateTime.now()));
			}catch (Exception e){
				// Catching here lets the remaining templates still be processed.
				exceptions.put(mailTemplate.getTitle(),e);
			}
		}
		// All collected failures are reported together as one exception whose message holds the
		// title-to-exception map as JSON.
		if(CollUtil.isNotEmpty(exceptions)){
			throw new BaseException("异常信息："+JsonUtil.toJsonString(exceptions));
		}

	}

	/**
	 * sendTiming is JSON with type, currentDate (a start time that must already have passed in
	 * every branch) and date (a comma list for week and month). An unmatched type selects nothing.
	 */
	private List<MailTemplate> findSendMailTemplate(List<MailTemplate> mailTemplates) throws Exception {

		List<MailTemplate> list = new ArrayList<>();
		for (MailTemplate mailTemplate : mailTemplates) {
			LocalDateTime latestSendingTime = mailTemplate.getLatestSendingTime();
			String sendTiming = mailTemplate.getSendTiming();
			JsonNode sendTimingNode = JsonUtil.toJsonNode(sendTiming);
			String type = JsonUtil.getString(sendTimingNode, "type");
			String value = JsonUtil.getString(sendTimingNode, "currentDate");
			// Every case compares this parsed start time with now, so a template whose start lies
			// in the future is never picked.
			LocalDateTime parse =  DateFormatUtil.parse(value);
			String date = JsonUtil.getString(sendTimingNode, "date");
			//once: 指定日期, day: 每天,   week: 周,        month: 月
			//       日期          全部     以,号分隔的字符    1-31天
			switch (type) {
				case "once":
					// Once: picked only while it has never been sent; after the first stamp it is
					// skipped for good.
					if (BeanUtils.isEmpty(latestSendingTime) && parse.isBefore(LocalDateTime.now())) {
						list.add(mailTemplate);
					}
					break;
				case "day":
					if (BeanUtils.isEmpty(latestSendingTime)) {
						if (parse.isBefore(LocalDateTime.now())) {
							list.add(mailTemplate);
						}
					} else {
						//上次发送是今天，不发送
						if (parse.isBefore(LocalDateTime.now()) && latestSendingTime.toLocalDate().isBefore(LocalDate.now())) {
							list.add(mailTemplate);
						}
					}
					break;
				case "week":
					//1 星期一 2 星期二
					String week = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
					// Days use ISO numbering, 1 for Monday to 7 for Sunday. With date "1,3" on a
					// Wednesday, week is "3", so the template is picked unless it already went out
					// today.
					if (Arrays.asList(date.split(",")).contains(week) && parse.isBefore(LocalDateTime.now()) && (BeanUtils.isEmpty(latestSendingTime) || latestSendingTime.toLocalDate().isBefore(LocalDate.now()))) {
						list.add(mailTemplate);
					}
					break;
				case "month":
					// The day of month has no leading zero, so a stored "5" matches the fifth but
					// "05" never matches.
					String month = String.valueOf(LocalDate.now().getDayOfMonth());
					if (Arrays.asList(date.split(",")).contains(month) && parse.isBefore(LocalDateTime.now()) && (BeanUtils.isEmpty(latestSendingTime) || latestSendingTime.toLocalDate().isBefore(LocalDate.now()))) {
						list.add(mailTemplate);
					}
					break;
			}
		}
		return list;
	}
	/**
	 * Single-recipient variant used by private templates; the subject is rendered with this
	 * receiver's name.
	 */
	private JmsMessage buildJmsMessage(MailTemplate mailTemplate, IUser receiver,String content,DefaultFile file) throws Exception {
		JmsMessage jmsMessage = new JmsMessage();
		jmsMessage.setContent(content);
		//抄送人
		List<JmsActor> ccList = getCC(mailTemplate);
		jmsMessage.setCcUsers(ccList);
		// The receiver becomes a JmsActor by bean property copy.
		jmsMessage.setReceivers(Collections.singletonList(BeanUtil.toBean(receiver, JmsActor.class)));

		if (BeanUtils.isNotEmpty(file)) {
			// The attachment name joins name and extension, so "report" with "docx" becomes
			// "report.docx".
			jmsMessage.setAttList(Collections.singletonList(new JmsAtt(file.getId(), file.getFileName() + "." + file.getExtensionName())));
		}
		jmsMessage.setSubject(getStrByRule(mailTemplate.getTitle(), getTitleVariable(mailTemplate,receiver)));
		jmsMessage.setContent(content);
		jmsMessage.setType(NoticeMessageType.MAIL.key());
		return jmsMessage;

	}

	/**
	 * cc JSON has the same type/value shape as receiver. An empty value returns an empty list
	 * without any lookup.
	 */
	private List<JmsActor> getCC(MailTemplate mailTemplate) throws Exception {
		List<JmsActor> ccList = new ArrayList<>();
		String cc = mailTemplate.getCc();
		JsonNode ccJson = JsonUtil.toJsonNode(cc);
		String ccType = JsonUtil.getString(ccJson, "type");
		String value = JsonUtil.getString(ccJson, "value");
		if (StringUtil.isNotEmpty(value)) {
			List<IUser> ccUser = getUserByReceiver(mailTemplate, ccType, value);
			for (IUser user : ccUser) {
				ccList.add(BeanUtil.toBean(user, JmsActor.class));
			}
		}
		return ccList;
	}

	/**
	 * Shared variant: one message to all recipients, with receiverName rendered as an empty string
	 * in the subject.
	 */
	private JmsMessage buildJmsMessage(MailTemplate mailTemplate, List<IUser> receiver,String content,DefaultFile file) throws Exception {
		JmsMessage jmsMessage = new JmsMessage();
		List<JmsActor> ccList = getCC(mailTemplate);
		jmsMessage.setContent(content);
		jmsMessage.setCcUsers(ccList);
		jmsMessage.setReceivers(BeanUtil.copyToList(receiver, JmsActor.class));

		if (file != null) {
			jmsMessage.setAttList(Collections.singletonList(new JmsAtt(file.getId(), file.getFileName() + "." + file.getExtensionName())));
		}
		jmsMessage.setSubject(getStrByRule(mailTemplate.getTitle(), getTitleVariable(mailTemplate,null)));
		jmsMessage.setContent(content);
		jmsMessage.setType(NoticeMessageType.MAIL.key());
		return jmsMessage;

	}

	/**
	 * Unknown types return an empty list, and so does "user" with an empty value.
	 */
	private List<IUser> getUserByReceiver(MailTemplate mailTemplate, String receiverType, String value) throws Exception {
		List<IUser> list = new ArrayList<>();
		switch (receiverType) {
			// The value is passed unchanged as the accounts string, the same comma-joined form the
			// account case builds.
			case "user":
				if(StringUtil.isNotEmpty(value)){
					IUserService userService = AppUtil.getBean(IUserService.class);
					list = userService.getUserByAccounts(value);
				}
				break;
			// The value must have the form alias.field. Only that alias's data source is queried,
			// using variables with empty receiver fields.
			case "account":

				//格式是alias.字段
				String[] split = value.split("\\.");
				String alias = split[0];
				String field = split[1];
				Map<String, Object> sourceResult = getSourceResult(mailTemplate.getSource(),getSourceVariable(mailTemplate,null),Collections.singletonList(alias));
				List<Map<String,Object>> result  = (List<Map<String,Object>>)sourceResult.getOrDefault(alias, Collections.emptyList());
				// Rows where the field is empty are dropped. For value "orders.owner" and rows
				// owning "a", "", "b", the lookup string is "a,b".
				List<String> userAccount = result.stream().filter(map-> StringUtil.isNotEmpty(MapUtil.getString(map,field))).map(map -> MapUtil.getString(map, field)).collect(Collectors.toList());
				if(BeanUtils.isNotEmpty(userAccount)) {
					IUserService userService = AppUtil.getBean(IUserService.class);
					list = userService.getUserByAccounts(String.join(",",userAccount));
				}
				break;

			// Each comma-separated role code is queried in turn and the results appended, so a
			// user holding two listed roles appears twice.
			case "role":
				String[] roles = value.split(",");
				for (String code : roles) {
					ArrayNode usersByRoleCode = AppUtil.getBean(UCFeignService.class).getUsersByRoleCode(code);
					for (JsonNode j : usersByRoleCode) {
						list.add(JsonUtil.toBean(j, UserFacade.class));
					}
				}
				break;
			default:
				break;
		}
		return list;
	}

	/**
	 * 构建邮件的模板数据变量
	 * @param mailTemplate
	 * @param receiver
	 * @return
	 */
	private Map<String, Object> getSourceVariable(MailTemplate mailTemplate, IUser receiver) {
		// The map is both the placeholder source for condition fields and the Groovy binding for
		// script conditions.
		Map<String,Object> map = new HashMap<>();
		String createBy = mailTemplate.getCreateBy();
		IUser createUser = AppUtil.getBean(IUserService.class).getUserById(createBy);
		map.put("creatorName",createUser.getFullname());
		map.put("creatorAccount",createUser.getAccount());
		map.put("creatorId",createUser.getUserId());
		String createOrgId = mailTemplate.getCreateOrgId();
		if(StringUtil.isNotEmpty(createOrgId)){
			ObjectNode org = AppUtil.getBean(UCFeignService.class).getOrgById(createOrgId);
			map.put("creatorOrgId",JsonUtil.getString(org,"id"));
			map.put("creatorOrgCode",JsonUtil.getString(org,"code"));
		}
		// With no receiver (the shared path) the three receiver variables are empty strings rather
		// than missing.
		map.put("receiverName",BeanUtils.isNotEmpty(receiver)?receiver.getFullname():"");
		map.put("receiverAccount",BeanUtils.isNotEmpty(receiver)?receiver.getAccount():"");
		map.put("receiverId",BeanUtils.isNotEmpty(receiver)?receiver.getUserId():"");
		return map;
	}
	/**
	 * 构建邮件主题变量
	 * @param mailTemplate
	 * @param receiver
	 * @return
	 */
	private Map<String, Object> getTitleVariable(MailTemplate mailTemplate, IUser receiver) {
		// Title variables are a separate map, so title placeholders cannot reach data-source rows.
		Map<String,Object> map = new HashMap<>();
		String createBy = mailTemplate.getCreateBy();
		String createOrgId = mailTemplate.getCreateOrgId();
		IUser createUser = AppUtil.getBean(IUserService.class).getUserById(createBy);
		map.put("creatorName",createUser.getFullname());
		if(BeanUtils.isNotEmpty(createOrgId)) {
			ObjectNode org = AppUtil.getBean(UCFeignService.class).getOrgById(createOrgId);
			map.put("creatorOrgName", JsonUtil.getString(org, "name"));
		}
		map.put("receiverName", BeanUtils.isNotEmpty(receiver) ? receiver.getFullname() : "");
		// yyyy, mm and dd are the current year, two-digit month and two-digit day, filled when the
		// title is rendered.
		map.put("yyyy", DateUtil.getCurrentTime("yyyy"));
		map.put("mm", DateUtil.getCurrentTime("MM"));
		map.put("dd", DateUtil.getCurrentTime("dd"));
		return map;
	}
	/**
	 * 构建消息内容变量
	 * @param mailTemplate
	 * @return
	 */
	private Map<String, Object> getMessageContentVariable(MailTemplate mailTemplate) {
		// Builds only creator name, creator org name (when set) and the template's subject for the
		// notice text.
		Map<String,Object> map = new HashMap<>();
		String createOrgId = mailTemplate.getCreateOrgId();
		String createBy = mailTemplate.getCreateBy();
		IUser createUser = AppUtil.getBean(IUserService.class).getUserById(createBy);
		if(BeanUtils.isNotEmpty(createOrgId)) {
			ObjectNode org = AppUtil.getBean(UCFeignService.class).getOrgById(createOrgId);
			map.put("creatorOrgName", JsonUtil.getString(org, "name"));
		}
		map.put("creatorName",createUser.getFullname());
		map.put("subject",mailTemplate.getSubject());
		return map;
	}


	/**
	 * 获取邮件内容渲染模板数据
	 * @param source
	 * @param map
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> getSourceResult(String source,Map<String,Object> map,List<String> appointList) throws Exception {
		// source is a JSON array of entries with alias and conditionfield. The result maps each
		// alias to its rows as maps.
		Map<String,Object> sourceResult= new HashMap<>();
		ArrayNode sourceJsonList = (ArrayNode)JsonUtil.toJsonNode(source);
		//查询数据源中的邮件渲染模板中使用的字段数据
		for (JsonNode sourceJson : sourceJsonList) {
			String queryData = "";
			List<Map<String,Object>> list = new ArrayList<>();
			String alias = JsonUtil.getString(sourceJson, "alias");
			// A null or empty appointList means every alias is queried; otherwise only the listed
			// ones.
			if(BeanUtils.isNotEmpty(appointList)){
				if(!appointList.contains(alias)){
					continue;
				}
			}
			ArrayNode conditionfield = JsonUtil.getArray(sourceJson, "conditionfield");
			ArrayNode arrayNode = JsonUtil.createArrayNode();
			//按照字段的配置填充数据
			for (JsonNode jsonNode : conditionfield) {
				ObjectNode node = JsonUtil.createObjectNode();
				node.put("key", JsonUtil.getString(jsonNode, "field"));
				String value = JsonUtil.getString(jsonNode, "fieldPath");
				String valueType = JsonUtil.getString(jsonNode, "type");

				//1 文本（解析占位符） 3 groovy脚本
				if ("1".equals(valueType)) {
					// Type "1" fills single-brace placeholders from the variable map, so
					// "{creatorAccount}" becomes the creator's account. If the result is empty,
					// the configured defaultValue is used. Other types except "3" pass fieldPath
					// through unchanged.
					value = StringUtil.getStrByRule(value, map, "\\{(.*?)\\}");
					if(StringUtil.isEmpty(value)){
						value = JsonUtil.getString(jsonNode, "defaultValue");
					}
				}
				// Type "3" runs fieldPath as a Groovy script with the variable map as its bindings
				// and uses the returned string.
				if ("3".equals(valueType)) {
					GroovyScriptEngine groovyScriptEngine = new GroovyScriptEngine();
					value = groovyScriptEngine.executeString(value, map);
				}
				node.put("value", value);

				arrayNode.add(node);
			}
			// With no condition fields the query data stays an empty string.
			if (BeanUtils.isNotEmpty(arrayNode) && arrayNode.size() > 0) {
				queryData = JsonUtil.toJson(arrayNode);
			}
			Object obj = AppUtil.getBean(FormFeignService.class).doCustomQuery(alias, 0, queryData);

			// The query may return a bare list or a page. A page with no rows skips the alias
			// entirely, but an empty list still stores the alias with no rows.
			List<?> rows = null;
			if(obj instanceof List){
				rows = (List<?>) obj;
			}else {
				PageList pageList = getPageList(obj);
				if (pageList == null || CollUtil.isEmpty(pageList.getRows())) {
					continue;
				}
				rows = pageList.getRows();
			}
			if(rows == null){
				continue;
			}

			//将每行数据转为map
			for(Object row : rows){
				// The JSON round trip turns each row, whatever its type, into a plain map.
				list.add(JsonUtil.toMap(JsonUtil.toJson(row)));
			}
			sourceResult.put(alias, list);
		}
		return sourceResult;
	}

	/**
	 * Returns the object when it is already a PageList, converts a map of the same shape via JSON,
	 * and gives null on failure or any other type, which makes the caller skip the alias.
	 */
	private PageList getPageList(Object object){
		if(object instanceof PageList){
			return (PageList)object;
		}

		if (object instanceof Map){
			try {
				String json = JsonUtil.toJson(object);
				return JsonUtil.toBean(json, PageList.class);
			}catch (Exception e){
				return null;
			}
		}
		return null;
	}

	/**
	 * 邮件内容渲染模板
	 * @param emailContentTemplate
	 * @param map
	 * @return
	 * @throws Exception 
	 */
	private String handleEmailContentTemplate(String emailContentTemplate,Map<String,Object> map) throws Exception {
		// Only tables that sit directly under body are scanned, one level at a time. Each child
		// section of such a table whose text holds a {{alias.field}} placeholder is expanded into
		// one row per data row.
		Document doc = Jsoup.parse(emailContentTemplate);
		Elements htmlList = doc.children();
		//获取第一层 html
		for (Element html : htmlList){
			if(html.nodeName().equals("html")){
				Elements bodyList = html.children();
				//获取第二层 body
				for (Element body : bodyList){
					if(body.nodeName().equals("body")){

						Elements tableList = body.children();
						//获取第三层 table
						for (Element tableNode : tableList){
							if(tableNode.nodeName().equals("table")){


								Elements tables = tableNode.children();
								//遍历table的子节点
								for (Element table : tables){
									String alias = "";
									String tableText = table.text();
									// The alias comes from the first placeholder in the section's
									// text. "Name {{orders.name}}" gives "orders", and a section
									// with no placeholder keeps an empty alias and is left as it
									// is.
									String[] braceParts = tableText.split("\\{\\{");
									if(braceParts.length>1){
										String[] ruleParts = braceParts[1].split("\\.");
										alias = ruleParts.length>0?ruleParts[0]:alias;
									}
									if(BeanUtils.isNotEmpty(alias)){
										List<Map<String,Object>> list = (List<Map<String,Object>>) map.get(alias);
										//tr 行
										Elements trList = table.children();
										// At least two rows are needed: the first is kept as a
										// header and the second serves as the row template.
										if(BeanUtils.isNotEmpty(trList) && trList.size()>1){

											//取出第二个tr作为行模板，其余数据行按它复制
											Element templateTr = trList.get(1);
											
											// Clones are made before the template row is filled,
											// because cloning needs its placeholders intact. With
											// three data rows, rows 1 and 2 are appended as clones
											// and row 0 fills the template in place.
											if(list != null && list.size()>1) {
												for (int i = 1; i < list.size(); i++) {
													Element clone = templateTr.clone();
													for (Element child : clone.children()) {
														String text = child.text();
														String str = getStrByRule(text, list.get(i));
														// Braces coming from data are swapped for DATA_BRACE
														// so the final whole-document pass cannot read them
														// as placeholders; text() also replaces any markup
														// inside the cell.
														child.text(str.replace("{", DATA_BRACE));
													}
													table.appendChild(clone);
												}
											}
											
											// Inside a row, "{{orders.name}}" has no "orders" key
											// in the row map, so getStrByRule reads "name"
											// straight from that row. With no data rows every
											// template cell is blanked.
											for (Element child : templateTr.children()) {
												String text = child.text();
												String str = "";
												if(BeanUtils.isNotEmpty(list)) {
													str = getStrByRule(text, list.get(0));
												}
												child.text(str.replace("{", DATA_BRACE));
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Newlines are dropped and the placeholders left outside tables are filled from the full
		// map, where {{alias.field}} reads the alias's first row. Then data braces are restored,
		// and only the body's inner HTML is returned.
		emailContentTemplate = getStrByRule(doc.body().html().replace("\n", ""), map).replace(DATA_BRACE, "{");
		return emailContentTemplate;
	}

	/**
	 * word文件打印
	 * @param mailTemplate
	 * @param map
	 * @return
	 * @throws Exception
	 */
	private DefaultFile wordPrint(MailTemplate mailTemplate, Map<String, Object> map) throws Exception {
		// Returns null when there is no attachment template or its JSON array is empty. Otherwise
		// the first uploaded file serves as the print template.
		if(StringUtil.isEmpty(mailTemplate.getAttachmentTemplate())){
			return null;
		}
		WordPrintParam wordPrintParam = new WordPrintParam();
		String attachmentTemplate = mailTemplate.getAttachmentTemplate();
		ArrayNode file = (ArrayNode) JsonUtil.toJsonNode(attachmentTemplate);
		if(file.size()==0){
			return null;
		}
		UploadResult uploadResult = JsonUtil.toBean(file.get(0), UploadResult.class);
		String attachmentTemplateScript = mailTemplate.getAttachmentTemplateScript();
		wordPrintParam.setScriptStr(attachmentTemplateScript);
		wordPrintParam.setFileId(uploadResult.getFileId());
		wordPrintParam.setSubject(mailTemplate.getSubject()+"套打文件");

		Map<String, Object> variableMap = new HashMap<>();
		//将map内的字段全部 高阶放到低阶，便于模板直接使用无需写  mailTemplate.xxx
		for (String s : map.keySet()) {
			if(map.get(s) instanceof Map){
				variableMap.putAll((Map<? extends String, ?>) map.get(s));
			}
			else if(map.get(s) instanceof List && !((List<?>) map.get(s)).isEmpty()){
				// Only the first row is spread into prefixed keys; later rows stay reachable
				// through the list entries.
				Map<String,Object> listOne = (Map<String,Object>) ((List<?>) map.get(s)).get(0);
				for (String key : listOne.keySet()) {
					variableMap.put(s + "_" + key, listOne.get(key));
				}
				variableMap.put(s, map.get(s));
				variableMap.put("sub_"+s, map.get(s));
				
			}else {
				variableMap.put(s,map.get(s));
			}
		}

		ObjectNode objectNode = JsonUtil.createObjectNode();
		// The whole variable map is nested under the key "mailTemplate" in the business data given
		// to the printer.
		objectNode.set("mailTemplate", JsonUtil.toJsonNode(variableMap));
		wordPrintParam.setBoData(JsonUtil.toJson(objectNode));
		// The print call returns a file id, which is then loaded so the caller gets the full file
		// record for the attachment.
		String wordPrintId= fileManager.wordPrint(wordPrintParam);
		return fileManager.get(wordPrintId);
	}

	/**
	 * Copies identity and contact fields one by one into notice actors, keeping the input order.
	 */
	public static List<JmsActor> parseJmsActor(List<IUser> users) {
		List<JmsActor> actors = new ArrayList<>();
		for (IUser user : users) {
			JmsActor actor = new JmsActor();
			actor.setId(user.getUserId());
			actor.setAccount(user.getAccount());
			actor.setName(user.getFullname());
			actor.setEmail(user.getEmail());
			actor.setMobile(user.getMobile());
			actor.setWeixin(user.getWeixin());
			actor.setClientId(user.getClientId());
			actor.setClientToken(user.getClientToken());
			actors.add(actor);
		}
		return actors;
	}

	/**
	 * notify 消息格式转换
	 * @param notifyType
	 * @return
	 */
	public static NoticeMessageType[] parseNotifyType(String notifyType) {
		// Null is treated as empty, which matches no type and yields an empty array.
		if(notifyType==null){
			notifyType="";
		}
		// Entries must equal a key exactly, so one with surrounding spaces matches nothing.
		String[] arys=notifyType.split(",");
		List<String> list=new ArrayList<>(Arrays.asList(arys));
		return parseNotifyType(list);
	}

	public static NoticeMessageType[] parseNotifyType(List<String> notifyType) {
		List<NoticeMessageType> messageTypeArrays=new ArrayList<>();
		EnumSet<NoticeMessageType> types= EnumSet.allOf(NoticeMessageType.class);
		// The result follows enum order rather than input order, and repeated input keys still
		// give each type once.
		for(NoticeMessageType type:types){
			if(notifyType.contains(type.key())){
				messageTypeArrays.add(type);
			}
		}
		NoticeMessageType[] messageTypes=new NoticeMessageType[messageTypeArrays.size()];
		messageTypeArrays.toArray(messageTypes);
		return messageTypes;
	}
	
	public static void sendMsgNoTemplate(String notifyType, List<IUser> receiver, String content,IUser sender) throws Exception {
		
		// No template is used: the rendered text serves as both subject and content with empty
		// variables. The sender must be non-null because its account is read.
		NoticeMessageType[] messageTypes = parseNotifyType(notifyType);
		List<JmsActor> receiverAccounts = parseJmsActor(receiver);
		Notice notice = new Notice();
		notice.setUseTemplate(false);
		notice.setVars(new HashMap<>());
		notice.setSubject(content);
		notice.setContent(content);
		notice.setMessageTypes(messageTypes);
		notice.setSender(sender.getAccount());
		notice.setReceiver(receiverAccounts);

		JmsProducer jmsProducer = AppUtil.getBean(JmsProducer.class);
		jmsProducer.sendToQueue(notice);
	}

	/**
	 * 规则如：:  测试单{{test_main.test_name}}  测试
	 *
	 * @param titleRule 规则
	 * @return
	 */
	private static String getStrByRule(String titleRule, Map<String, Object> map) {
		// A null or empty rule gives an empty string.
		if (StringUtils.isEmpty(titleRule)) {
			return "";
		}
		//{{}} 以内的值
		Pattern regex = Pattern.compile("\\{\\{(.*?)\\}\\}", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
		// Matching runs over the original text while replacements go to a copy. Each replace fills
		// every occurrence of the same tag, and DOTALL lets a placeholder span lines.
		Matcher matcher = regex.matcher(titleRule);
		while (matcher.find()) {
			String tag = matcher.group(0);
			String rule = matcher.group(1);
			//每个占位符都从根数据开始取值
			Map<String, Object> dataMap = map;
			//mainFormData.frm_total
			String[] aryRule = rule.split("\\.");
			//frm_total
			String name = "";
			// A one-part name is looked up at the top level. With "alias.name" the alias's map is
			// entered, or, for a list, its first row (an empty map when there are no rows).
			// Segments after the second are ignored.
			if (aryRule.length == 1) {
				name = rule;
			} else {
				if(dataMap.get(aryRule[0]) instanceof Map){
					dataMap = (Map<String, Object>)dataMap.get(aryRule[0]);
				}
				if(dataMap.get(aryRule[0]) instanceof List){
					List rows = (List)dataMap.get(aryRule[0]);
					dataMap = rows.isEmpty() ? Collections.emptyMap() : (Map<String, Object>)rows.get(0);

				}
				name = aryRule[1];
			}
			// A present key with a null value, or a value whose conversion throws, becomes an
			// empty string.
			if (dataMap.containsKey(name)) {
				Object obj = dataMap.get(name);
				if(obj!=null){
					try {
						// Doubles are printed without exponent: 1.0E7 becomes "10000000".
						if (obj instanceof Double) {
							titleRule = titleRule.replace(tag, BigDecimal.valueOf((Double) obj).toPlainString());
						} else {
							titleRule = titleRule.replace(tag, obj.toString());
						}
					}catch (Exception e) {
						titleRule = titleRule.replace(tag, "");
					}
				}else {
					titleRule = titleRule.replace(tag, "");
				}
			} else {
				//未匹配到变量时按自定义脚本求值
				String defaultValue="";
				try{
					// For a missing key with a dotted rule, the rule with its first segment and a
					// colon removed is run as a Groovy script against the selected data. Errors
					// are printed and the tag is replaced by an empty string, as is any missing
					// one-part name.
					if(aryRule.length>1){
						GroovyScriptEngine scriptEngine = AppUtil.getBean(GroovyScriptEngine.class);
						String script=rule.replace(aryRule[0]+":","");
						defaultValue=scriptEngine.executeString(script, dataMap);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

				titleRule = titleRule.replace(tag, defaultValue);
			}
		}

		return titleRule;
	}

	@Override
	public CommonResult<Map<String, Object>> preview(String account,String id) throws Exception {
		// Both asserts throw when the template id or the account is not found.
		MailTemplate mailTemplate = get(id);
		Assert.notNull(mailTemplate,"当前邮件模板不存在！");
		IUser user = ContextUtil.getUserByAccount(account);
		Assert.notNull(user,"当前账号不存在！");
		// Preview always renders with the given user's receiver variables, whatever the template
		// type. It still prints a real attachment file, but sends nothing and leaves
		// latestSendingTime unchanged.
		Map<String, Object> sourceResult = getSourceResult(mailTemplate.getSource(),getSourceVariable(mailTemplate,user),null);
		//渲染邮件内容
		String handleEmailContentTemplate = handleEmailContentTemplate(mailTemplate.getEmailContentTemplate(),sourceResult);
		//打印生成word文件
		DefaultFile defaultFile = wordPrint(mailTemplate, sourceResult);
		// "file" is null when the template has no attachment template.
		Map<String, Object> result = new HashMap<>();
		result.put("content", handleEmailContentTemplate);
		result.put("file", defaultFile);
		return CommonResult.success(result);
	}
}
