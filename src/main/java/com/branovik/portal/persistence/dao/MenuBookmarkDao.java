package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.MenuBookmark;

/**
 * 描述：菜单书签<br/>
 *
 */
public interface MenuBookmarkDao extends BaseMapper<MenuBookmark> {

}
