/*
 * Saves the current user's ordered list of common flows and deletes the ones they dropped, all in
 * one transaction. Each incoming relation gets a 1-based position from its place in the list and
 * is either updated in place or inserted. The listed relation ids are then removed, scoped to the
 * same user.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.portal.model.CommonFlowRel;
import com.branovik.portal.model.CommonFlowVo;
import com.branovik.portal.persistence.dao.CommonFlowRelMapper;
import com.branovik.portal.persistence.manager.ICommonFlowRelService;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 常用流程服务实现类
 */
@Service
public class CommonFlowRelServiceImpl extends BaseManagerImpl<CommonFlowRelMapper, CommonFlowRel>
        implements ICommonFlowRelService {

    @Override
    @Transactional
    public void addAndRemoveCommonFlow(CommonFlowVo commonFlowVo) {
        String userId = ContextUtil.getCurrentUserId();
        // The counter is an AtomicInteger because a lambda can only capture effectively final
        // locals. The first item gets sort 1, the second sort 2, and so on.
        AtomicInteger sort = new AtomicInteger();
        commonFlowVo.getCommonFlowRels().forEach(item -> {
            int index = sort.incrementAndGet();
            LambdaUpdateWrapper<CommonFlowRel> wrapper = new LambdaUpdateWrapper<>();
            wrapper.eq(CommonFlowRel::getFlowId, item.getFlowId())
                    .eq(CommonFlowRel::getUserId, userId)
                    .set(CommonFlowRel::getSort, index);
            // update returns false when no row matches this flow and user, so the item is inserted
            // with the same sort instead.
            boolean update = update(wrapper);
            if (!update) {
                item.setUserId(userId);
                item.setSort(index);
                create(item);
            }
        });
        // When nothing is marked for removal, the method ends after the sort pass.
        if (BeanUtils.isNotEmpty(commonFlowVo.getRemoveIds())) {
            boolean remove = remove(new LambdaQueryWrapper<CommonFlowRel>()
                    .in(CommonFlowRel::getId, commonFlowVo.getRemoveIds())
                    .eq(CommonFlowRel::getUserId, userId));
            // Nothing declares BaseException, so it is unchecked and rolls back the transaction.
            // When no listed id belonged to this user, every update and insert above is undone.
            if(!remove)throw  new BaseException("保存失败");
        }
    }
}
