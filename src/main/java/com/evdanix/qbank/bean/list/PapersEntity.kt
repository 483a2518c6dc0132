package com.evdanix.qbank.bean.list

/** A page of papers, or the cities they are for (papers/list, papers/cities). */
class PapersEntity
