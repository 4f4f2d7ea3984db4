/*
 * Toggles a menu bookmark for one user and removes the current user's bookmarks in bulk.
 * handleBookmarkChange first looks up existing rows for the menu and user through
 * getByMenuIdAndUserId. If any row exists, it deletes every row for that pair. Otherwise it loads
 * the menu through SysMenuManager and stores a new bookmark that copies the menu's fields.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.MenuBookmark;
import com.branovik.portal.persistence.dao.MenuBookmarkDao;
import com.branovik.portal.persistence.manager.MenuBookmarkManager;
import com.branovik.sys.persistence.manager.SysMenuManager;
import com.branovik.sys.persistence.model.SysMenu;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MenuBookmarkManagerImpl extends BaseManagerImpl<MenuBookmarkDao, MenuBookmark> implements MenuBookmarkManager {
    @Resource
    SysMenuManager sysMenuManager;

    @Override
    public  String handleBookmarkChange(String menuId, String currentUserId){
        String message = null;
        List<MenuBookmark> bmk = getByMenuIdAndUserId(menuId,currentUserId);
        // Any matching row counts as bookmarked, and the remove below matches every row for the
        // user and menu, so duplicate bookmarks are all deleted by one toggle.
        if(BeanUtils.isNotEmpty(bmk)){
            //已收藏,执行删除操作
            QueryWrapper<MenuBookmark> qw = new QueryWrapper<>();
            qw.eq("USER_ID_", currentUserId);
            qw.eq("MENU_ID_",menuId);
            this.remove(qw);
            message = "取消收藏成功";
        }else {
            //未收藏,执行添加操作
            SysMenu menu = sysMenuManager.getByIdAndTenant(menuId,"-1");
            // A missing menu throws BaseException before anything is written, so no bookmark
            // exists for an unknown menu id.
            if (BeanUtils.isEmpty(menu)) {
                throw new BaseException("菜单不存在");
            }
            MenuBookmark mb = new MenuBookmark();
            // Alias, parent id, href and name are copied from the menu at bookmark time, so the
            // row keeps these values as they were then.
            mb.setAlias(menu.getAlias());
            mb.setMenuId(menuId);
            mb.setParentMenuId(menu.getParentId());
            mb.setHref(menu.getHref());
            mb.setUserId(currentUserId);
            mb.setName(menu.getName());
            create(mb);
            message = "收藏成功";
        }
        return message;
    }

    @Override
    public void removeBookmarkByMenuIds(List<String> menuIds) {
        QueryWrapper<MenuBookmark> queryWrapper = new QueryWrapper<>();
        // The user comes from the request context rather than a parameter, so only the current
        // user's bookmarks for the listed menus are deleted.
        queryWrapper.eq("USER_ID_", ContextUtil.getCurrentUserId()).in("MENU_ID_", menuIds);
        remove(queryWrapper);
    }

    private List<MenuBookmark> getByMenuIdAndUserId(String menuId,String userId){
        QueryWrapper<MenuBookmark> qw = new QueryWrapper<>();
        qw.eq("MENU_ID_", menuId).eq("USER_ID_", userId);
        return this.list(qw);
    }

}
