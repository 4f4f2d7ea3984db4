INSERT INTO portal_pwd_strategy (ID_, ERR_LOCK_ACCOUNT_, ENABLE_) VALUES ('1', 5, 1);

INSERT INTO sys_menu (ID_, ALIAS_, NAME_, HREF_, PARENT_ID_, TENANT_ID_) VALUES
  ('1', 'portal', '门户', NULL, '0', '-1'),
  ('2', 'notice', '公告管理', '/portal/notice', '1', '-1'),
  ('3', 'article', '文章管理', '/portal/article', '1', '-1');

-- 会议室基本信息设置（唯一的一条）
INSERT INTO portal_meeting_config (ID_, NOTICE_, ISSUED_) VALUES ('1', '请提前预约会议室，使用后及时归还。', 0);
