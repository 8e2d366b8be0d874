package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nci.cgf.annotator.common.UserSession;

/**
 * Reads user_role rows. Each query is prepared per call and closed in finally, not cached.
 */
public class UserRoles extends DBAccessor {

	public UserRoles() throws SQLException {
		super();
	}

	/**
	 * @param user
	 * @return the user's role id, or 0 if the user has none
	 * @throws SQLException
	 */
	public int getUserRole(String user) throws SQLException {
		/*
		 * select user_role for user
		 */
		String getRole_sql = "select roleid from user_role where anno_user=?";
		PreparedStatement getRoleQuery = null;

		ResultSet rs = null;
		int role = 0;
		try {
			getRoleQuery = _conn.prepareStatement(getRole_sql);
			getRoleQuery.setString(1, user);
			rs = getRoleQuery.executeQuery();
			// If several rows match, the last one read wins. A NULL roleid reads as 0, the same as
			// no row.
			while (rs.next()) {
				role = rs.getInt(1);

			}

			return role;
		} catch (SQLException se) {

			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getRoleQuery != null)
					getRoleQuery.close();
			} catch (SQLException se2) {
			}
		}

	}

	/**
	 * @param user
	 * @return UserSession, or null if the user has no role
	 * @throws SQLException
	 */
	public UserSession getUserSession(String user) throws SQLException {
		/*
		 * select user_role for user
		 */
		String getRole_sql = "select roleid, user_email from user_role where anno_user=?";
		PreparedStatement getRoleQuery = null;

		ResultSet rs = null;
		int role = 0;
		UserSession session = null;
		try {
			getRoleQuery = _conn.prepareStatement(getRole_sql);
			getRoleQuery.setString(1, user);
			rs = getRoleQuery.executeQuery();
			// Only the first matching row is used. A row with NULL roleid still yields a session,
			// with role 0, and the email may be null.
			if (rs.next()) {
				role = rs.getInt(1);
				String email = rs.getString(2);
				session = new UserSession(user, role);
				session.setUserEmail(email);
			}

			return session;
		} catch (SQLException se) {

			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getRoleQuery != null)
					getRoleQuery.close();
			} catch (SQLException se2) {
			}
		}

	}
}
