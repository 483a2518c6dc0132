package com.evdanix.qbank.bean.chapter

/** One chapter of the chapter practice (papers/chapters). */
class TestChapterEntity
