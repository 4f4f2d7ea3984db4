package com.branovik.file.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.file.model.DefaultFile;

/**
 * 描述：附件记录 DAO
 */
public interface FileDao extends BaseMapper<DefaultFile> {

}
