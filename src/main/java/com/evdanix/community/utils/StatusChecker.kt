/*
 * Chains status checks that may run on the network and collects their outcomes into one integer of
 * bit flags. The Builder gathers the tasks. check then runs them one by one, and each task passes
 * its result into the next task through a fresh CheckCallback. Once no tasks remain, the caller's
 * callback receives the final flags. The companion predicates decode those flags for consumers
 * such as StatusCallback.
 */
package com.evdanix.community.utils

import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.community.api.BbsApi
import com.evdanix.community.entity.CommunityClassShortInfo
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.frame.UserInfoFacade
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import kotlin.jvm.internal.Ref

/**
 * Runs its tasks one at a time. Each task receives the previous flags and may OR in a bit: 1
 * (class forum open), 2 (bbsStatus 0), 4 (now <= closeDate), 8 (class in the banned list),
 * 0x10 (topic reported deleted), or the sign bit (class request failed).
 */
class StatusChecker private constructor(private val tasks: MutableList<Task>) {

    companion object {
        fun isError(flags: Int): Boolean {
            // Int.MIN_VALUE is the sign bit alone, so this is true exactly when the flags are
            // negative.
            return flags and Int.MIN_VALUE == Int.MIN_VALUE
        }

        fun isSuccess(flags: Int): Boolean {
            // Both bit 1 and bit 2 must be set. For example, 3 gives true, while 2 gives false
            // because without bit 1 the community counts as closed.
            return !isCommunityClosed(flags) && flags and 2 == 2
        }

        fun isCommunityClosed(flags: Int): Boolean {
            // A missing bit 1 counts as closed, so 0 is closed. In a chain, bit 1 can only come
            // from a ClassCheckTask whose response has classForum 1.
            return flags and 1 != 1
        }

        fun isClassOverdue(flags: Int): Boolean {
            // Bit 8 is what ClassBlockTask sets for a class that is in the banned list.
            return flags and 8 == 8
        }

        fun isPostAbnormal(flags: Int): Boolean {
            return flags and 0x10 == 0x10
        }
    }

    fun check(checkCallback: CheckCallback) {
        // Every chain starts from 0, with no bits set.
        checkFrom(0, checkCallback)
    }

    /**
     * Recursion goes through callbacks. When a task completes, possibly later on a network
     * response, checkFrom runs again with that result. When the list is empty, the accumulated
     * flags go to the caller's callback.
     */
    private fun checkFrom(from: Int, okCallback: CheckCallback) {
        val task = popTask()
        if (task == null) {
            okCallback.complete(from)
        } else {
            task.run(from, object : CheckCallback() {
                override fun onResult(result: Int) {
                    checkFrom(result, okCallback)
                }
            })
        }
    }

    // tasks are taken from the end, so the last added one runs first
    private fun popTask(): Task? {
        if (tasks.isEmpty()) {
            return null
        }
        return tasks.removeAt(tasks.size - 1)
    }

    private interface Task {
        fun run(from: Int, taskCallback: CheckCallback)
    }

    class Builder {
        /**
         * build passes this list itself to the checker, and popTask removes tasks from it. Running
         * check therefore drains the list, and a second check on the same checker completes at
         * once with 0.
         */
        private val tasks: MutableList<Task> = ArrayList()

        fun addBbsStatus(bbsStatus: Int): Builder {
            return addTask(BbsStatusTask(bbsStatus))
        }

        fun addClassCheck(classId: Long): Builder {
            return addTask(ClassCheckTask(classId))
        }

        fun addClassBlock(classId: String): Builder {
            return addTask(ClassBlockTask(classId))
        }

        fun addCommunityLock(closeDate: Long, bbsId: String): Builder {
            return addTask(CommunityLockTask(closeDate, bbsId))
        }

        fun addTopicCheck(topicId: Long, userId: Long, userType: Int): Builder {
            return addTask(TopicCheckTask(topicId, userId, userType))
        }

        private fun addTask(task: Task): Builder {
            tasks.add(task)
            return this
        }

        fun build(): StatusChecker {
            return StatusChecker(tasks)
        }
    }

    private class BbsStatusTask(private val bbsStatus: Int) : Task {
        override fun run(from: Int, taskCallback: CheckCallback) {
            // For example, from 1 with bbsStatus 0 the result is 3. Any other bbsStatus passes the
            // flags through unchanged.
            taskCallback.complete(if (bbsStatus == 0) from or 2 else from)
        }
    }

