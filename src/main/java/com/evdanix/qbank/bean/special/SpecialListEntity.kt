package com.evdanix.qbank.bean.special

/** One paper of a special-practice topic (papers/specials); qbank_transfer reads the same answer. */
class SpecialListEntity : com.evdanix.qbank_transfer.bean.SpecialListEntity()
