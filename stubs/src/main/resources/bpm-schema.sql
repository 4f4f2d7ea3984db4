-- Stand-in for the workflow (BPM) services: the special flows that units set for a business (read by
-- com.branovik.stub.bpm.BpmModelFeignServiceStub) and the flows started and completed through
-- com.branovik.stub.bpm.BpmRuntimeFeignServiceStub.
CREATE TABLE bpm_special_flow (
  ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
  TYPE_ VARCHAR(64),
  UNIT_CODE_ VARCHAR(64),
  DEF_KEY_ VARCHAR(64)
);

CREATE TABLE bpm_instance (
  ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
  FLOW_KEY_ VARCHAR(64),
  BUSINESS_KEY_ VARCHAR(64),
  STATUS_ VARCHAR(32),
  ACTION_NAME_ VARCHAR(64),
  OPINION_ VARCHAR(500)
);
