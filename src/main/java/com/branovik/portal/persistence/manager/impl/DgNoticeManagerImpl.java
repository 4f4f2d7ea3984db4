/*
 * Manages notices: saving them with creation and update audit fields, listing them in pages
 * filtered by the current user's rights, and publishing them. Publishing starts a workflow chosen
 * by the user's unit and writes status "2". finishDeploy later marks the notice deployed, rebuilds
 * its receiver rows from the JSON visible range and can send an inner message to every resolved
 * user. convert2Receiver is the single parser of the visible-range JSON, both for the stored
 * receiver rows and for the message recipients.
 */
package com.branovik.portal.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.portal.model.DgNotice;
import com.branovik.portal.model.DgNoticeReceiver;
import com.branovik.portal.model.dto.DgOrderDto;
import com.branovik.portal.persistence.dao.DgNoticeDao;
import com.branovik.portal.persistence.manager.DgNoticeManager;
import com.branovik.portal.persistence.manager.DgNoticeReceiverManager;
import com.branovik.portal.service.ProcessService;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.sys.service.MessageSender;
import com.branovik.sys.vo.MsgTypeInfo;
import com.branovik.sys.vo.MsgUserInfo;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class DgNoticeManagerImpl extends BaseManagerImpl<DgNoticeDao, DgNotice> implements DgNoticeManager {

    /**
     * Stores and deletes the receiver rows that createNoticeReceiver derives from a notice's
     * visible range.
     */
    @Resource
    DgNoticeReceiverManager dgNoticeReceiverManager;

    /**
     * Supplies the current user's rights map, which the non-admin list queries pass to the mapper.
     */
    @Resource
    CurrentUserService currentUserService;

    /**
     * Used by getFlowKey to look up the publishing workflow configured for a unit.
     */
    @Resource
    BpmModelFeignService bpmModelFeignService;

    @Resource
    ProcessService processService;
    /**
     * Delivers the publication message built in sendMsg.
     */
    @Resource
    MessageSender messageSender;

    /**
     * Expands org, role, pos and everyone receivers into user ids for sendMsg.
     */
    @Resource
    UCFeignService ucFeignService;


    /**
     * Runs in one transaction, so a failed receiver rebuild also undoes the notice save. A blank
     * id marks a new notice and gets a fresh id. Otherwise the stored copy is loaded so that
     * createNoticeReceiver can compare the old visible range and status.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void createOrUpdate(DgNotice dgNotice) {
        DgNotice oldDgNotice = null;
        if (StringUtil.isEmpty(dgNotice.getId())) {
            dgNotice.setId(UniqueIdUtil.getSuid());
        } else {
            oldDgNotice = super.get(dgNotice.getId());
        }
        //新增时设置属性
        if (BeanUtils.isEmpty(dgNotice.getCreateBy())) {
            // Creation fields are filled only when createBy is empty, so an update that still
            // carries its creator keeps the original creation time and org.
            dgNotice.setCreateTime(LocalDateTime.now());
            dgNotice.setCreateBy(AuthenticationUtil.getCurrentUserId());
            dgNotice.setCreateByName(AuthenticationUtil.getCurrentUserFullname());
            dgNotice.setCreateOrgId(AuthenticationUtil.getCurrentUserMainOrgId());
        }
        //已发布时更新接收人
        createNoticeReceiver(dgNotice,oldDgNotice);
        // Update audit fields are stamped on every save, including the status change made by both
        // deploy methods.
        dgNotice.setUpdateByName(AuthenticationUtil.getCurrentUserFullname());
        dgNotice.setUpdateBy(AuthenticationUtil.getCurrentUserId());
        dgNotice.setUpdateTime(LocalDateTime.now());
        super.saveOrUpdate(dgNotice);
    }


    /**
     * Admins page through every notice that matches the filter. Other users go through the
     * mapper's manage query, which also receives their rights map and user id.
     */
    @Override
    public PageList<DgNotice> query(QueryFilter<DgNotice> queryFilter) {

        IPage<DgNotice> page;
        if (ContextUtil.getCurrentUser().isAdmin()) {
            page = baseMapper.selectPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()));
        } else {
            Map<String, String> userRightMapStr = currentUserService.getUserRightMapString();
            page = baseMapper.getCurUserManageNotices(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()), userRightMapStr, ContextUtil.getCurrentUserId());
        }

        return new PageList<>(page);
    }

    /**
     * Restricts the list to notices visible to the current user. Group1 requires deployed status.
     * Group2 requires that the notice has started by now and ends on or after today's date; the
     * end bound compares against the date, not the current time.
     */
    @Override
    public PageList<DgNotice> getCurUserNotices(QueryFilter<DgNotice> queryFilter) {
        queryFilter.addFilter("status_", DgNotice.STATUS.DEPLOY, QueryOP.EQUAL, FieldRelation.AND, "group1");
        queryFilter.addFilter("start_time_", LocalDateTime.now(), QueryOP.LESS_EQUAL, FieldRelation.AND, "group2");
        queryFilter.addFilter("end_time_", LocalDate.now(), QueryOP.GREAT_EQUAL, FieldRelation.AND, "group2");
        Map<String, String> userRightMapStr = currentUserService.getUserRightMapString();
        IPage<DgNotice> page = baseMapper.getCurUserNotices(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()), userRightMapStr);
        return new PageList<>(page);
    }

    /**
     * Publishes several drafts in one transaction. Any notice not in draft status throws and rolls
     * back the status changes made earlier in the batch. Ids with no stored notice are not
     * returned by list, so they are skipped silently. A failure to start a workflow is rethrown as
     * BaseException carrying the original message.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deploy(List<String> ids) {
        LambdaQueryWrapper<DgNotice> wrapper = Wrappers.<DgNotice>lambdaQuery().in(DgNotice::getId, ids);
        List<DgNotice> notices = this.list(wrapper);
        notices.forEach(notice -> {
            if (!DgNotice.STATUS.DRAFT.equals(notice.getStatus())) {
                throw new BaseException(String.format("%s已发布或发布中，请不要重复发布", notice.getSubject()));
            }

            try {
                processService.startFlow(notice.getId(), getFlowKey());
            } catch (Exception e) {
                e.printStackTrace();
                throw new BaseException("发起流程失败，失败原因：" + e.getMessage());
            }
            notice.setStatus("2");
            // The status change goes through createOrUpdate so that the update audit fields are
            // stamped as well.
            createOrUpdate(notice);
        });
    }

    /**
     * Publishes one notice, which may not be saved yet. validateStart rejects a stored notice that
     * is no longer a draft. A blank id is filled before the workflow starts, so the workflow is
     * bound to the same id that createOrUpdate then saves. This method has no transaction
     * annotation of its own.
     */
    @Override
    public void deploy(DgNotice notice) throws Exception {
        validateStart(notice.getId());
        //新增的自动赋值
        if (StringUtil.isEmpty(notice.getId())) {
            notice.setId(UniqueIdUtil.getSuid());
        }
        processService.startFlow(notice.getId(), getFlowKey());

        notice.setStatus("2");
        createOrUpdate(notice);
    }


    /**
     * Completes publishing and marks the notice deployed. It passes a null old notice to
     * createNoticeReceiver, so the receiver rows are always rebuilt from the current visible
     * range. A missing id fails the Assert with IllegalArgumentException.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void finishDeploy(String id) {
        DgNotice notice = super.get(id);
        Assert.notNull(notice, String.format("发布失败：根据公告id[%s]未找到公告", id));
        notice.setStatus(DgNotice.STATUS.DEPLOY);
        this.update(notice);
        this.createNoticeReceiver(notice, null);
        //发布后发送消息通知
        try
        {
            // Messaging errors are caught and only printed, so a failed notification leaves the
            // deployment and the receiver rows committed.
            if (BeanUtils.isNotEmpty(notice.getNeedSendMsg()) && notice.getNeedSendMsg().equals(DgNotice.NEED_SEND_MSG))
            {
                // Creator name, subject and id are escaped because they are placed into HTML.
                // String.format prints a null name or subject as "null".
                String content = String.format("%s于%s发布了《%s》的公告，请前往通知公告模块查看或点击<a href=\"/front/informationRelease1/notice/noticeDetail?id=%s\">详情</a>进行查看。", escapeHtml(notice.getCreateByName()), DateFormatUtil.formatDate(LocalDate.now()), escapeHtml(notice.getSubject()), escapeHtml(notice.getId()));
                // The visible range is parsed again here instead of reading the receiver rows that
                // were just saved.
                sendMsg(this.convert2Receiver(notice.getVisibleRange(), notice.getId()), content);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same display order value on every listed notice in a single update statement.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> updateShowSn(DgOrderDto dgOrderDto) {
        LambdaUpdateWrapper<DgNotice> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.in(DgNotice::getId, dgOrderDto.getIdList()).set(DgNotice::getShowSn, dgOrderDto.getShowSn());
        this.update(lambdaUpdateWrapper);
        return CommonResult.ok().message("设置成功");
    }


    /**
     * Replaces the five HTML-special characters with entities and copies every other character.
     * For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. Null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A blank id means a new notice, which needs no check. A stored notice must still be in draft
     * status, and an id with no stored row also passes.
     */
    private void validateStart(String id) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        //判断当前版本是否进行发布
        DgNotice oldNotice = this.get(id);
        if (BeanUtils.isNotEmpty(oldNotice) && !DgNotice.STATUS.DRAFT.equals(oldNotice.getStatus())) {
            throw new BaseException("公告发布中，请勿重复发起");
        }
    }

    private String getFlowKey() {
        // Resolves the main unit of the current user and asks the BPM service for that unit's
        // special "notice" flow. If no flow is configured, it throws; otherwise it returns the
        // flow's defKey.
        String unitCode = ContextUtil.getMainUnitCodeByUserId(ContextUtil.getCurrentUserId());
        ObjectNode flow = bpmModelFeignService.getSpecialFlow("notice", unitCode);
        if (BeanUtils.isEmpty(flow)) {
            throw new BaseException("该用户所在单位未设置公告发布流程");

        }
        return JsonUtil.getString(flow, "defKey");
    }



    /**
     * Acts only on a deployed notice. It rebuilds receivers when there is no old copy, when the
     * visible range changed, or when the old copy was not deployed, so resaving a deployed notice
     * with the same range keeps its rows. A blank range throws and aborts the calling transaction.
     */
    private void createNoticeReceiver(DgNotice dgNotice,DgNotice oldDgNotice)
    {
        if(!DgNotice.STATUS.DEPLOY.equals(dgNotice.getStatus())){
            return;
        }
            if(StringUtil.isEmpty(dgNotice.getVisibleRange()))
            {
                throw new BaseException("公告发布失败：没有配置可见范围");
            }else if(BeanUtils.isEmpty(oldDgNotice) || !oldDgNotice.getVisibleRange().equals(dgNotice.getVisibleRange()) || !DgNotice.STATUS.DEPLOY.equals(oldDgNotice.getStatus())){
                // 更新接收人
                QueryWrapper<DgNoticeReceiver> delwp = new QueryWrapper<>();
                // All existing rows for the notice are deleted before the new batch is saved, so
                // the receivers are replaced, not merged.
                delwp.eq("NOTICE_ID_", dgNotice.getId());
                dgNoticeReceiverManager.remove(delwp);

                List<DgNoticeReceiver> receivers;
                try {
                    receivers = this.convert2Receiver(dgNotice.getVisibleRange(), dgNotice.getId());
                } catch (IOException e) {
                    // The parse error is rethrown unchecked, which still rolls back the calling
                    // transactional method.
                    throw new RuntimeException(e);
                }
                dgNoticeReceiverManager.saveBatch(receivers);
            }
    }

    /**
     * Parses the range as a JSON array of objects with type, id and name. An everyone entry drops
     * everything collected so far, ends the loop and gives one receiver with an empty id and name.
     * Other entries split id and name on commas and pair the parts by position: type role, id
     * "a,b", name "R1,R2" gives (a,R1) and (b,R2). The name list needs at least as many parts as
     * the id list, and entries without an id add nothing.
     */
    private List<DgNoticeReceiver> convert2Receiver(String visibleRange, String noticeId) throws IOException {
        ArrayNode arrayNode = (ArrayNode) JsonUtil.toJsonNode(visibleRange);
        List<DgNoticeReceiver> receivers = new ArrayList<>();
        for (JsonNode jsonNode : arrayNode) {

            ObjectNode obj = (ObjectNode) jsonNode;
            String type = obj.get("type").asText();
            if ("everyone".equals(type)) {
                receivers.clear();
                DgNoticeReceiver receiver = new DgNoticeReceiver(noticeId, type, "", "");
                receivers.add(receiver);
                break;
            }


            if (BeanUtils.isNotEmpty(obj.get("id"))) {
                String[] ids = obj.get("id").asText().split(",");
                String[] names = obj.get("name").asText().split(",");
                for (int i = 0; i < ids.length; i++) {
                    DgNoticeReceiver receiver = new DgNoticeReceiver(noticeId, type, ids[i], names[i]);
                    receivers.add(receiver);
                }
            }

        }
        return receivers;
    }



    /**
     * Takes user ids directly from user receivers and expands org, role, pos and everyone
     * receivers through the user-center service. The set drops a user reached through several
     * receivers, and unknown types are ignored. One inner message with a fixed title is then sent
     * to all collected users.
     */
    private void sendMsg(List<DgNoticeReceiver> receivers, String content) throws Exception
    {
        Set<String> userIds = new HashSet<>();
        List<MsgUserInfo> userInfos = new ArrayList<>();
        for (DgNoticeReceiver receiver : receivers) {
            if ("user".equals(receiver.getType())) {
                userIds.add(receiver.getReceiverId());
            } else if ("org".equals(receiver.getType())) {
                List<ObjectNode> users = ucFeignService.getUsersByOrgId(receiver.getReceiverId());
                users.forEach(user -> {
                    userIds.add(user.get("id").asText());
                });
            } else if ("role".equals(receiver.getType())) {
                List<ObjectNode> users = ucFeignService.getUsersByRoleId(receiver.getReceiverId());
                users.forEach(user -> {
                    userIds.add(user.get("id").asText());
                });
            } else if ("pos".equals(receiver.getType())) {
                List<ObjectNode> users = ucFeignService.getUsersByPostId(receiver.getReceiverId());
                users.forEach(user -> {
                    userIds.add(user.get("id").asText());
                });
            } else if ("everyone".equals(receiver.getType())) {
                List<ObjectNode> users = ucFeignService.getAllUsers();
                users.forEach(user -> {
                    userIds.add(user.get("id").asText());
                });
            }
        }
        userIds.forEach(userId -> {
            MsgUserInfo userInfo = new MsgUserInfo();
            userInfo.setUserId(userId);
            userInfos.add(userInfo);
        });
        messageSender.send(userInfos, new MsgTypeInfo("inner", content), "", "公告发布通知", null, null, null, null);
    }
}
