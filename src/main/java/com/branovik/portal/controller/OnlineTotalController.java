/*
 * Records how many online-user entries sit in a cache region and serves detail and save calls for
 * those count records. addOnlineTotal resolves the underlying cache object on its first call and
 * keeps it in a field that later calls reuse. It then calls that object's keys method by
 * reflection with a wildcard pattern, and stores the size of the returned set, a new id and the
 * current time as a new record.
 */
package com.branovik.portal.controller;

import com.branovik.base.cache.CacheManager;
import com.branovik.base.cache.ICache;
import com.branovik.base.cache.setting.CacheSetting;
import com.branovik.base.cache.setting.FirstCacheSetting;
import com.branovik.base.cache.setting.SecondaryCacheSetting;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.portal.manager.OnlineTotalManager;
import com.branovik.portal.model.OnlineTotal;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 在线人数统计控制器
 */
@RestController
@RequestMapping("/onlineTotal/v1/")
public class OnlineTotalController extends BaseController<OnlineTotalManager, OnlineTotal> {
    @Resource
    CacheManager cacheManager;

    /**
     * Stays null until initialNativeCache runs; each addOnlineTotal call checks it first, so the
     * lookup happens once per controller instance.
     */
    Object nativeCache = null;

    /**
     * Must run before invoke, because invoke calls getClass on nativeCache and would throw
     * NullPointerException on null.
     */
    public void initialNativeCache() {
        //获取在线用户缓存
        CacheSetting cacheSetting = new CacheSetting(new FirstCacheSetting(), new SecondaryCacheSetting(), "默认缓存配置");
        @SuppressWarnings("rawtypes")
        ICache cache = cacheManager.getCache("eip:uc:onlineTotal", cacheSetting);
        //获取底层缓存实现
        this.nativeCache = cache.getNativeCache();
    }

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取数据详情", httpMethod = "GET", notes = "根据id获取数据详情")
    public CommonResult<OnlineTotal> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(this.baseService.getDetail(id));
    }

    @PostMapping("/save")
    @ApiOperation(value = "新增,更新数据", httpMethod = "POST", notes = "新增,更新数据")
    public CommonResult<String> save(@ApiParam(name = "OnlineTotal", value = "对象", required = true) @RequestBody OnlineTotal onlineTotal) throws Exception {
        // An empty id marks a new record, so the message is "添加成功"; any non-empty id gives "更新成功".
        String msg = StringUtil.isEmpty(onlineTotal.getId()) ? "添加成功" : "更新成功";
        this.baseService.createOrUpdate(onlineTotal);
        return CommonResult.ok().message(msg);
    }

    @GetMapping("/addOnlineTotal")
    @ApiOperation(value = "根据id获取数据详情", httpMethod = "GET", notes = "根据id获取数据详情")
    public void addOnlineTotal() throws Exception {
        if (null == nativeCache) {
            initialNativeCache();
        }
        // 获取缓存中匹配的key集合
        Object invoke = invoke(nativeCache, String.format("%s:*", "eip:uc:onlineTotal"));
        Set<?> sets = new HashSet<>();
        // Only a HashSet result is counted; any other return type, including null, keeps the empty
        // set, so the stored total is 0.
        if (invoke instanceof HashSet) {
            sets = (HashSet) invoke;
        }
        OnlineTotal onlineTotal = new OnlineTotal();
        onlineTotal.setTotal(sets.size());
        onlineTotal.setId(UniqueIdUtil.getSuid());
        onlineTotal.setTime(LocalDateTime.now());
        this.baseService.create(onlineTotal);
    }

    /**
     * Looks up a public keys(Object) method on the runtime class; getMethod throws
     * NoSuchMethodException when the cache type has none.
     */
    private Object invoke(Object obj, String param) throws Exception {
        Class<?> clazz = obj.getClass();
        Method method = clazz.getMethod("keys", Object.class);
        return method.invoke(obj, param);
    }
}
