package com.evdanix.duiba.base_core.eventbus

/** Posted on the EventBus when the current sku (exam) changes. */
class SkuChangeEvent
