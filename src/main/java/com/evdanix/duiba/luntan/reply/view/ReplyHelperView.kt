package com.evdanix.duiba.luntan.reply.view

/** A helper view the replies presenter may be given (it calls nothing on it). */
interface ReplyHelperView
