/*
 * Maps a target system name to a result for jumping to that system.
 */
package com.branovik.portal.service;

import com.branovik.base.model.CommonResult;

public interface SingleService {
    CommonResult toOtherSystem(String systemName);
}
