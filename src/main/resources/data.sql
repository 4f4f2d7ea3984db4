INSERT INTO portal_pwd_strategy (ID_, ERR_LOCK_ACCOUNT_, ENABLE_) VALUES ('1', 5, 1);

INSERT INTO sys_menu (ID_, ALIAS_, NAME_, HREF_, PARENT_ID_, TENANT_ID_) VALUES
  ('1', 'portal', '门户', NULL, '0', '-1'),
  ('2', 'notice', '公告管理', '/portal/notice', '1', '-1'),
  ('3', 'article', '文章管理', '/portal/article', '1', '-1');

-- 会议室基本信息设置（唯一的一条）
INSERT INTO portal_meeting_config (ID_, NOTICE_, ISSUED_) VALUES ('1', '请提前预约会议室，使用后及时归还。', 0);

-- 门户布局、数据字典、标签、国际化
INSERT INTO portal_sys_layout (ID_, NAME_, ALIAS_, DESIGN_HTML_, IS_DEF_, LAYOUT_TYPE_, DATA_TYPE_) VALUES
  ('layout-manage', '管理端默认布局', 'defaultManage', '<div class="layout"></div>', 1, 0, 'column'),
  ('layout-mobile', '手机端默认布局', 'defaultMobile', '<div class="layout"></div>', 1, 1, 'column'),
  ('layout-front', '应用端默认布局', 'defaultFront', '<div class="layout"></div>', 1, 2, 'column');

INSERT INTO sys_type (ID_, GROUP_KEY_, TYPE_KEY_, NAME_, PARENT_ID_, SN_) VALUES
  ('dic-root', 'DIC', 'dic', '数据字典', '0', 1),
  ('tag-root', 'TAG', 'tag', '系统标签', '0', 1);

INSERT INTO i18n_message (ID_, KEY_, TYPE_, VALUE_) VALUES
  ('1', 'i18nMessageError.addSuccess', 'zh-CN', '添加国际化资源异常日志成功'),
  ('2', 'i18nMessageError.addSuccess', 'en-US', 'Add i18n message error log successfully'),
  ('3', 'i18nMessageError.updateSuccess', 'zh-CN', '更新国际化资源异常日志成功'),
  ('4', 'i18nMessageError.updateSuccess', 'en-US', 'Update i18n message error log successfully');

-- 新闻公告分类（新闻公告与轮播图按分类维护）
INSERT INTO portal_news_tree (ID_, NAME_, TEMPLATE_FILE_) VALUES
  ('news', '新闻动态', NULL),
  ('notice', '通知公告', NULL),
  ('carousel', '轮播图', NULL);

-- 新闻公告（消息）：由表单维护，门户只查询与发布
INSERT INTO portal_message_news (ID_, F_TITLE_, F_CONTENT_, F_STATUS_, F_PUBLISH_TIME_) VALUES
  ('msg_news_1', '门户上线通知', '新版门户已上线。', '2', TIMESTAMP '2024-01-02 09:00:00'),
  ('msg_news_2', '系统维护预告', '本周六晚系统维护。', '1', NULL);
