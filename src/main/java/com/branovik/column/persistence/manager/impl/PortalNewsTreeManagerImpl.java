/*
 * Registers a Spring service for the news tree entity that adds no methods of its own, so every
 * operation it offers is inherited from the base manager working over its DAO.
 */
package com.branovik.column.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.column.model.PortalNewsTree;
import com.branovik.column.persistence.dao.PortalNewsTreeDao;
import com.branovik.column.persistence.manager.PortalNewsTreeManager;

import org.springframework.stereotype.Service;

@Service
public class PortalNewsTreeManagerImpl extends BaseManagerImpl<PortalNewsTreeDao, PortalNewsTree> implements PortalNewsTreeManager {

}
