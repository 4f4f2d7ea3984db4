/*
 * Notice sender marked primary, so Spring picks it among several NoticeMessageService beans; each
 * notice is forwarded unchanged to the template service.
 */
package com.branovik.portal.service.impl;

import com.branovik.base.jms.Notice;
import com.branovik.column.service.NoticeMessageService;
import com.branovik.portal.service.TemplateService;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 消息发送实现类，委托模板服务发送
 */
@Service
@Primary
public class NoticeMessageServiceImpl implements NoticeMessageService {
    @Resource
    TemplateService templateService;

    @Override
    public void sendNotice(Notice notice) {
        templateService.sendNotice(notice);
    }
}
