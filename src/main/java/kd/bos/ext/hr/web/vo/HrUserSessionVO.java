/*
 * One cached HR user session: session id, user id and user name, with plain accessors. Example
 * caches sessions as JSON with these keys, and one of them omits userName.
 */
package kd.bos.ext.hr.web.vo;

/**
 * An HR user's session as it is cached.
 */
public class HrUserSessionVO {

	private String sessionId;
	private Long userId;
	private String userName;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
