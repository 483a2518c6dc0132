package com.evdanix.duiabang.sku.presenter

import com.evdanix.duiabang.reply.presenter.ReplyPresenter

/** The replies presenter under the name the forum's MyReplyFragment uses (same presenter, other version). */
typealias ReplyPresenterImpl = ReplyPresenter
