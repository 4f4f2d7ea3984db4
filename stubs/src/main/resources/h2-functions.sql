-- Stand-in for MySQL's built-in functions that H2 lacks, implemented in com.branovik.stub.db.H2Functions.
CREATE ALIAS IF NOT EXISTS FIND_IN_SET FOR "com.branovik.stub.db.H2Functions.findInSet";
