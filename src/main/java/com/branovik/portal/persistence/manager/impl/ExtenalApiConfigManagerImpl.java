/*
 * Stores external API configurations, each identified by its api code. createOrUpdate requires a
 * code and refuses to save when another record already holds that code. getByApiCode fetches the
 * record for a code and performs that lookup.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.portal.model.ExternalApiConfig;
import com.branovik.portal.persistence.dao.ExternalApiConfigDao;
import com.branovik.portal.persistence.manager.ExtenalApiConfigManager;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExtenalApiConfigManagerImpl extends BaseManagerImpl<ExternalApiConfigDao, ExternalApiConfig> implements ExtenalApiConfigManager {

    @Override
    public ExternalApiConfig getDetail(String id) {
        return super.get(id);
    }

    /**
     * With a stored record for the code, a new config (blank id) is rejected, and an update passes
     * only when its id equals that record's id. Changing a record to a code that no other record
     * holds passes.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void createOrUpdate(ExternalApiConfig externalApiConfig) {
        if(StringUtil.isEmpty(externalApiConfig.getApiCode())){
            throw new RuntimeException("接口编码不能为空，请选择所属系统！");
        }
        String id = externalApiConfig.getId();
        String apiCode = externalApiConfig.getApiCode();
        ExternalApiConfig oldApiConfig = this.getByApiCode(apiCode);
        if(BeanUtils.isNotEmpty(oldApiConfig)){
            if(StringUtil.isEmpty(id)){
                throw new RuntimeException("该接口已经存在！请检查所属系统、单位是否已经选择过。");
            }
            if(StringUtil.isNotEmpty(id) && !id.equals(oldApiConfig.getId())){
                throw new RuntimeException("该接口已经存在！请检查所属系统、单位是否已经选择过。");
            }
        }
        super.saveOrUpdate(externalApiConfig);
    }

    /**
     * A blank code throws instead of querying; a code with no row returns null from selectOne.
     */
    @Override
    public ExternalApiConfig getByApiCode(String apiCode) {
        if(StringUtil.isEmpty(apiCode)){
            throw new RuntimeException("接口编码不能为空！");
        }
        QueryWrapper<ExternalApiConfig> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("API_CODE_", apiCode);
        return baseMapper.selectOne(queryWrapper);
    }
}
