INSERT INTO portal_pwd_strategy (ID_, ERR_LOCK_ACCOUNT_, ENABLE_) VALUES ('1', 5, 1);

INSERT INTO sys_menu (ID_, ALIAS_, NAME_, HREF_, PARENT_ID_, TENANT_ID_) VALUES
  ('1', 'portal', '门户', NULL, '0', '-1'),
  ('2', 'notice', '公告管理', '/portal/notice', '1', '-1'),
  ('3', 'article', '文章管理', '/portal/article', '1', '-1');

-- 新闻公告分类（新闻公告与轮播图按分类维护）
INSERT INTO portal_news_tree (ID_, NAME_, TEMPLATE_FILE_) VALUES
  ('news', '新闻动态', NULL),
  ('notice', '通知公告', NULL),
  ('carousel', '轮播图', NULL);
