package com.branovik.portal.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.portal.model.CommonFlow;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonFlowMapper extends BaseMapper<CommonFlow> {

    /**
     * 获取用户有权限的流程列表
     *
     * @param rights    权限
     * @param objType    授权对象类型
     * @param flowName    流程名称
     * @return
     */
    List<CommonFlow>  getRightFlows(@Param("rights") Map<String, Object> rights, @Param("objType")String objType, @Param("flowName")String flowName);

    /**
     * 描述：获取用户权限的流程常用应用
     *@param userId 用户id
     *@param id id
     *@return CommonFlow
     */
    List<CommonFlow> getAddedFlow(@Param("userId") String userId, @Param("id") String id);

    /**
     * 描述：获取用户已添加的流程常用应用
     *@param userId 用户id
     *@param id id
     *@return CommonFlow
     */
    List<CommonFlow> getAddedFlowOwn(@Param("userId") String userId, @Param("id") String id);
    /**
     * 描述：获取用户已添加的流程常用应用并排序
     *@param userId 用户id
     *@param id id
     *@param createTime 创建时间
     *@return CommonFlow
     */
    List<CommonFlow> getCommonFlow(@Param("userId") String userId, @Param("id") String id, @Param("createTime") String createTime);

    /**
     * 描述：获取用户未添加的流程常用应用并排序
     *@param userId 用户id
     *@param id id
     *@param addIds 除去的id
     *@param createTime 创建时间
     *@return CommonFlow
     */
    List<CommonFlow> getCommonFlowNoAdd(@Param("userId") String userId, @Param("id") String id, @Param("addIds") String addIds, @Param("createTime") String createTime);

    /**
     * 描述：按授权id获取有权限的流程
     *@param id 授权id
     *@param flowName 流程名称
     *@return CommonFlow
     */
    List<CommonFlow> getRightFlowsByAuthId(@Param("id") String id, @Param("flowName") String flowName);
}
