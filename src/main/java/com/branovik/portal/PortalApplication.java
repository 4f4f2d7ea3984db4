/*
 * Boots the Spring Boot portal backend, scanning components under com.branovik and registering
 * MyBatis mappers from the listed DAO packages. Mapper beans are named by fully qualified class
 * name, so interfaces with the same simple name in different packages do not collide.
 */
package com.branovik.portal;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * 描述：门户后端服务启动类
 */
@SpringBootApplication(scanBasePackages = "com.branovik")
@MapperScan(basePackages = { "com.branovik.portal.dao", "com.branovik.portal.persistence.dao",
		"com.branovik.sys.persistence.dao", "com.branovik.i18n.persistence.dao", "com.branovik.column.persistence.dao",
		"com.branovik.file.persistence.dao" }, nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class PortalApplication {

	public static void main(String[] args) {
		SpringApplication.run(PortalApplication.class, args);
	}
}
