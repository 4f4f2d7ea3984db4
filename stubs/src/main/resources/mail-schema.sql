-- Stand-ins used by the mail templates: the users' email and mobile in the user centre (uc_user, read by
-- com.branovik.stub.uc.*), the form service's custom queries (com.branovik.stub.form.FormFeignServiceStub) and the
-- JMS queue's record of what it was asked to send (com.branovik.stub.jms.JmsProducerStub).
ALTER TABLE uc_user ADD COLUMN EMAIL_ VARCHAR(255);
ALTER TABLE uc_user ADD COLUMN MOBILE_ VARCHAR(32);

CREATE TABLE form_custom_query (
  ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
  ALIAS_ VARCHAR(128) NOT NULL UNIQUE,
  NAME_ VARCHAR(255),
  SQL_ VARCHAR(4000)
);

CREATE TABLE stub_jms_queue (
  ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
  TYPE_ VARCHAR(128),
  CONTENT_ CLOB,
  CREATE_TIME_ TIMESTAMP
);
