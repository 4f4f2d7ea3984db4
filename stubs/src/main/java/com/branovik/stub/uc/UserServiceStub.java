package com.branovik.stub.uc;

import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.model.IUser;
import com.branovik.uc.api.service.IUserService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the user centre's user service (IUserService): reads the uc_user table of this database.
 */
@Service
public class UserServiceStub implements IUserService {
	private static final String SELECT = "SELECT ID_, ACCOUNT_, FULLNAME_, IS_ADMIN_, TENANT_ID_, EMAIL_, MOBILE_ FROM uc_user WHERE IS_DELE_ = 0";
	private final NamedParameterJdbcTemplate jdbc;

	public UserServiceStub(NamedParameterJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	@Override
	public List<IUser> getUserByAccounts(String accounts) {
		return jdbc.query(SELECT + " AND ACCOUNT_ IN (:accounts)",
				java.util.Collections.singletonMap("accounts", Arrays.asList(accounts.split(","))), (rs, i) -> toUser(rs));
	}

	@Override
	public IUser getUserById(String userId) {
		List<IUser> users = jdbc.query(SELECT + " AND ID_ = :id", java.util.Collections.singletonMap("id", userId), (rs, i) -> toUser(rs));
		return users.isEmpty() ? null : users.get(0);
	}

	private static IUser toUser(ResultSet rs) throws SQLException {
		UserFacade user = new UserFacade();
		user.setUserId(rs.getString("ID_"));
		user.setAccount(rs.getString("ACCOUNT_"));
		user.setFullname(rs.getString("FULLNAME_"));
		user.setAdmin(rs.getInt("IS_ADMIN_") == 1);
		user.setTenantId(rs.getString("TENANT_ID_"));
		user.setEmail(rs.getString("EMAIL_"));
		user.setMobile(rs.getString("MOBILE_"));
		return user;
	}
}
