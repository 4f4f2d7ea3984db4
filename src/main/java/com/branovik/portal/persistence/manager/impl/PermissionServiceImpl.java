/*
 * Stores and reads Permission rows, each linking an authorized object (authorizeId plus objType)
 * to one owner under a permission type. On the write paths, a comma-separated ownerId and objName
 * are split into one row per owner. savePermissions replaces the whole set for an object.
 * getPermissionByAuthId does the reverse: it groups rows by type and joins the owners back into
 * comma-separated strings. getRightMap builds the current user's rights map, which callers can
 * pass to the getAuthorizeId mapper query.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.model.Permission;
import com.branovik.portal.params.EipAuthVo;
import com.branovik.portal.persistence.dao.PermissionMapper;
import com.branovik.portal.persistence.manager.IPermissionService;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.branovik.uc.api.service.IUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PermissionServiceImpl extends BaseManagerImpl<PermissionMapper, Permission> implements IPermissionService {

    @Resource
    CurrentUserService currentUserService;
    @Resource
    IUserService userService;


    @Override
    public boolean removeByAuthorizeId(String authorizeId) {
        LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Permission::getAuthorizeId, authorizeId);
        // Returns true only when at least one row was deleted, and false when nothing matched.
        return baseMapper.delete(wrapper) > 0;
    }

    @Override
    public boolean removeByAuthorizeId(String objType,String authorizeId) {
        LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Permission::getAuthorizeId, authorizeId);
        // Also matching objType limits the delete to one object type, so rows for the same
        // authorizeId under other types are kept.
        wrapper.eq(Permission::getObjType, objType);

        return baseMapper.delete(wrapper) > 0;
    }

    @Override
    public Map<String, Object> getRightMap() {
        return getRightMap(null);
    }

    @Override
    public Map<String, Object> getRightMap(String postCode) {
        String userId = ContextUtil.getCurrentUserId();
        Map<String, Object> map = new HashMap<>();
        // The id is stored wrapped in single quotes, so id 42 becomes '42'. The "user" entry is
        // present even when the user lookup fails.
        map.put("user", "'" + userId + "'");
        IUser user = userService.getUserById(userId);
        // For an unknown user the map holds only the quoted "user" entry, and no rights are added.
        if (BeanUtils.isEmpty(user)) {
            return map;
        }

        Map<String, String> userRightMap = currentUserService.getUserRightMapString();
        if (BeanUtils.isNotEmpty(userRightMap)) {

            // The right-map entries are copied over the map, so a right-map key "user" would
            // replace the quoted id.
            for (String key : userRightMap.keySet()) {
                map.put(key, userRightMap.get(key));
            }
        }
        return map;
    }

    @Override
    public List<String> getAuthorizeId(Map<String, Object> rights, String objType) {
        return baseMapper.getAuthorizeId(rights,objType);
    }


    @Override
    @Transactional
    public CommonResult<String> createOrUpdate(Permission permission) {

        // For example, ownerId "u1,u2" and objName "A,B" give two loop passes: one for owner u1
        // named A, and one for owner u2 named B.
        String[] ownerIdArray = permission.getOwnerId().split(",");
        String[] objNameArray = permission.getObjName().split(",");
        for (int i = 0; i < ownerIdArray.length; i++) {
            LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(Permission::getAuthorizeId, permission.getAuthorizeId());
            wrapper.eq(Permission::getOwnerId, ownerIdArray[i]);
            wrapper.eq(Permission::getPermissionType, permission.getPermissionType());
            wrapper.eq(Permission::getObjType, permission.getObjType());
            // getOne looks up the existing row for this authorizeId, owner, type and objType,
            // which decides below between insert and update.
            Permission one = super.getOne(wrapper);

            // Names are assigned by position only when the two counts match. Otherwise objName
            // keeps the whole unsplit string for every owner.
            if (BeanUtils.isNotEmpty(objNameArray) && ownerIdArray.length == objNameArray.length) {
                permission.setObjName(objNameArray[i]);
            }
            // The same permission instance is reused on each pass, so its id and ownerId are
            // overwritten before each save or update.
            permission.setOwnerId(ownerIdArray[i]);
            if (BeanUtils.isEmpty(one)) {
                permission.setId(UniqueIdUtil.getSuid());
                super.save(permission);
            } else {
                permission.setId(one.getId());
                super.update(permission);
            }
        }
        return new CommonResult<>(true, "保存成功");
    }

    @Override
    public List<String> getAuthorizeSingleType(String objType, String type, String typeValue) {
        return baseMapper.getAuthorizeSingleType(objType, type, typeValue);
    }

    @Override
    @Transactional
    public CommonResult<String> savePermissions(List<Permission> permissions) {
        if(BeanUtils.isNotEmpty(permissions)){
            // Only the first element's objType and authorizeId drive the delete, and every
            // existing row for that pair is removed before the new list is saved. An empty or null
            // list deletes nothing and still returns ok.
            removeByAuthorizeId(permissions.get(0).getObjType(), permissions.get(0).getAuthorizeId());
            // 处理添加的逻辑
            List<Permission> savePermissionList = new ArrayList<>();
            for (Permission permission : permissions) {
                // 处理permission对象
                this.getUpdateList(savePermissionList, permission);

            }
            // Split rows are created without an id, while "everyone" entries keep whatever id they
            // arrived with.
            saveOrUpdateBatch(savePermissionList);
        }
        return CommonResult.ok();
    }

    @Override
    public List<EipAuthVo> getPermissionByAuthId(String objType,String authorizeId) {
        List<EipAuthVo> authVos = new ArrayList<>();

        List<Permission> permissions = this.list(new LambdaQueryWrapper<Permission>()
                .eq(Permission::getObjType,objType)
                .eq(Permission::getAuthorizeId, authorizeId)
                .orderByDesc(Permission::getPermissionType));

        if(BeanUtils.isNotEmpty(permissions)){

            // groupingBy collects into a hash map, so the output order of types does not follow
            // the descending sort of the query.
            Map<String, List<Permission>> map = permissions.stream()
                    .collect(Collectors.groupingBy(Permission::getPermissionType));

            for (String key : map.keySet()) {
                EipAuthVo authVo = new EipAuthVo();
                authVo.setType(key);
                // An "everyone" group yields a view with only its type set, since such rows name
                // no owner.
                if(!"everyone".equals(key)){
                    List<Permission> typePermissions = map.get(key);
                    List<String> ownerIds = typePermissions.stream()
                            .map(Permission::getOwnerId)
                            .collect(Collectors.toList());
                    List<String> objNames = typePermissions.stream()
                            .map(Permission::getObjName)
                            .collect(Collectors.toList());

                    // For rows of one type owned by u1 (User1) and u2 (User2), id becomes "u1,u2"
                    // and name becomes "User1,User2", the same comma format the save paths split.
                    authVo.setId(ownerIds.stream().collect(Collectors.joining(",")));
                    authVo.setName(objNames.stream().collect(Collectors.joining(",")));
                }

                authVos.add(authVo);
            }

        }
        return authVos;
    }

    private void getUpdateList(List<Permission> updateList, Permission permission) {
        // An "everyone" entry is added unchanged and is not split per owner.
        if ("everyone".equals(permission.getPermissionType())) {
            updateList.add(permission);
        } else {

            String[] ownerIdArray = permission.getOwnerId().split(",");
            String[] objNameArray = permission.getObjName().split(",");
            for (int i = 0; i < ownerIdArray.length; i++) {
                Permission item = new Permission();
                item.setPermissionType(permission.getPermissionType());
                item.setAuthorizeId(permission.getAuthorizeId());
                item.setObjType(permission.getObjType());
                item.setOwnerId(ownerIdArray[i]);
                // objName is read at the owner's index, so an objName with fewer comma parts than
                // ownerId throws ArrayIndexOutOfBoundsException.
                item.setObjName(objNameArray[i]);
                updateList.add(item);
            }
        }

    }

}
