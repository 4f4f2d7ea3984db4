/*
 * Fills redis sequence counters from the SysIdentity rows in the database. It runs only when the
 * sequence generator has no keys at all. All identities are loaded and indexed by alias. Each
 * entry of SerialNumConsts.SEQUENCE_NUMBER_RULE_MAP whose key matches an alias has that identity's
 * current value written under the redis key built from the entry's value.
 */
package com.branovik.portal.util;

import cn.hutool.log.Log;

import com.branovik.base.constants.SerialNumConsts;
import com.branovik.base.service.SequenceGenerator;
import com.branovik.base.util.AppUtil;
import com.branovik.sys.persistence.manager.SysIdentityManager;
import com.branovik.sys.persistence.model.SysIdentity;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SequenceGeneratorUtil {

  // copies the current sequence values from the database into redis, only when redis holds no sequence keys yet
  public static void db2redis() {
    SequenceGenerator sequenceGenerator = AppUtil.getBean(SequenceGenerator.class);
    Set<String> allSequenceKey = sequenceGenerator.getAllSequenceKey();
    // If even one sequence key already exists, nothing is written, so counters already in redis
    // are never overwritten.
    if (allSequenceKey.isEmpty()) {
      Log.get().info("***********************");
      Log.get().info("********{}********", "开始同步流水号到redis中");
      SysIdentityManager sysIdentityManager = AppUtil.getBean(SysIdentityManager.class);
      List<SysIdentity> sysIdentities = sysIdentityManager.getAll();
      // Collectors.toMap throws IllegalStateException if two identities share an alias.
      Map<String, SysIdentity> sysIdentityMap = sysIdentities.stream()
        .collect(Collectors.toMap(SysIdentity::getAlias, Function.identity()));
      // Rule map keys are matched against identity aliases. A rule with no matching identity gets
      // no redis key here.
      SerialNumConsts.SEQUENCE_NUMBER_RULE_MAP.forEach((k, v) -> {
        if (sysIdentityMap.containsKey(k)) {
          // The redis key is built from the rule value v, not from the alias k.
          String redisKey = sequenceGenerator.getRedisKey(v);
          sequenceGenerator.updateCurrentValue(redisKey, sysIdentityMap.get(k).getCurValue());
        }
      });
      Log.get().info("********{}********", "完成流水号到redis中");
      Log.get().info("***********************");
    }
  }
}
