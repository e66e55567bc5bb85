/*
 * Broadcast receiver for the app's own push notifications, handling two actions. On receipt it
 * posts a PushReceivedEvent, logs the push id and, for known schema hosts, sends a PUSH event with
 * a RECEIVE name. On open it logs the open and brings up HomeActivity when the app is not in
 * front. It then records an OPEN event the same way and hands the schema to PushRouter.
 */
package com.prirenix.app000005.common.push

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirenix.app000005.HomeActivity
import com.prirenix.app000005.common.utils.Analytics
import com.prirenix.app000005.common.utils.ParsedUrl
import com.prirenix.app000005.personalcenter.bean.PushReceivedEvent
import com.umeng.analytics.MobclickAgent
import de.greenrobot.event.EventBus
import java.util.HashMap

class SvenPushReceiver : BroadcastReceiver() {
    val TAG = "SvenPushReceiver"

    @SuppressLint("LongLogTag")
    override fun onReceive(context: Context, intent: Intent) {
        // Extras are used without a null check, so an intent with no extras throws in the log call
        // below.
        val bundle = intent.extras
        android.util.Log.d(TAG, "[SvenPushReceiver] onReceive - " + intent.action
                + ", extras: " + bundle.getString("schema"))

        if ("sven.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            EventBus.getDefault().post(PushReceivedEvent())

            val pushId = bundle.getString("push_id","")
            Analytics.onEventWithPushId("PUSH_RECEIVED",pushId);

            val schema = bundle.getString("schema")
            val parsedUrl = ParsedUrl.parse(schema)
            val map = HashMap<String,String>()
            // Only these four hosts map to a name. An unparsable schema or any other host leaves
            // the map empty, and then no PUSH event is sent. For example, a host of comment yields
            // NAME=PUSH_COMMENT_RECEIVE.
            when(parsedUrl?.host){
                "book_detail" -> map.put("NAME","PUSH_BOOK_DETAIL_RECEIVE")
                "comment" -> map.put("NAME","PUSH_COMMENT_RECEIVE")
                "h5" -> map.put("NAME","PUSH_H5_RECEIVE")
                "sys_msg" -> map.put("NAME","PUSH_SYS_MSG_RECEIVE")
            }
            if (map.size > 0){
                MobclickAgent.onEvent(context,"PUSH",map)
            }

        } else if ("sven.android.intent.NOTIFICATION_OPENED" == intent.action) {
            val pushId = bundle.getString("push_id","")

            Analytics.onEventWithPushId("PUSH_OPENED",pushId);

            val schema = bundle.getString("schema")
            // When another app is in front, HomeActivity is started in a new task with CLEAR_TOP
            // before the schema is routed.
            if (!isTopActivy(context)) {
                val intent1 = Intent(context, HomeActivity::class.java)
                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent1)
            }


            val parsedUrl = ParsedUrl.parse(schema)
            val map = HashMap<String,String>()
            // Same host mapping as on receipt, but with OPEN names; a host of h5 yields
            // NAME=PUSH_H5_OPEN.
            when(parsedUrl?.host){
                "book_detail" -> map.put("NAME","PUSH_BOOK_DETAIL_OPEN")
                "comment" -> map.put("NAME","PUSH_COMMENT_OPEN")
                "h5" -> map.put("NAME","PUSH_H5_OPEN")
                "sys_msg" -> map.put("NAME","PUSH_SYS_MSG_OPEN")
            }

            if (map.size > 0){
                MobclickAgent.onEvent(context,"PUSH",map)
            }


            PushRouter.handleSchema(context, schema)
        }
    }

    /**
     * Reports whether the top activity of the most recent task belongs to this app, by checking
     * that its component string contains the package name. An empty task list gives false.
     */
    fun isTopActivy(context: Context): Boolean {
        val packageName = context.packageName
        val am = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos = am.getRunningTasks(1) as List<ActivityManager.RunningTaskInfo>
        var cmpNameTemp: String? = null

        if (null != runningTaskInfos && runningTaskInfos.size > 0) {
            cmpNameTemp = runningTaskInfos[0].topActivity.toString()
        }
        if (null == cmpNameTemp) {
            return false
        }

        return cmpNameTemp.indexOf(packageName) != -1
    }
}