    private class ClassCheckTask(private val classId: Long) : Task {
        override fun run(from: Int, taskCallback: CheckCallback) {
            // The observer shares this IntRef, so the value it reports in onError or onComplete
            // includes any bit set in onSuccess.
            val flags = Ref.IntRef()
            flags.element = from
            val info = AiClassFrameHelper.findClassById(classId.toInt())
            // When the class is not found locally, no request is made and the flags pass through
            // unchanged.
            if (info == null) {
                taskCallback.complete(from)
            } else {
                ServiceGenerator.getService(BbsApi::class.java)
                        .getClassShortInfo(UserInfoFacade.getUserId2().toInt(), UserInfoFacade.getStudentId2(), info.classStudentId.toLong())
                        .compose(RxSchedulers.compose())
                        .subscribe(ClassCheckObserver(flags, taskCallback))
            }
        }

        private class ClassCheckObserver(private val flags: Ref.IntRef, private val taskCallback: CheckCallback) : BaseObserver<CommunityClassShortInfo>() {
            override fun onSuccess(t: CommunityClassShortInfo?) {
                handleClassInfo(t)
            }

            protected fun handleClassInfo(info: CommunityClassShortInfo?) {
                // Only classForum 1 sets bit 1. onSuccess does not complete the task; onComplete
                // does, or onError.
                if (info != null && info.classForum == 1) {
                    flags.element = flags.element or 1
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The sign bit marks a failed request, and the flags gathered so far are kept
                // alongside it.
                flags.element = flags.element or Int.MIN_VALUE
                taskCallback.complete(flags.element)
            }

            override fun onComplete() {
                super.onComplete()
                taskCallback.complete(flags.element)
            }

        }
    }

    private class ClassBlockTask(private val classId: String) : Task {
        override fun run(from: Int, taskCallback: CheckCallback) {
            // Matching is on exact strings. For example, with the list "3,7", class "7" gains bit 8
            // while class "5" keeps its flags.
            val classes = AppConfig.getBannedClassIds().split(",").toTypedArray()
            // The loop keeps going after a match, which does not change the result.
            var noBlocked = true
            for (s in classes) {
                if (s == classId) { //判断是被禁的班级
                    noBlocked = false
                }
            }
            taskCallback.complete(if (noBlocked) from else from or 8)
        }
    }


    private class CommunityLockTask(private val closeDate: Long, private val bbsId: String) : Task {
        override fun run(from: Int, taskCallback: CheckCallback) {
            // The stored preference communityLock plus bbsId is set to true once the current time
            // minus the saved systemTimeDifference is past closeDate. The difference defaults to
            // 0.
            if (System.currentTimeMillis() - SharedPrefUtil.getLong(AppContextHolder.getContext(), "systemTimeDifference", 0L) > closeDate) {
                SharedPrefUtil.putBoolean(AppContextHolder.getContext(), "communityLock$bbsId", true)
            } else {
                SharedPrefUtil.putBoolean(AppContextHolder.getContext(), "communityLock$bbsId", false)
            }
            // Bit 4 is decided separately, from TimeHelper's current time. A closeDate equal to
            // now still counts as open.
            taskCallback.complete(if (TimeHelper.getCurrentTime() <= closeDate) from or 4 else from)
        }
    }

    private class TopicCheckTask(private val topicId: Long, private val userId: Long, private val userType: Int) : Task {
        override fun run(from: Int, taskCallback: CheckCallback) {
            val flags = Ref.IntRef()
            flags.element = from
            // Unlike ClassCheckTask, this request goes through getBBSService.
            ServiceGenerator.getBBSService(BbsApi::class.java).getTopicDetail(topicId, userId, userType).compose(RxSchedulers.compose())
                    .subscribe(TopicObserver(taskCallback, flags))
        }

        private class TopicObserver(private val taskCallback: CheckCallback, private val flags: Ref.IntRef) : BaseObserver<HomePageTopicsBean>() {
            override fun onSuccess(t: HomePageTopicsBean?) {
                handleTopic(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                taskCallback.complete(flags.element)
            }

            override fun onComplete() {
                super.onComplete()
                taskCallback.complete(flags.element)
            }

            protected fun handleTopic(bean: HomePageTopicsBean?) {
                // A successful response completes the task at once with the flags unchanged. The
                // later call from onComplete is then ignored by the guard in CheckCallback.
                taskCallback.complete(flags.element)
            }

            override fun onException(model: BaseModel<HomePageTopicsBean>?) {
                super.onException(model)
                // Bit 0x10 is set, and the server message is shown, only when stateInfo contains
                // the text 删除. Any other exception passes the flags on unchanged.
                if (model != null && model.stateInfo != null && model.stateInfo.contains("删除")) {
                    flags.element = flags.element or 0x10
                    ToastHelper.show(model.stateInfo ?: "")
                }
                taskCallback.complete(flags.element)
            }
        }
    }

    abstract class CheckCallback {
        /**
         * Only the first complete call reaches onResult. This matters because observers can
         * complete from more than one handler. Each step of a chain uses a new callback object, so
         * the guard applies per task.
         */
        private var completed = false
        fun complete(result: Int) {
            if (!completed) {
                completed = true
                onResult(result)
            }
        }

        protected abstract fun onResult(result: Int)
    }
}
