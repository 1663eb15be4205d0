-- Schema of the prebuilt database assets/wifidb, which DbHandler copies on first use.
-- Columns stand in the order DbHandler reads them by position. The hourly, hotspot and
-- per-network usage tables are created by DbHandler itself.
-- Rebuild: sqlite3 src/main/assets/wifidb < src/main/assets/wifidb.sql
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE WIFI_PRIORITY_TABLE (id integer primary key autoincrement, location text, ssid text, priority integer);
CREATE TABLE WIFI_SCHEDULER_TABLE (id integer primary key autoincrement, schedule_name text unique, on_time_hour integer,
    on_time_minute integer, off_time_hour integer, off_time_minute integer, repeat_day text, actual_repeat_day text, schedule_status text);
CREATE TABLE DATA_USAGE_TABLE (id integer primary key autoincrement, app_name text, app_icon blob, previous_send real,
    previous_received real, send_data real, receive_data real, day integer, month integer, year integer);
CREATE TABLE Check_Speed_history (id integer primary key autoincrement, network_type text, date text, ping text,
    download text, upload text, speed_unit text);
CREATE TABLE Super_wifi_log (id integer primary key autoincrement, auto_connect text, name text, previ_autoboost text,
    curr_autoboost text, previ_loaction_priority text, curr_loaction_priority text, priority_activate_deactivate text,
    check_speed_download text, check_speed_upload text, check_speed_ping text, wifi_schdular_on_off text,
    power_saver_on_off text, data_uses text, time_value integer);
CREATE TABLE Used_Open_net (_id integer primary key autoincrement, name text, date integer);
