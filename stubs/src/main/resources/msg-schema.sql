-- Stand-in for the message centre: the messages sent through com.branovik.stub.msg.MessageSenderStub.
CREATE TABLE msg_sent (
  ID_ VARCHAR(64) NOT NULL PRIMARY KEY,
  TYPE_ VARCHAR(32),
  RECEIVER_ID_ VARCHAR(64),
  SENDER_ VARCHAR(64),
  SUBJECT_ VARCHAR(255),
  CONTENT_ CLOB,
  SEND_TIME_ TIMESTAMP
);
