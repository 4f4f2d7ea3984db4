/*
 * Saves the current user's chosen common systems in list order and deletes the relations they
 * dropped, all in one transaction. Each system relation is given a 1-based sort and is updated if
 * the user already has it, or created otherwise. Removal is limited to the current user's rows.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.CommonSystemRel;
import com.branovik.portal.model.CommonSystemVo;
import com.branovik.portal.persistence.dao.CommonSystemRelMapper;
import com.branovik.portal.persistence.manager.ICommonSystemRelService;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 常用系统服务实现类
 */
@Service
public class CommonSystemRelServiceImpl extends BaseManagerImpl<CommonSystemRelMapper, CommonSystemRel>
        implements ICommonSystemRelService {
    @Override
    @Transactional
    public void addAndRemoveCommonSystem(CommonSystemVo commonSystemVo) {
        String userId = ContextUtil.getCurrentUserId();
        // A lambda cannot change a plain local, so the position is counted in an AtomicInteger.
        // Three items receive sorts 1, 2 and 3.
        AtomicInteger sort = new AtomicInteger();
        commonSystemVo.getCommonSystemRels().forEach(item -> {
            int index = sort.incrementAndGet();
            LambdaUpdateWrapper<CommonSystemRel> wrapper = new LambdaUpdateWrapper<>();
            wrapper.eq(CommonSystemRel::getSystemId, item.getSystemId())
                    .eq(CommonSystemRel::getUserId, userId)
                    .set(CommonSystemRel::getSort, index);
            // A false result means this user has no relation to the system yet. The item is then
            // stamped with user and sort and created.
            boolean update = update(wrapper);
            if (!update) {
                item.setUserId(userId);
                item.setSort(index);
                create(item);
            }
        });
        // An empty or missing removal list skips the delete and keeps the sort changes.
        if (BeanUtils.isEmpty(commonSystemVo.getRemoveIds())) return;
        boolean remove = remove(new LambdaQueryWrapper<CommonSystemRel>()
                .in(CommonSystemRel::getId, commonSystemVo.getRemoveIds())
                .eq(CommonSystemRel::getUserId, userId));
        // The exception is unchecked, as nothing declares it, so it rolls back the whole save when
        // no listed relation of this user was deleted.
        if (!remove) throw new BaseException("保存失败");
    }
}
