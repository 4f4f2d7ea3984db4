/*
 * Exposes Type records through the inherited ITypeService using MyBatis-Plus query wrappers.
 * createOrUpdate keeps the code column unique: it looks up any record with the same code and then
 * inserts or updates by whether an id is present. saveWithFile reads a JSON form field into a
 * Type, adds an optional uploaded file as image bytes, and saves it the same way. getTypes lists
 * records whose type_ column equals the given value.
 */
package com.branovik.portal.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.portal.model.Type;
import com.branovik.portal.persistence.manager.ITypeService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/portal/type/v1")
public class TypeController extends BaseController<ITypeService, Type> {

    @PostMapping("/save")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name="model",value="实体信息") @RequestBody Type type) {
        LambdaQueryWrapper<Type> typeLambdaQueryWrapper=new LambdaQueryWrapper<>();

        typeLambdaQueryWrapper.eq(Type::getCode,type.getCode());
       // With false as the second argument, MyBatis-Plus getOne does not throw when several rows
       // share the code, and returns the first of them instead.
       Type old=  baseService.getOne(typeLambdaQueryWrapper,false);
       // A match carrying the same id is the record being updated, so it passes; e.g. saving id 5
       // with its own code is allowed, while a new record (null id) reusing that code is refused.
       if(BeanUtils.isNotEmpty(old)&&!Objects.equals(old.getId(),type.getId())){

           return new CommonResult<String>(false,"保存失败，分类编码已存在");
       }

        if (BeanUtils.isEmpty(type.getId())) {
            try {
                // The catch below also handles a duplicate that the database reports at insert
                // time, e.g. another insert with the same code committed after the lookup above.
                baseService.save(type);
            } catch (DuplicateKeyException e) {
                return new CommonResult<>(false, "保存失败，分类编码已存在");
            }
        }else {
            baseService.update(type);
        }
        return new CommonResult<>(true,"保存成功");
    }

    @PostMapping("/saveWithFile")
    @ApiOperation("保存数据（包含文件）")
    public CommonResult<String> saveWithFile(MultipartHttpServletRequest request) throws IOException {
        MultipartFile file = request.getFile("file");
        String json = request.getParameter("json");
        Type type = JsonUtil.toBean(json, Type.class);
        // The img column is set only when a file part named file is present; otherwise it keeps
        // whatever the JSON supplied.
        if (BeanUtils.isNotEmpty(file)) {
            type.setImg(file.getBytes());
        }
        // This path saves without the code lookup that createOrUpdate performs.
        if (BeanUtils.isEmpty(type.getId())) {
            baseService.save(type);
        }else {
            baseService.update(type);
        }
        return new CommonResult<>(true,"保存成功");
    }

    @GetMapping("/types")
    @ApiOperation("获取分类列表")
    public List<Type> getTypes(@RequestParam String type) {
        QueryWrapper<Type> wrapper = new QueryWrapper<>();
        // The column name type_ is given as a literal string rather than through a lambda getter.
        wrapper.eq("type_",type);
        return baseService.list(wrapper);
    }

}
