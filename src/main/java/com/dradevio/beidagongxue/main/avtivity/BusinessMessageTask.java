/*
 * Applies one business message to the main screen, reaching MainActivity through owner.owner;
 * MainMessageListener posts it to MainActivity's handler. A non-empty action picks among robot
 * status, user update, rejected join and user deletion; with no action, only notices of type 1 or
 * 14 are acted on. Most branches change the cached user and status views, show a toast, and save a
 * RemindData entry stamped with the current time. Unknown actions and other notices have no
 * effect.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.RemindData;
import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.network.SpHelper;
import com.dradevio.beidagongxue.overall.util.DialogHelper;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class BusinessMessageTask implements Runnable {
	private final BuinessMessage msg;
	final MainMessageListener owner;

	BusinessMessageTask(MainMessageListener owner, BuinessMessage msg) {
		this.owner = owner;
		this.msg = msg;
	}

	public void run() {
		if (msg != null) {
			// A null or empty action sends the message to the notice-only branch below.
			if (msg.getAction() != null && !TextUtils.isEmpty(msg.getAction())) {
				if (msg.getAction().equals("robot_status")) {
					String notify = RobotUtils.robotStatusText(msg);
					owner.owner.notifyView.setText(notify);
					// The 120dp offset and 1dp speed are converted to pixels for the screen
					// density before scrolling starts.
					owner.owner.notifyView.setScrollOffset(RobotUtils.dpToPx(
							owner.owner.context, 120.0F));
					owner.owner.notifyView.setSpeed(RobotUtils.dpToPx(
							owner.owner.context, 1.0F));
					owner.owner.notifyView.startScroll();
				} else if (msg.getAction().equals("modify_user")) {
					owner.owner.pointView.setVisibility(View.VISIBLE);
					// The red-dot flag is stored in preferences as well as shown, here and in each
					// branch that shows pointView.
					new SpHelper(owner.owner.context).putBoolean(
							"main_point_tag", true);
					// This runs before the role check below, which reads owner.owner.user.
					owner.owner.updateUser(msg.getParameters());
					owner.owner.dabaiStatusLayout.setVisibility(View.VISIBLE);
					// Any role other than 111 or 211 still gets the dot and status layout, but no
					// toast and no reminder.
					if (owner.owner.user.getUserRole().equals("111")) {
						ToastUtil.showToast(owner.owner.context, "恭喜成为"
								+ owner.owner.user.getEquipSerial() + "的家庭管理员");
						RemindData remind = new RemindData();
						// The notice content, when present, wins over the built-in congratulation
						// text.
						remind.setTitle(msg.getNotice() == null ? "恭喜成为"
								+ owner.owner.user.getEquipSerial() + "的家庭管理员"
								: msg.getNotice().getNoticeContent());
						String title = remind.getTitle();
						// The longer string is replaced first because it contains the shorter one;
						// the reverse order would leave its leading character behind.
						remind.setTitle(title.replace("雷大白", "安迪").replace(
								"大白", "安迪"));
						remind.setTime(System.currentTimeMillis());
						RemindDao.getInstance().save(remind);
					} else if (owner.owner.user.getUserRole().equals("211")) {
						ToastUtil.showToast(owner.owner.context, "欢迎成为"
								+ owner.owner.user.getEquipSerial() + "的家庭成员");
						RemindData remind = new RemindData();
						remind.setTitle(msg.getNotice() == null ? "欢迎成为"
								+ owner.owner.user.getEquipSerial() + "的家庭成员"
								: msg.getNotice().getNoticeContent());
						String title = remind.getTitle();
						remind.setTitle(title.replace("雷大白", "安迪").replace(
								"大白", "安迪"));
						remind.setTime(System.currentTimeMillis());
						RemindDao.getInstance().save(remind);
					}
				} else if (msg.getAction().equals("rejectJoin")) {
					owner.owner.pointView.setVisibility(View.VISIBLE);
					new SpHelper(owner.owner.context).putBoolean(
							"main_point_tag", true);
					// Only role and relation are cleared; the equipment serial is kept because the
					// failure text below quotes it.
					owner.owner.user.setUserRole("");
					owner.owner.user.setRelationStatus(false);
					Apps.getInstance().saveUser(owner.owner.user);
					owner.owner.dabaiStatusLayout.setVisibility(View.GONE);
					String showText = "申请" + owner.owner.user.getEquipSerial()
							+ "的家庭成员失败";
					// With no admin phone on record, the text names the admin role instead of the
					// member role.
					if (TextUtils.isEmpty(owner.owner.user.getAdminPhone())) {
						showText = "申请" + owner.owner.user.getEquipSerial()
								+ "的家庭管理员失败";
					}
					ToastUtil.showToast(owner.owner.context, showText);
					RemindData remind = new RemindData();
					remind.setTitle(msg.getNotice() == null ? showText : msg
							.getNotice().getNoticeContent());
					String title = remind.getTitle();
					remind.setTitle(title.replace("雷大白", "安迪")
							.replace("大白", "安迪"));
					remind.setTime(System.currentTimeMillis());
					RemindDao.getInstance().save(remind);
				} else if (msg.getAction().equals("delete_user")) {
					// Unlike rejectJoin, every binding field is cleared before saving.
					owner.owner.user.setUserRole("");
					owner.owner.user.setEquipSerial("");
					owner.owner.user.setRelationStatus(false);
					owner.owner.user.setEquipGuid("");
					owner.owner.user.setEquipOpenfireJid("");
					Apps.getInstance().saveUser(owner.owner.user);
					owner.owner.dabaiStatusLayout.setVisibility(View.GONE);
					// Without a notice the clearing is silent: no dot, toast or reminder.
					if (msg.getNotice() != null) {
						owner.owner.pointView.setVisibility(View.VISIBLE);
						new SpHelper(owner.owner.context).putBoolean(
								"main_point_tag", true);
						String showText = msg.getNotice().getNoticeContent();
						ToastUtil.showToast(owner.owner.context, showText);
						RemindData remind = new RemindData();
						remind.setTitle(showText);
						String title = remind.getTitle();
						remind.setTitle(title.replace("雷大白", "安迪")
								.replace("大白", "安迪"));
						remind.setTime(System.currentTimeMillis());
						RemindDao.getInstance().save(remind);
					}
				}
			} else {
				if (msg.getNotice() != null) {
					// A type 1 notice counts only when its text also contains the join-request
					// phrase; other type 1 notices are ignored.
					if (msg.getNotice().getNoticeType() == 1
							&& msg.getNotice().getNoticeContent()
									.contains("申请加入机器人")) {
						owner.owner.pointView.setVisibility(View.VISIBLE);
						new SpHelper(owner.owner.context).putBoolean(
								"main_point_tag", true);
						ToastUtil.showToast(owner.owner.context, msg
								.getNotice().getNoticeContent());
						RemindData remind = new RemindData();
						remind.setTitle(msg.getNotice().getNoticeContent());
						String title = remind.getTitle();
						remind.setTitle(title.replace("雷大白", "安迪")
								.replace("大白", "安迪"));
						remind.setTime(System.currentTimeMillis());
						RemindDao.getInstance().save(remind);
					} else if (msg.getNotice().getNoticeType() == 14
							&& msg.getNotice().getNoticeContent()
									.contains("恢复出厂")) {
						// A type 14 factory-reset notice clears the same fields as delete_user but
						// shows a dialog instead of saving a reminder.
						owner.owner.user.setUserRole("");
						owner.owner.user.setEquipSerial("");
						owner.owner.user.setRelationStatus(false);
						owner.owner.user.setEquipGuid("");
						owner.owner.user.setEquipOpenfireJid("");
						Apps.getInstance().saveUser(owner.owner.user);
						owner.owner.dabaiStatusLayout.setVisibility(View.GONE);
						DialogHelper.showMemberRemovedDialog(owner.owner.context);
					}
				}
			}
		}
	}
}
