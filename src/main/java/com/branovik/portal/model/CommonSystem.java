package com.branovik.portal.model;

/**
 * 描述：常用系统，分类（Type）下的列表元素
 */
public class CommonSystem {
}
