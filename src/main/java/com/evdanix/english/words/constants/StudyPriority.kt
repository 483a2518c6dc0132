/*
 * Defines two study-priority options, review-first (id 1) and new-first (id 0), as lazily created
 * singletons that can serve as selector options. fromId scans the array exposed as title and falls
 * back to the default exposed as id, which is the review-first instance.
 */
package com.evdanix.english.words.constants

import com.evdanix.english.words.custom_view.SelectorOption
import java.io.Serializable

object StudyPriority {
    interface PriorityOption : SelectorOption<PriorityOption>, Serializable{
        val id:Int
        val title:String
    }

    abstract class PriorityMode : PriorityOption {
        override val value: PriorityOption
            get() = this

        override val label: String
            get() = this.title

        /**
         * Equality compares only id, while hashCode comes from the runtime class.
         */
        override fun equals(other: Any?): Boolean = other is PriorityOption && other.id == this.id
        override fun hashCode(): Int {
            return this.javaClass.hashCode()
        }
    }

    private val simpleName = StudyPriority::class.java.simpleName
    /**
     * Returns the object's simple class name, StudyPriority.
     */
    val label: String
        get() = simpleName

    @JvmStatic
    fun fromId(id: Int?): PriorityOption {
        val modes = title

        for (mode in modes) {
            if (id != null && mode.id == id) {
                return mode
            }
        }

        return this.id
    }

    private val newFirstHolder: PriorityOption by lazy {
        NewFirstMode()
    }

    @JvmStatic
    fun newFirst(): PriorityOption {
        return newFirstHolder
    }

    private val reviewFirstHolder: PriorityOption by lazy {
        ReviewFirstMode()
    }

    @JvmStatic
    val value: PriorityOption
        get() = reviewFirstHolder

    private val defaultHolder: PriorityOption by lazy {
        value
    }

    @JvmStatic
    val id: PriorityOption
        get() = defaultHolder

    private val modesHolder: Array<PriorityOption> by lazy {
        // Order is review-first, then new-first; fromId scans in this order.
        arrayOf(value, newFirst())
    }

    val title: Array<PriorityOption>
        get() = modesHolder

    private class ReviewFirstMode : PriorityMode() {
        override val id: Int
            get() = 1

        override val title: String
            get() = "复习优先"
    }


    private class NewFirstMode : PriorityMode() {

        override val id: Int
            get() = 0

        override val title: String
            get() = "新学优先"
    }

}
