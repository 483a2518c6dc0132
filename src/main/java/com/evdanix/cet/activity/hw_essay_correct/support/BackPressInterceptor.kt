package com.evdanix.cet.activity.hw_essay_correct.support

/**
 * 拦截返回事件的协议,由 Fragment 实现,配合 FragmentBackHandler.dispatchBack
 */
interface BackPressInterceptor {

    /**
     * Return true to consume the event; this stops dispatch and skips popping the back stack.
     */
    fun onBackPressed(): Boolean
}
