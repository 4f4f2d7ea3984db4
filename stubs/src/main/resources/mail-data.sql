-- Stand-ins used by the mail templates: the seed users' email, one custom query of the form service.
UPDATE uc_user SET EMAIL_ = CONCAT(ACCOUNT_, '@portal.local');

INSERT INTO form_custom_query (ID_, ALIAS_, NAME_, SQL_) VALUES
  ('1', 'orgUsers', '组织人员', 'SELECT u.ACCOUNT_ AS "account", u.FULLNAME_ AS "fullname", u.EMAIL_ AS "email", o.NAME_ AS "orgName" FROM uc_user u JOIN uc_org_user ou ON ou.USER_ID_ = u.ID_ JOIN uc_org o ON o.ID_ = ou.ORG_ID_ WHERE u.IS_DELE_ = 0');
