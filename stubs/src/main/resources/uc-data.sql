-- Stand-in for the user centre (UC): seed users and orgs. STATUS_: 1 normal, -1 locked.
INSERT INTO uc_user (ID_, ACCOUNT_, FULLNAME_, IS_ADMIN_, STATUS_, TENANT_ID_, JOB_ID_) VALUES
  ('1', 'admin', '超级管理员', 1, 1, '-1', NULL),
  ('2', 'zhangsan', '张三', 0, 1, '-1', '50'),
  ('3', 'lisi', '李四', 0, 1, '-1', NULL);

INSERT INTO uc_job (ID_, CODE_, NAME_) VALUES ('50', 'dept_head', '部门经理');

-- org_s is a special unit; zhangsan belongs to it besides his main org.
INSERT INTO uc_org (ID_, CODE_, NAME_, PARENT_ID_, PATH_, IS_SPECIAL_) VALUES
  ('10', 'org_a', '综合部', '0', '10.', 0),
  ('20', 'org_b', '技术部', '0', '20.', 0),
  ('30', 'org_s', '专项工作组', '0', '30.', 1);

INSERT INTO uc_org_user (ID_, ORG_ID_, USER_ID_, IS_MASTER_) VALUES
  ('101', '10', '1', 1),
  ('102', '10', '2', 1),
  ('103', '20', '3', 1),
  ('104', '30', '2', 0);

-- zhangsan is admin's subordinate.
INSERT INTO uc_user_under (ID_, USER_ID_, UNDER_USER_ID_) VALUES ('201', '1', '2');

INSERT INTO uc_role (ID_, CODE_, NAME_) VALUES ('30', 'notice_admin', '公告管理员');
INSERT INTO uc_user_role (ID_, ROLE_ID_, USER_ID_) VALUES ('301', '30', '2');

INSERT INTO uc_post (ID_, ORG_ID_, CODE_, NAME_) VALUES ('40', '20', 'clerk', '文员');
INSERT INTO uc_user_post (ID_, POST_ID_, USER_ID_) VALUES ('401', '40', '3');

-- Tenants; CONNECTION_ALIAS_ names the tenant's data source (an H2 database of its own, see DataSourceUtil).
INSERT INTO uc_tenant (ID_, CODE_, NAME_, CONNECTION_ALIAS_) VALUES
  ('t1', 'tenant_a', '租户A', 'tenant_a');
