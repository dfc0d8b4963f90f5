/*
 * Holds one signed-in user's profile for the xUtils ORM, which maps each @Column field to a column
 * of the "user" table. The fields with no @Column exist only on the object and are never written
 * to or read from that table. The class is Serializable, so the whole object can be passed between
 * components. FragmentInteraction reads it through Apps.getInstance().getUserInfo() and uses
 * getEquipOpenfireJid() as the sender of each outgoing command.
 */
package com.dradevio.beidagongxue.main.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存放登入用户信息
 */
@Table(name = "user")
public class User implements Serializable {
	/**
	 * 号码管家手机号
	 */
	@Column(name = "adminPhone")
	private String adminPhone;
	
	/**
	 * Mapped to its own column like the commented fields, so its value survives a save and load
	 * through xUtils.
	 */
	@Column(name = "equipGuid")
	private String equipGuid;
	
	/**
	 * 外呼视频JID
	 */
	@Column(name = "equipOpenfireJid")
	private String equipOpenfireJid;
	
	/**
	 * 外呼视频SERIAL
	 */
	@Column(name = "equipSerial")
	private String equipSerial;
	
	/**
	 * 外呼视频VOIP
	 */
	@Column(name = "equipVoip")
	private String equipVoip;
	
	/**
	 * id
	 */
	@Column(isId = true, name = "id")
	private int id;
	
	/**
	 * 关注状态
	 */
	@Column(name = "relationStatus")
	private boolean relationStatus;
	
	/**
	 * 用户头像
	 */
	@Column(name = "userAvatar")
	private String userAvatar;
	
	/**
	 * 用户创建时间
	 */
	@Column(name = "userCreateTime")
	private String userCreateTime;
	
	/**
	 * 用户guid
	 */
	@Column(name = "userGuid")
	private String userGuid;
	
	/**
	 * 用户名
	 */
	@Column(name = "userName")
	private String userName;
	
	/**
	 * 用户昵称
	 */
	@Column(name = "userNickName")
	private String userNickName;
	
	/**
	 * openfire用户名
	 */
	@Column(name = "userOpfJid")
	private String userOpfJid;
	
	/**
	 * OPENFIRE密码
	 */
	@Column(name = "userOpfPasswd")
	private String userOpfPasswd;
	
	/**
	 * 手机号
	 */
	@Column(name = "userPhone")
	private String userPhone;
	
	/**
	 * 推送ID
	 */
	@Column(name = "userPushId")
	private String userPushId;
	
	/**
	 * 真实名
	 */
	@Column(name = "userRealName")
	private String userRealName;
	
	/**
	 * 号码管家的用户ID
	 */
	@Column(name = "userRelationId")
	private String userRelationId;
	
	/**
	 * 用户角色
	 */
	@Column(name = "userRole")
	private String userRole;
	
	/**
	 * Stored alongside userSubAccountPwd, and the two columns are written and read together with
	 * the rest of the row.
	 */
	@Column(name = "userSubAccount")
	private String userSubAccount;
	
	@Column(name = "userSubAccountPwd")
	private String userSubAccountPwd;
	
	/**
	 * 云通讯VOIP
	 */
	@Column(name = "userVoip")
	private String userVoip;
	
	/**
	 * 云通讯VOIP密码
	 */
	@Column(name = "userVoipPasswd")
	private String userVoipPasswd;

	/**
	 * Read from the status reply only, not stored.
	 */
	private String userSex;
	private String userLong;
	private String userLat;
	private String equipName;
	


	/**
	 * This is a fixed value, so serialized forms stay compatible only as long as it is left
	 * unchanged when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This static accessor returns the constant 1L and is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAdminPhone() {
		return adminPhone;
	}

	public String getEquipGuid() {
		return equipGuid;
	}

	/**
	 * Its value plus "/Smack" becomes the sender of every Msg that FragmentInteraction.sendCommand
	 * builds. A null value gives the sender "null/Smack".
	 */
	public String getEquipOpenfireJid() {
		return equipOpenfireJid;
	}

	public String getEquipSerial() {
		return equipSerial;
	}

	public String getEquipVoip() {
		return equipVoip;
	}

	/**
	 * This is the column marked isId, so xUtils uses it as the key that identifies the stored row.
	 */
	public int getId() {
		return id;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserCreateTime() {
		return userCreateTime;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserOpfJid() {
		return userOpfJid;
	}

	public String getUserOpfPasswd() {
		return userOpfPasswd;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserPushId() {
		return userPushId;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getUserRelationId() {
		return userRelationId;
	}

	public String getUserRole() {
		return userRole;
	}

	public String getUserSubAccount() {
		return userSubAccount;
	}

	public String getUserSubAccountPwd() {
		return userSubAccountPwd;
	}

	public String getUserVoip() {
		return userVoip;
	}

	public String getUserVoipPasswd() {
		return userVoipPasswd;
	}

	/**
	 * The getter is named with the "is" prefix because the field is a primitive boolean. It
	 * returns false on a fresh object.
	 */
	public boolean isRelationStatus() {
		return relationStatus;
	}

	public void setAdminPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}

	public void setEquipGuid(String equipGuid) {
		this.equipGuid = equipGuid;
	}

	public void setEquipOpenfireJid(String equipOpenfireJid) {
		this.equipOpenfireJid = equipOpenfireJid;
	}

	public void setEquipSerial(String equipSerial) {
		this.equipSerial = equipSerial;
	}

	public void setEquipVoip(String equipVoip) {
		this.equipVoip = equipVoip;
	}

	/**
	 * Changing this changes which stored row a later save or update through xUtils targets.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setRelationStatus(boolean relationStatus) {
		this.relationStatus = relationStatus;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserCreateTime(String userCreateTime) {
		this.userCreateTime = userCreateTime;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserOpfJid(String userOpfJid) {
		this.userOpfJid = userOpfJid;
	}

	public void setUserOpfPasswd(String userOpfPasswd) {
		this.userOpfPasswd = userOpfPasswd;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPushId(String userPushId) {
		this.userPushId = userPushId;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setUserRelationId(String userRelationId) {
		this.userRelationId = userRelationId;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public void setUserSubAccount(String userSubAccount) {
		this.userSubAccount = userSubAccount;
	}

	public void setUserSubAccountPwd(String userSubAccountPwd) {
		this.userSubAccountPwd = userSubAccountPwd;
	}

	public void setUserVoip(String userVoip) {
		this.userVoip = userVoip;
	}

	public void setUserVoipPasswd(String userVoipPasswd) {
		this.userVoipPasswd = userVoipPasswd;
	}

	

	/**
	 * This value comes only from whatever code called setUserSex on this instance, never from the
	 * database.
	 */
	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserLong() {
		return userLong;
	}

	public void setUserLong(String userLong) {
		this.userLong = userLong;
	}

	public String getUserLat() {
		return userLat;
	}

	public void setUserLat(String userLat) {
		this.userLat = userLat;
	}

	public String getEquipName() {
		return equipName;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}
}
