CREATE TABLE dba_workload_captures(id INT, awr_dbid INT, awr_begin_snap INT, awr_end_snap INT) AS VALUES (7, 1, 10, 12);
