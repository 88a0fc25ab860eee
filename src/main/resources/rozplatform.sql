-- Schema of the news records that TestMain reads; run as MariaDB's root: mysql < rozplatform.sql
CREATE DATABASE IF NOT EXISTS rozplatform DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'roz'@'localhost' IDENTIFIED BY 'roz';
CREATE USER IF NOT EXISTS 'roz'@'127.0.0.1' IDENTIFIED BY 'roz';
GRANT ALL ON rozplatform.* TO 'roz'@'localhost';
GRANT ALL ON rozplatform.* TO 'roz'@'127.0.0.1';
CREATE TABLE IF NOT EXISTS rozplatform.universal_news (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    title VARCHAR(200) NOT NULL,
    content TEXT,
    author VARCHAR(64),
    publish_time DATETIME
);
