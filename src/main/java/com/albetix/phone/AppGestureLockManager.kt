package com.albetix.phone

import android.text.TextUtils
import com.albetix.phone.utils.PatternHelper
import com.albetix.phone.utils.SpUtil

/** Whether coming back to the app must first pass the gesture lock. */
object AppGestureLockManager {

    /** True for a logged-in user who switched the lock on and has a pattern stored. */
    fun needShowLockView(): Boolean {
        val user = AppConfig.getInstance().userBean ?: return false
        return SpUtil.getInstance().getBooleanValue("setLock" + user.id, false) &&
                !TextUtils.isEmpty(SpUtil.getInstance().getStringValue(PatternHelper.GESTURE_PWD_KEY))
    }
}
