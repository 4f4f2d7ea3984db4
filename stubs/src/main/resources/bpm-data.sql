-- Stand-in for the workflow (BPM) model service: unit org_a publishes notices through flow notice_publish.
INSERT INTO bpm_special_flow (ID_, TYPE_, UNIT_CODE_, DEF_KEY_) VALUES ('1', 'notice', 'org_a', 'notice_publish');
-- Unit org_a publishes articles through flow article_publish.
INSERT INTO bpm_special_flow (ID_, TYPE_, UNIT_CODE_, DEF_KEY_) VALUES ('2', 'article', 'org_a', 'article_publish');
