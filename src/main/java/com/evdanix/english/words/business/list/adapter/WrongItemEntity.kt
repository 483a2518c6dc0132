/*
 * Abstract base for list rows; subclasses supply getItemType themselves.
 */
package com.evdanix.english.words.business.list.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * description ：生词本，所有文字的实体父类
 */
abstract class WrongItemEntity : MultiItemEntity {
    companion object
}
