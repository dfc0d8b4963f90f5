/*
 * Maps numeric VoIP call failure codes to string resource IDs for messages shown to the user. A
 * static table is filled once when the class loads, and callers turn a failure reason into a
 * displayable string by calling getErrorString.
 */
package com.dradevio.beidagongxue.video;

import android.util.SparseIntArray;

import com.dradevio.beidagongxue.R;

public class CallErrorStrings {

    /**
     * Keyed by failure code, with a string resource ID as the value. Several codes can share one
     * message: 175480 and 175408 both map to the timeout text.
     */
    private static final SparseIntArray errorMessages = new SparseIntArray();
    static {

        errorMessages.put(175603,R.string.ec_voip_calling_refuse);	//拒绝

        errorMessages.put(175404,R.string.ec_voip_calling_notfound);  //未找到用户

        errorMessages.put(175408,R.string.ec_voip_calling_timeout);   //超时

        errorMessages.put(175480,R.string.ec_voip_calling_timeout);   //本次呼叫超时，系统自动结束

        errorMessages.put(175409,R.string.ec_voip_calling_no_answer);  //呼叫无应答

        errorMessages.put(175486,R.string.ec_voip_calling_busy);  //被叫方忙

        errorMessages.put(175488,R.string.ec_voip_call_error);	//呼叫失败

        errorMessages.put(175700,R.string.ec_voip_call_fail_connection_failed_auth);  //设备未认证

        errorMessages.put(175702,R.string.ec_voip_call_fail_not_find_appid);		//应用APPID未能找到

        errorMessages.put(175704,R.string.ec_voip_call_fail_not_online_only_call);	//该用户不在线只能音频呼叫

        errorMessages.put(175705,R.string.ec_voip_call_auth_failed);  //呼叫鉴权失败

        errorMessages.put(175707,R.string.ec_meeting_not_exist);	//会议号码不存在

        errorMessages.put(175708,R.string.ec_meeting_pass_error); //会议密码错误

        errorMessages.put(175710,R.string.ec_voip_call_fail_no_pay_account); //该用户不是付费账户
    }

    /**
     * 获取错误提示语
     * @param errorCode 返回错误码
     * @return	用户提示语资源定义
     */
    public static  int getErrorString(int errorCode) {
        // The indexOfKey test is needed because SparseIntArray.get returns 0 for a missing key,
        // and 0 is not a usable resource ID.
        if(errorMessages != null && errorMessages.indexOfKey(errorCode) >= 0) {
            return errorMessages.get(errorCode);
        }
        // Any code not in the table, such as 175999, falls back to the generic call-failure
        // message.
        return R.string.ec_voip_call_fail;
    }
}
