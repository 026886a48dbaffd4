create table if not exists BPM_RE_CATEGORY (
	ID_ varchar(64) primary key,
	REV_ integer,
	CODE_ varchar(255),
	NAME_ varchar(255),
	TYPE_ varchar(255),
	PRIORITY_ integer,
	CREATE_TIME_ timestamp,
	CREATOR_ varchar(255),
	PARENT_ varchar(64),
	ENABLE_ boolean,
	TENANT_ID_ varchar(255)
);

create table if not exists BPM_RE_PRO_CATEGORY (
	ID_ varchar(64) primary key,
	CAT_ID varchar(64),
	PROCDEF_ID varchar(64)
);

create table if not exists BPM_USER_FILTER (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	ENABLE_ boolean,
	TENANT_ID_ varchar(255),
	CREATE_TIME_ timestamp,
	MODIFY_TIME_ timestamp,
	ADAPTER_CLAZZ_ varchar(255)
);

create table if not exists BPM_EXTEND_ROLE (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	TENANT_ID_ varchar(255)
);

create table if not exists BPM_ORG (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	PARENT_ID_ varchar(64),
	TENANT_ID_ varchar(255)
);

create table if not exists BPM_USER_GROUP (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	PARENT_ID_ varchar(64),
	TENANT_ID_ varchar(255)
);

create table if not exists BPM_USER (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	ORG_ID_ varchar(64),
	TENANT_ID_ varchar(255)
);

create table if not exists BPM_USER_GROUP_MEMBER (
	GROUP_ID_ varchar(64),
	USER_ID_ varchar(64),
	primary key (GROUP_ID_, USER_ID_)
);

create table if not exists BPM_ROLE (
	ID_ varchar(64) primary key,
	CODE_ varchar(255),
	NAME_ varchar(255),
	TENANT_ID_ varchar(255)
);
