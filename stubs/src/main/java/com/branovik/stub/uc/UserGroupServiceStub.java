package com.branovik.stub.uc;

import com.branovik.uc.api.service.IUserGroupService;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the user centre's user-group service (IUserGroupService): injected by the message-template
 * controller, which calls none of its members.
 */
@Service
public class UserGroupServiceStub implements IUserGroupService {
}
