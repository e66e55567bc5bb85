/*
 * Trampoline activity opened by a vendor push click through a VIEW intent. It finishes at once and
 * makes sure HomeActivity is running when the app is not in front. It then reads schema and msg_id
 * from the URI query and routes the schema through PushRouter. Finally it logs an open event whose
 * name depends on whether the device runs MIUI, EMUI or Flyme.
 */
package com.prirenix.app000005.common.push

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prirenix.app000005.HomeActivity
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.Analytics
import com.prirenix.app000005.common.utils.ParsedUrl
import platform.push.util.SystemUtiles
import java.util.HashMap

class ThirdPushActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() only marks the activity to close once onCreate returns, so the rest of this
        // method still runs and the second call below changes nothing.
        finish()

        val intent = intent

        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data

            if (uri != null) {

                val context = this
                finish()
                if (!isTopActivy(context)) {
                    val intent1 = Intent(context, HomeActivity::class.java)
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent1)
                }


                val schema = uri.getQueryParameter("schema")
                val msg_id = uri.getQueryParameter("msg_id")

                val map = HashMap<String, String>()
                val parsedUrl = ParsedUrl.parse(schema)
                when (parsedUrl?.host) {
                    "book_detail" -> map.put("NAME", "PUSH_BOOK_DETAIL_OPEN")
                    "comment" -> map.put("NAME", "PUSH_COMMENT_OPEN")
                    "h5" -> map.put("NAME", "PUSH_H5_OPEN")
                    "sys_msg" -> map.put("NAME", "PUSH_SYS_MSG_OPEN")
                }

                // msg_id is added even when no host matched, so the map always has PUSH_ID; its
                // value is null when the query lacks msg_id.
                map.put("PUSH_ID", msg_id)

                PushRouter.handleSchema(context, schema)


                // Only the first matching system is reported, and on any other system no open
                // event is logged.
                if (SystemUtiles.isMIUI()) {
                    Analytics.onEventWithParams("XIAOMI_PUSH_OPEN", map)
                } else if (SystemUtiles.isEMUI()){
                    Analytics.onEventWithParams("HUAWEI_PUSH_OPEN", map)
                }else if (SystemUtiles.isFLYME()){
                    Analytics.onEventWithParams("MEIZU_PUSH_OPEN", map)
                }
            }
        }
    }

    /**
     * Same foreground check as in SvenPushReceiver: true only when the top task's top activity
     * name contains this package name.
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
