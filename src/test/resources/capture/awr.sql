CREATE TABLE dba_hist_sqltext(dbid INT, sql_id VARCHAR, sql_text CLOB) AS VALUES (1, 'a', 'SELECT * FROM t@db'),
(2, 'a', 'SELECT * FROM t@db'), (1, 'b', 'CALL dbms_lock.sleep(1)'), (1, 'c', 'SELECT 1'), (1, 'd', 'SELECT * FROM u@db');
CREATE TABLE dba_hist_sqlstat(dbid INT, snap_id INT, sql_id VARCHAR, executions_delta INT) AS VALUES (1, 11, 'a', 20),
(1, 12, 'a', 10), (1, 10, 'a', 100), (1, 13, 'a', 100), (2, 11, 'a', 100), (1, 12, 'c', 89), (1, 11, 'b', 1), (2, 11, 'd', 9);
CREATE TABLE dba_hist_active_sess_history(dbid INT, snap_id INT, sql_id VARCHAR) AS VALUES (1, 11, 'b'), (1, 12, 'b'),
(1, 12, 'b'), (1, 11, 'a'), (1, 12, 'd'), (1, 10, 'a'), (1, 13, 'a'), (2, 11, 'a');
