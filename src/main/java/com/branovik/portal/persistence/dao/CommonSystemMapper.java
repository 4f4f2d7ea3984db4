package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.CommonSystem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonSystemMapper extends BaseMapper<CommonSystem> {
    /**
     * 用户系统权限下，获取列表
     *
     * @param rights    权限
     * @param objType    授权对象类型
     * @param systemName 系统名称
     * @param form
     * @return
     */
    List<CommonSystem> getRightSystem(@Param("rights") Map<String, Object> rights, @Param("objType") String objType, @Param("systemName") String systemName, @Param("form") String form);
    /**
     * 用户系统权限下，按授权id获取列表
     *
     * @param id        授权id
     * @param systemName 系统名称
     * @param type      类型
     * @param form
     * @return
     */
    List<CommonSystem>  getRightSystemByAuthId(@Param("id") String id, @Param("systemName") String systemName, @Param("type") String type, @Param("form") String form);
    /**
     * 描述：获取用户权限的常用应用
     *@param userId 用户id
     *@param type 类型
     *@param id id
     *@param form
     *@return CommonSystem
     */
    List<CommonSystem> getAddedSystem(@Param("userId") String userId, @Param("type") String type, @Param("id") String id, @Param("form") String form);
    /**
     * 描述：获取用户已添加的常用应用
     *@param userId 用户id
     *@param type 类型
     *@param id id
     *@param form
     *@return CommonSystem
     */
    List<CommonSystem> getAddedSystemOwn(@Param("userId") String userId, @Param("type") String type, @Param("id") String id, @Param("form") String form);

    /**
     * 描述：获取用户已添加的常用应用并排序
     *@param userId 用户id
     *@param id id
     *@param createTime 创建时间
     *@param terminalType 终端标识
     *@param form
     *@return CommonSystem
     */
    List<CommonSystem> getCommonSystem(@Param("userId") String userId, @Param("id") String id, @Param("createTime") String createTime, @Param("terminalType")String terminalType, @Param("form") String form);

    /**
     * 描述：获取用户未添加的常用应用并排序
     *@param userId 用户id
     *@param id id
     *@param addIds 除去的id
     *@param createTime 创建时间
     *@param terminalType 终端标识
     *@param form
     *@return CommonSystem
     */
    List<CommonSystem> getCommonSystemNoAdd(@Param("userId") String userId, @Param("id") String id, @Param("addIds") String addIds, @Param("createTime") String createTime, @Param("terminalType")String terminalType,@Param("form") String form);
}
