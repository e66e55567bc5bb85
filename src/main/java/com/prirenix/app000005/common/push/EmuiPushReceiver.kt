/*
 * Receives Huawei push callbacks and relays them. A new token is logged, broadcast on
 * action.updateUI with type 1, stored as the current channel and reported to AppCommon. Connection
 * state changes go out on the same action with type 2. Notification clicks cancel the shown
 * notification by its id. Every event, clicked or not, is then sent to analytics before the
 * superclass handles it.
 */
package com.prirenix.app000005.common.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.huawei.hms.support.api.push.PushReceiver
import com.prirenix.app000005.common.AppCommon
import com.prirenix.app000005.common.AppConstants
import com.prirenix.app000005.common.utils.Analytics

class EmuiPushReceiver : PushReceiver() {

    val TAG = "HuaweiPushRevicer"

    val ACTION_UPDATEUI = "action.updateUI"

    override fun onToken(context: Context, token: String, bundle: Bundle?) {
        // Both the bundle and its belongId must be present; either being null throws here, before
        // the token is broadcast or stored.
        val belongId = bundle!!.getString("belongId")
        val content = "belongId为:" + belongId!!
        Log.i(TAG, content)
        Log.i(TAG, "Token为:" + token)
        val intent = Intent()
        intent.action = ACTION_UPDATEUI
        intent.putExtra("type", 1)
        intent.putExtra("token", token)
        context.sendBroadcast(intent)
        AppConstants.currentChannel = token
        AppCommon.onPushTokenUpdated()
    }

    override fun onPushMsg(context: Context, msg: ByteArray, bundle: Bundle): Boolean {
        try {
            // Kotlin decodes the bytes as UTF-8; the payload is only logged, and false is returned
            // in every case.
            val content = String(msg)
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content)
        } catch (e: Exception) {
            e.printStackTrace()

        }

        return false
    }

    override fun onEvent(context: Context?, event: PushReceiver.Event?, bundle: Bundle?) {
        if (PushReceiver.Event.NOTIFICATION_OPENED == event || PushReceiver.Event.NOTIFICATION_CLICK_BTN == event) { //判断栏的消息点击事件的回调
            val notifyId = bundle!!.getInt("pushNotifyId", 0)
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId)
            // An id of 0 means the bundle carried no pushNotifyId, so nothing is cancelled.
            if (notifyId != 0) {
                val manager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notifyId)
            }
        }
        // Runs for every event type, not just clicks, and a null bundle throws here.
        Analytics.onEventWithPushId("HUAWEI_PUSH_RECEIVE", bundle!!.getInt("pushNotifyId", 0).toString())
        super.onEvent(context, event, bundle)
    }


    override fun onPushState(context: Context?, pushState: Boolean) {
        Log.i("TAG", "Push连接状态为:$pushState")
        val intent = Intent()
        intent.action = ACTION_UPDATEUI
        intent.putExtra("type", 2)
        intent.putExtra("pushState", pushState)
        context!!.sendBroadcast(intent)
    }
}
