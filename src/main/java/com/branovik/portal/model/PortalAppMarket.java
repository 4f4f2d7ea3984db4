/*
 * Describes one version of an application in the app market as a single MyBatis-Plus table row.
 * The same object is written to JSON by Jackson and to XML by JAXB as a portalAppMarket element,
 * with the column fields as attributes. The string constants give the allowed codes for classify,
 * versionType, isMain, status, appType, dbType and installType. The fields hold those codes as
 * plain strings, so nothing in this class rejects other values. Fields marked exist = false carry
 * request or display data next to the row and are never read from or written to the table by the
 * mapper. Deletion is logical, through isDelete.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.jaxb.LocalDateTimeAdapter;
import com.branovik.base.typehandle.StringConvert2IntHandler;
import com.branovik.sys.persistence.model.SysTag;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "portalAppMarket")
@XmlAccessorType(XmlAccessType.FIELD)
@ApiModel(value = "PortalAppMarket对象", description = "应用市场")
public class PortalAppMarket extends AutoFillModel<PortalAppMarket> {

	/**
	 * 是否主版本：是
	 */
	public static final String IS_MAIN_YES = "Y";
	/**
	 * 是否主版本：否
	 */
	public static final String IS_MAIN_NO = "N";
	
	/**
	 * 状态：草稿
	 */
	public static final String STATUS_DRAFT = "draft";
	/**
	 * 状态：上架
	 */
	public static final String STATUS_ON = "on";
	/**
	 * 状态：已下架
	 */
	public static final String STATUS_OFF = "off";
	
	/**
	 * 应用类型：低码
	 */
	public static final String CLASSIFY_CONFIG = "config";
	/**
	 * 应用类型：混合
	 */
	public static final String CLASSIFY_MIXTURE = "mixture";
	/**
	 * 应用类型：第三方
	 */
	public static final String CLASSIFY_THIRD_PARTY = "thirdParty";
	
	/**
	 * Fourth classify code, next to config, mixture and thirdParty. APP_TYPE_MIXTURE below uses
	 * the same string "mixture" as CLASSIFY_MIXTURE, so a value is only meaningful when checked
	 * against the field it came from.
	 */
	public static final String CLASSIFY_HYPER_LINK = "hyperlink";
	
	/**
	 * 应用版本类型：主版本
	 */
	public static final String VERSION_TYPE_MAIN = "main";
	/**
	 * 应用版本类型：子版本
	 */
	public static final String VERSION_TYPE_SUB = "sub";
	
	/**
	 * 应用类型：PC
	 */
	public static final String APP_TYPE_PC = "pc";
	/**
	 * 应用类型：移动
	 */
	public static final String APP_TYPE_MOBILE = "mobile";
	/**
	 * 应用类型：混合
	 */
	public static final String APP_TYPE_MIXTURE = "mixture";
	
	/**
	 * 数据库类型：已存在数据源
	 */
	public static final String DB_TYPE_DSNAME = "3";
	/**
	 * 数据库类型：创建本地
	 */
	public static final String DB_TYPE_LOCAL = "1";
	/**
	 * 数据库类型：创建新的数据库
	 */
	public static final String DB_TYPE_NEW = "2";
	
	/**
	 * 下发方式：手动
	 */
	public static final String INSTALL_TYPE_MANUAL = "manual";
	/**
	 * 下发方式：自动
	 */
	public static final String INSTALL_TYPE_AUTO = "auto";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	@ApiModelProperty("主键")
	@XmlAttribute(name = "id")
	@TableId(value = "ID_", type = IdType.ASSIGN_ID)
	@JsonProperty("id")
    private String id;
	/**
	 * 应用名称
	 */
    @ApiModelProperty("应用名称")
    @XmlAttribute(name = "name")
    @TableField(value = "NAME_")
	@JsonProperty("name")
    private String name;
    /**
     * 应用别名
     */
    @ApiModelProperty("应用别名")
    @XmlAttribute(name = "alias")
    @TableField(value = "ALIAS_")
	@JsonProperty("alias")
    private String alias;
    /**
     * 应用类型
     */
    @ApiModelProperty("应用类型")
    @XmlAttribute(name = "classify")
    @TableField(value = "CLASSIFY_")
	@JsonProperty("classify")
    private String classify;
    
    /**
     * 版本类型（main：主版本，sub：子版本）
     */
    @ApiModelProperty("版本类型（main：主版本，sub：子版本）")
    @XmlAttribute(name = "versionType")
    @TableField(value = "VERSION_TYPE_")
	@JsonProperty("versionType")
    private String versionType;
    
    /**
     * 版本号
     */
    @ApiModelProperty("版本号")
    @XmlAttribute(name = "version")
    @TableField(value = "VERSION_")
	@JsonProperty("version")
    private Integer version;
    /**
     * 子版本号
     */
    @ApiModelProperty("子版本号")
    @XmlAttribute(name = "subVersion")
    @TableField(value = "SUB_VERSION_")
	@JsonProperty("subVersion")
    private Integer subVersion;
    
    /**
     * 是否主版本（是：Y，否：N）
     */
    @ApiModelProperty("是否主版本（是：Y，否：N）")
    @XmlAttribute(name = "isMain")
    @TableField(value = "IS_MAIN_")
	@JsonProperty("isMain")
    private String isMain = IS_MAIN_NO;
    /**
     * 状态
     */
    @ApiModelProperty("状态")
    @XmlAttribute(name = "status")
    @TableField(value = "STATUS_")
	@JsonProperty("status")
    private String status;
    /**
     * 是否已安装（是：Y，否：N）
     */
    @ApiModelProperty("是否已安装（是：Y，否：N）")
    @XmlAttribute(name = "installed")
    @TableField(value = "INSTALLED_")
	@JsonProperty("installed")
    private String installed = "N";
    /**
     * 基础应用id
     */
    @ApiModelProperty("关联应用id")
    @XmlAttribute(name = "relAppId")
    @TableField(value = "REL_APP_ID_")
	@JsonProperty("relAppId")
    private String relAppId;
    /**
     * 基础应用名称
     */
    @ApiModelProperty("关联应用名称")
    @XmlAttribute(name = "relAppName")
    @TableField(value = "REL_APP_NAME_")
	@JsonProperty("relAppName")
    private String relAppName;    
    /**
     * 分类id
     */
    @ApiModelProperty("分类id")
    @XmlAttribute(name = "typeId")
    @TableField(value = "TYPE_ID_")
	@JsonProperty("typeId")
    private String typeId;
    /**
     * 分类名称
     */
    @ApiModelProperty("分类名称")
    @XmlAttribute(name = "typeName")
    @TableField(value = "TYPE_NAME_")
	@JsonProperty("typeName")
    private String typeName;
    /**
     * 图标
     */
    @ApiModelProperty("应用图标")
    @XmlAttribute(name = "icon")
    @TableField(value = "ICON_")
	@JsonProperty("icon")
    private String icon;
    /**
     * 图标颜色
     */
    @ApiModelProperty("图标颜色")
    @XmlAttribute(name = "iconColor")
    @TableField(value = "ICON_COLOR_")
	@JsonProperty("iconColor")
    private String iconColor;
    /**
     * 镜像地址
     */
    @ApiModelProperty("镜像地址")
    @XmlAttribute(name = "imageAddress")
    @TableField(value = "IMAGE_ADDRESS_")
	@JsonProperty("imageAddress")
    private String imageAddress;
    /**
     * 应用访问地址 (低码应用:当前平台的访问地址,混合应用：自动访问地址,第三方应用：应用部署的正式地址)
     */
    @ApiModelProperty("访问地址")
    @XmlAttribute(name = "appAddress")
    @TableField(value = "APP_ADDRESS_")
	@JsonProperty("appAddress")
    private String appAddress;
    
    /**
     * 应用简介
     */
    @ApiModelProperty("应用简介")
    @XmlAttribute(name = "subject")
    @TableField(value = "SUBJECT_")
	@JsonProperty("subject")
    private String subject;
    
    /**
     * 应用描述;大文本字段类型
     */
    @ApiModelProperty("应用描述;大文本字段类型")
    @XmlAttribute(name = "desc")
    @TableField(value = "DESC_")
	@JsonProperty("desc")
    private String desc;
    /**
     * 排序
     */
    @ApiModelProperty("排序")
    @XmlAttribute(name = "sn")
    @TableField(value = "SN_")
	@JsonProperty("sn")
    private Integer sn;
    /**
     * 发布人
     */
    @ApiModelProperty("发布人")
    @XmlAttribute(name = "publisher")
    @TableField(value = "PUBLISHER_")
	@JsonProperty("publisher")
    private String publisher;
    /**
     * 发布人id
     */
    @ApiModelProperty("发布人id")
    @XmlAttribute(name = "publisherId")
    @TableField(value = "PUBLISHER_ID_")
	@JsonProperty("publisherId")
    private String publisherId;
    /**
     * 发布时间
     */
    @ApiModelProperty("发布时间")
    @XmlAttribute(name = "publishTime")
    @XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
    @TableField(value = "PUBLISH_TIME_")
	@JsonProperty("publishTime")
    private LocalDateTime publishTime;
    
    /**
     * 数据库类型（创建表:1，创建新的数据库:2，已存在数据源3）
     */
    @ApiModelProperty("数据库类型（第三方应用可选）")
    @XmlAttribute(name = "dbType")
    @TableField(value = "DB_TYPE_")
	@JsonProperty("dbType")
    private String dbType;
    
    /**
     * app程序包
     */
    @ApiModelProperty("安装包附件id")
    @XmlAttribute(name = "packageId")
    @TableField(value = "PACKAGE_ID_")
	@JsonProperty("packageId")
    private String packageId;
    
    /**
     * 初始化sql
     */
    @ApiModelProperty("初始化sql附件id")
    @XmlAttribute(name = "initSql")
    @TableField(value = "INIT_SQL_")
	@JsonProperty("initSql")
    private String initSql;
    
    /**
     * 更新sql
     */
    @ApiModelProperty("更新sql附件id")
    @XmlAttribute(name = "changeSql")
    @TableField(value = "CHANGE_SQL_")
	@JsonProperty("changeSql")
    private String changeSql;
    
    /**
     * 接入模块
     */
    @ApiModelProperty("接入模块")
    @XmlAttribute(name = "accessModule")
    @TableField(value = "ACCESS_MODULE_")
	@JsonProperty("accessModule")
    private String accessModule;
    
    /**
     * 单点类型
     */
    @ApiModelProperty("单点类型")
    @XmlAttribute(name = "ssoType")
    @TableField(value = "SSO_TYPE_")
	@JsonProperty("ssoType")
    private String ssoType;
    /**
     * 作为外部系统（是：Y，否：N）
     */
    @ApiModelProperty("作为外部系统（是：Y，否：N）")
    @XmlAttribute(name = "externalSystem")
    @TableField(value = "EXTERNAL_SYSTEM_")
	@JsonProperty("externalSystem")
    private String externalSystem = "N";
    /**
     * Attachment id of an imported application package, stored in IMPORT_FILE_ID_ and printed by
     * toString. It has no default, so it stays null unless set.
     */
    @ApiModelProperty("导入应用包附件id")
    @XmlAttribute(name = "importFileId")
    @TableField(value = "IMPORT_FILE_ID_")
	@JsonProperty("importFileId")
    private String importFileId;
    
    /**
     * Expected to hold APP_TYPE_PC, APP_TYPE_MOBILE or APP_TYPE_MIXTURE. The Swagger note names
     * only pc and mobile, but the constants define mixture as a third code.
     */
    @ApiModelProperty("app类型：pc,mobile")
    @XmlAttribute(name = "appType")
    @TableField(value = "APP_TYPE_")
	@JsonProperty("appType")
    private String appType;
    
    /**
     * Still mapped to NAMESPACE_ and serialized to JSON and XML although its Swagger note marks it
     * as no longer used. Removing it changes the table mapping and both output formats.
     */
    @ApiModelProperty("应用部署命名空间--弃用")
    @XmlAttribute(name = "namespace")
    @TableField(value = "NAMESPACE_")
	@JsonProperty("namespace")
    private String namespace;
    
    /**
     * Same standing as namespace: its note marks it as no longer used, yet it is still a mapped
     * column and a serialized property.
     */
    @ApiModelProperty("应用部署名称--弃用")
    @XmlAttribute(name = "deploymentName")
    @TableField(value = "DEPLOYMENT_NAME_")
	@JsonProperty("deploymentName")
    private String deploymentName;
    
    /**
     * Port inside the deployed application, as a nullable Integer with no default. Callers must
     * check for null before unboxing it.
     */
    @ApiModelProperty("应用内部端口")
    @XmlAttribute(name = "podPort")
    @TableField(value = "POD_PORT_")
	@JsonProperty("podPort")
    private Integer podPort;
    
    /**
     * Exposed port, kept separate from podPort. Like the other deployment fields it is stored but
     * left out of toString.
     */
    @ApiModelProperty("暴露端口")
    @XmlAttribute(name = "nodePort")
    @TableField(value = "NODE_PORT_")
	@JsonProperty("nodePort")
    private Integer nodePort;
    
    /**
     * Domain used to reach a mixture application. It is stored in HOST_ and has no default value.
     */
    @ApiModelProperty("混合应用访问域名")
    @XmlAttribute(name = "host")
    @TableField(value = "HOST_")
	@JsonProperty("host")
    private String host;
    
    /**
     * Management, front and mobile paths are three independent columns, and any of them may be
     * null.
     */
    @ApiModelProperty("管理端路径")
    @XmlAttribute(name = "managePath")
    @TableField(value = "MANAGE_PATH_")
	@JsonProperty("managePath")
    private String managePath;
    
    @ApiModelProperty("应用端路径")
    @XmlAttribute(name = "frontPath")
    @TableField(value = "FRONT_PATH_")
	@JsonProperty("frontPath")
    private String frontPath;
    
    @ApiModelProperty("移动端路径")
    @XmlAttribute(name = "mobilePath")
    @TableField(value = "MOBILE_PATH_")
	@JsonProperty("mobilePath")
    private String mobilePath;
    
    @TableField(exist = false)
    private List<SysTag> tags;
    
    /**
     * Holds INSTALL_TYPE_MANUAL or INSTALL_TYPE_AUTO. Its Swagger metadata uses name and notes
     * instead of a value, which affects only the API documentation.
     */
    @ApiModelProperty(name = "installType", notes = "下发方式（manual：手动，auto：自动）", required = false)
    @XmlAttribute(name = "installType")
    @TableField(value = "INSTALL_TYPE_")
	@JsonProperty("installType")
    private String installType;
    
    /**
     * Request-only input that goes with DB_TYPE_DSNAME ("3"): the alias of an existing tenant data
     * source. It is not stored, so it must be supplied on every request that needs it.
     */
    @ApiModelProperty(name = "dsName", notes = "租户数据源别名（选择数据源）", required = false)
    @TableField(exist = false)
    private String dsName;
    
    /**
     * Request-only input that goes with DB_TYPE_NEW ("2"): the data source alias under which a new
     * database is created. It is used together with dbName.
     */
    @ApiModelProperty(name = "dataSource", notes = "数据源别名（创建数据库）", required = false)
    @TableField(exist = false)
    private String dataSource;
    
    /**
     * Name of the database to create when dbType is "2". It is never persisted.
     */
    @ApiModelProperty(name = "dbName", notes = "数据库名称（创建数据库）", required = false)
    @TableField(exist = false)
    private String dbName;
    
    /**
     * Release name of a mixture application, carried with the request and never stored.
     */
    @ApiModelProperty(name = "podName", notes = "混合应用发布名称", required = false)
    @TableField(exist = false)
    private String podName;
    
    /**
     * 应用市场存在新版本
     */
    @TableField(exist = false)
    private boolean hasNewVersion = false;

    /**
     * 应用市场数据是否有效（异常数据不予显示）
     */
    @TableField(exist = false)
    private boolean valid = false;
    /**
     * 是否已删除 0：未删除 1：已删除（新增、更新数据时不需要传入）
     */
    @TableLogic
	@TableField(value="IS_DELE_", typeHandler = StringConvert2IntHandler.class)
    @ApiModelProperty(name = "isDelete", notes = "是否已删除 0：未删除 1：已删除（新增、更新数据时不需要传入）")
	protected String isDelete = "0";

	public String getIsDelete() {
		return isDelete;
	}

	/**
	 * Callers need not set this on insert or update, because the field starts at "0". The flag
	 * changes through the mapper's logical delete.
	 */
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
     
	/**
	 * Tenant display name carried with the record. It is not a column, so it is null after a query
	 * unless filled in.
	 */
	@TableField(exist = false)
    private String tenantName;
    
    /**
     * Selection flag, false by default. It is neither a column nor part of toString.
     */
    @TableField(exist = false)
    private boolean selectVersion = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Returns one of the CLASSIFY_ codes (config, mixture, thirdParty, hyperlink), or null when
	 * unset. The codes are case-sensitive strings, so compare them with equals on the constants.
	 */
	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	/**
	 * Version number as a nullable Integer with no default. Any comparison or arithmetic must
	 * handle null before unboxing.
	 */
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Returns VERSION_TYPE_MAIN or VERSION_TYPE_SUB. There is no default, so a freshly built
	 * record returns null.
	 */
	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	/**
	 * Nullable and without a default, like version.
	 */
	public Integer getSubVersion() {
		return subVersion;
	}

	public void setSubVersion(Integer subVersion) {
		this.subVersion = subVersion;
	}

	/**
	 * Returns "Y" or "N". A new instance starts as IS_MAIN_NO, so a record becomes the main
	 * version only when IS_MAIN_YES is set here or supplied by JSON or a query.
	 */
	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	/**
	 * Returns STATUS_DRAFT, STATUS_ON or STATUS_OFF. Unlike isMain and installed it has no
	 * default, so it is null until set.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Starts as "N", like externalSystem. An explicit null in incoming JSON is passed to the
	 * setter and replaces that default with null.
	 */
	public String getInstalled() {
		return installed;
	}

	public void setInstalled(String installed) {
		this.installed = installed;
	}

	public String getRelAppId() {
		return relAppId;
	}

	public void setRelAppId(String relAppId) {
		this.relAppId = relAppId;
	}

	public String getRelAppName() {
		return relAppName;
	}

	public void setRelAppName(String relAppName) {
		this.relAppName = relAppName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconColor() {
		return iconColor;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	public String getImageAddress() {
		return imageAddress;
	}

	public void setImageAddress(String imageAddress) {
		this.imageAddress = imageAddress;
	}

	public String getAppAddress() {
		return appAddress;
	}

	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public LocalDateTime getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(LocalDateTime publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * Returns DB_TYPE_LOCAL "1", DB_TYPE_NEW "2" or DB_TYPE_DSNAME "3". The codes are numeric
	 * strings declared out of order, so compare them with equals on the constants rather than by
	 * parsing or ordering. Code "3" pairs with dsName, and "2" pairs with dataSource and dbName.
	 */
	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * According to its Swagger note this holds the attachment id of the initialization SQL, not
	 * SQL text. changeSql and packageId are also attachment ids.
	 */
	public String getInitSql() {
		return initSql;
	}

	public void setInitSql(String initSql) {
		this.initSql = initSql;
	}

	public String getChangeSql() {
		return changeSql;
	}

	public void setChangeSql(String changeSql) {
		this.changeSql = changeSql;
	}

	public String getAccessModule() {
		return accessModule;
	}

	public void setAccessModule(String accessModule) {
		this.accessModule = accessModule;
	}

	public String getSsoType() {
		return ssoType;
	}

	public void setSsoType(String ssoType) {
		this.ssoType = ssoType;
	}
	
	/**
	 * Y/N flag that defaults to "N".
	 */
	public String getExternalSystem() {
		return externalSystem;
	}

	public void setExternalSystem(String externalSystem) {
		this.externalSystem = externalSystem;
	}

	public List<SysTag> getTags() {
		return tags;
	}

	public void setTags(List<SysTag> tags) {
		this.tags = tags;
	}

	public String getImportFileId() {
		return importFileId;
	}

	public void setImportFileId(String importFileId) {
		this.importFileId = importFileId;
	}

	/**
	 * Display flag that is false by default and never stored. Nothing in this class derives it, so
	 * it stays false unless a caller sets it.
	 */
	public boolean isHasNewVersion() {
		return hasNewVersion;
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	/**
	 * Supplies id to the base model as the primary key value. With IdType.ASSIGN_ID MyBatis-Plus
	 * fills a null id on insert, so it can be null before the first insert.
	 */
	@Override
	protected Serializable pkVal() {
		return id;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getDeploymentName() {
		return deploymentName;
	}

	public void setDeploymentName(String deploymentName) {
		this.deploymentName = deploymentName;
	}

	public Integer getPodPort() {
		return podPort;
	}

	public void setPodPort(Integer podPort) {
		this.podPort = podPort;
	}

	public Integer getNodePort() {
		return nodePort;
	}

	public void setNodePort(Integer nodePort) {
		this.nodePort = nodePort;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getManagePath() {
		return managePath;
	}

	public void setManagePath(String managePath) {
		this.managePath = managePath;
	}

	public String getFrontPath() {
		return frontPath;
	}

	public void setFrontPath(String frontPath) {
		this.frontPath = frontPath;
	}

	public String getMobilePath() {
		return mobilePath;
	}

	public void setMobilePath(String mobilePath) {
		this.mobilePath = mobilePath;
	}

	public String getInstallType() {
		return installType;
	}

	public void setInstallType(String installType) {
		this.installType = installType;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getPodName() {
		return podName;
	}

	public void setPodName(String podName) {
		this.podName = podName;
	}
	

	/**
	 * Prints identity, version, status, publishing and package fields, with desc in full. appType,
	 * namespace, deploymentName, the ports, host, the paths, installType, tags, the request-only
	 * fields, the flags and isDelete are left out, so they never appear in this output.
	 */
	@Override
	public String toString() {
		return "PortalAppMarket{" +
				"id=" + id +
				", name=" + name +
				", alias=" + alias +
				", classify=" + classify +
				", versionType=" + versionType +
				", version=" + version +
				", subVersion=" + subVersion +
				", isMain=" + isMain +
				", status=" + status +
				", installed=" + installed +
				", relAppId=" + relAppId +
				", relAppName=" + relAppName +
				", typeId=" + typeId +
				", typeName=" + typeName +
				", icon=" + icon +
				", iconColor=" + iconColor +
				", imageAddress=" + imageAddress +
				", appAddress=" + appAddress +
				", subject=" + subject +
				", desc=" + desc +
				", sn=" + sn +
				", publisher=" + publisher +
				", publisherId=" + publisherId +
				", publishTime=" + publishTime +
				", dbType=" + dbType +
				", packageId=" + packageId +
				", initSql=" + initSql +
				", changeSql=" + changeSql +
				", ssoType=" + ssoType +
				", externalSystem=" + externalSystem +
				", accessModule=" + accessModule +
				", importFileId=" + importFileId +
				'}';
	}

	/**
	 * Marks whether this market record is fit to display. It defaults to false, so a record counts
	 * as invalid until a caller sets it true.
	 */
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isSelectVersion() {
		return selectVersion;
	}

	public void setSelectVersion(boolean selectVersion) {
		this.selectVersion = selectVersion;
	}
}
